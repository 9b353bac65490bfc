/*
 * Updates the shared service's in-memory tokens and saves the new token set to the login_info
 * preferences.
 */
package com.zallevik.tpbook.utils;

import android.content.Context;

import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.base.TPBookApplication;

/**
 * 刷新令牌成功后保存新令牌（与登录时 savaInfo 相同：偏好里存原始 token）。
 */
public class RefreshTokenUtil {

    public static void setToken(String accessToken, String refreshToken, String jti) {
        // The in-memory access token carries the "bearer " prefix, while the preferences below
        // store it without it.
        BaseService.getInstance().accessToken = "bearer " + accessToken;
        BaseService.getInstance().reToken = refreshToken;
        // commit writes synchronously, so the values are stored by the time this returns.
        TPBookApplication.get().getSharedPreferences("login_info", Context.MODE_PRIVATE).edit()
                .putString("token", accessToken)
                .putString("t_token", refreshToken)
                .putString("jti", jti)
                .commit();
    }
}
