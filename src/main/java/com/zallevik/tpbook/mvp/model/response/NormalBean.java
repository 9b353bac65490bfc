/*
 * Leaves data typed as Object, so callers must check its runtime type before casting.
 */
package com.zallevik.tpbook.mvp.model.response;

/**
 * @desc : 通用回参，data 类型随接口不同（字符串/布尔）
 */
public class NormalBean extends BaseBean {
    private Object data;

    public Object getData() {
        return data;
    }
}
