package com.zallevik.tpbook.mvp.model.remote;

/**
 * RemoteRepository 单例创建时用作锁对象。
 */
public class RemoteHelper {
}
