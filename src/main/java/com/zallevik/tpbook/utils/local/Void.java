package com.zallevik.tpbook.utils.local;

/**
 * 不能被继承的空类。
 */

public final class Void {
}
