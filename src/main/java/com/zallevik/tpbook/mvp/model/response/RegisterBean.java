package com.zallevik.tpbook.mvp.model.response;

/**
 * @desc : 注册
 */
public class RegisterBean extends BaseBean {
}
