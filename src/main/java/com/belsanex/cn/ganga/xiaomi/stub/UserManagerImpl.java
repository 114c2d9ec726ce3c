/*
 * Starts a Xiaomi login and relays the result to the game's login listener. The static activity,
 * user id, session id and login flag are shared across classes. LoginProcessListener fills them,
 * LoginHandler reads them and sets the flag, and ExiterImpl checks the flag. The handler created
 * with each instance delivers results to that instance's listener.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.app.Activity;
import android.os.Handler;

import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public final class UserManagerImpl implements IUserManager, SFOnlineLoginListener {
    static Activity currentActivity;
    public static String userId = "";
    static String sessionId = "";
    static boolean loggedIn = false;
    SFOnlineLoginListener userListener;
    /**
     * Created during construction with no Looper argument, so it binds to the constructing
     * thread's Looper, and that thread must have one.
     */
    Handler handler = new LoginHandler(this);

    @Override
    public final void login(Activity activity, Object extra) {
        // Stored so that LoginHandler can build the user for this activity when the result
        // arrives.
        currentActivity = activity;
        MiCommplatform.getInstance().miLogin(activity, new LoginProcessListener(this));
    }


    @Override
    public final void setUserListener(Activity activity,
                                      SFOnlineLoginListener userListener) {
        this.userListener = userListener;
    }

    @Override
    public final void onLoginSuccess(SFOnlineUser user, Object payload) {
        if (this.userListener != null)
            this.userListener.onLoginSuccess(user, payload);
    }

    @Override
    public final void onLoginFailed(String error, Object payload) {
        if (this.userListener != null)
            this.userListener.onLoginFailed(error, payload);
    }

    @Override
    public final void logout(Activity activity, Object extra) {
        // Only the listener is notified; no Xiaomi logout call is made.
        onLogout(extra);
    }

    @Override
    public final void onLogout(Object payload) {
        if (this.userListener != null)
            this.userListener.onLogout(payload);
    }


}
