/*
 * Receives the Xiaomi login result code and saves the account details on success. It then posts
 * message 0 or 1 to the UserManagerImpl handler, which notifies the game's listener.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.util.Log;

import com.belsanex.cn.ganga.base64.Base64;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

final class LoginProcessListener implements OnLoginProcessListener {
    private UserManagerImpl manager;

    LoginProcessListener(UserManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void finishLoginProcess(int code, MiAccountInfo accountInfo) {
        Log.e("xiaomi", "miLogin #code=" + code);
        switch (code) {
            case 0:
                Log.e("xiaomi", "miLogin #uid=" + accountInfo.getUid());
                UserManagerImpl.userId = String.valueOf(accountInfo.getUid());
                // The session id's bytes, in the platform default charset, are stored as URL-safe
                // Base64.
                UserManagerImpl.sessionId = Base64.encodeBase64URLSafeString(accountInfo.getSessionId().getBytes());
                manager.handler.sendEmptyMessage(0);
                Log.e("xiaomi", "登录成功");
                break;
            // Both -102 and -12 post the failure message; only the log text differs.
            case -102:
                manager.handler.sendEmptyMessage(1);
                Log.e("xiaomi", "登录失败");

                break;
            case -12:
                manager.handler.sendEmptyMessage(1);
                Log.e("xiaomi", "取消登录");
                break;
            // Treated as a success, but userId and sessionId are not refreshed, so the message
            // uses whatever values were stored before, which start as empty strings.
            case -106:
                manager.handler.sendEmptyMessage(0);
                Log.e("xiaomi", "使用游戏账户登录");
                break;
            // Any other code posts nothing, so the game's listener is not called for it.
            default:
                break;
        }
    }
}
