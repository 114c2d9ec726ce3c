/*
 * Turns login results posted by LoginProcessListener into calls on the game's login listener. The
 * calls run on the thread whose Looper the handler was bound to.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.os.Handler;
import android.os.Message;

import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

final class LoginHandler extends Handler {

    private UserManagerImpl manager;

    LoginHandler(UserManagerImpl manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // UserManagerImpl.userId is passed as both id arguments, and "_V117" is appended
                // to the stored session id.
                SFOnlineUser user = ISFOnlineUserHoloder.createUser(UserManagerImpl.currentActivity, UserManagerImpl.userId, UserManagerImpl.userId, UserManagerImpl.sessionId + "_V117");
                // userListener is called without a null check, so setUserListener must run before
                // a login result arrives.
                manager.userListener.onLoginSuccess(user, "LoginSuccess");
                // Set after the listener call, so the flag is still false while the listener runs.
                UserManagerImpl.loggedIn = true;
                break;
            case 1:
                manager.userListener.onLoginFailed("failed", "LoginFailed");
                // A failed or cancelled login clears the flag, so ExiterImpl then skips the Xiaomi
                // exit flow.
                UserManagerImpl.loggedIn = false;
                break;
            default:
                break;
        }
    }
}
