/*
 * Told the results of SdkCore's login and logout, each with the customObject that the game passed
 * in.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineLoginListener {
    void onLoginSuccess(SFOnlineUser user, Object customObject);

    void onLoginFailed(String error, Object customObject);

    void onLogout(Object customObject);
}
