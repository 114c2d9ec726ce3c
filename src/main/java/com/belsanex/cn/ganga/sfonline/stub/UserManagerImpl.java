/*
 * Simulated login. login stores the caller's object and posts message 4, carrying the activity, to
 * a static main-looper handler, which then shows a dialog offering a simulated failure or a
 * simulated success. Both buttons, and logout, go through this class's own listener methods, which
 * forward to the listener set by setUserListener. An event is dropped when no listener is set.
 */
package com.belsanex.cn.ganga.sfonline.stub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

public class UserManagerImpl implements IUserManager, SFOnlineLoginListener {

    private SFOnlineLoginListener loginListener;
    /**
     * Holds only the latest login's object. The dialog buttons read it at click time, so
     * overlapping logins both report the newer object.
     */
    private Object customObject;
    /**
     * Static and created once; each login message carries the activity that asked for it.
     */
    public static Handler waitingHandler;

    private void prepareWaitingHandler() {
        if (waitingHandler == null) {
            // The anonymous handler is bound to the instance that first created it. Because the
            // field is static, later instances reuse that handler, and its dialogs report through
            // the first instance's listener until ActivityStubImpl.onDestroy clears the field.
            waitingHandler = new Handler(IUtils.getMainHandler().getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    // The activity travels in msg.obj, so one shared handler can show the dialog
                    // over whichever activity requested the login.
                    if (msg.what == 4) {
                        showSelectDialog((Activity) msg.obj);
                    }
                }
            };
        }
    }

    private void showSelectDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("登陆选择");
        builder.setPositiveButton("模拟失败", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The failure button reports a fixed message with the current customObject through
                // onLoginFailed, which is skipped if no listener is set.
                onLoginFailed("模拟登陆失败", customObject);
            }
        });

        builder.setNegativeButton("模拟成功", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Ids are made distinct per click by appending the current millisecond time. For
                // example, a click at 1234 ms yields the id selfServer1234.
                String userId = "selfServer" + System.currentTimeMillis();
                SFOnlineUser user = ISFOnlineUserHoloder.createUser(activity, IUtils.getChannelId(activity), "selfServer", userId);
                onLoginSuccess(user, customObject);
            }
        });

        builder.create().show();
    }

    @Override
    public void login(Activity activity, Object customObject) {
        this.customObject = customObject;
        prepareWaitingHandler();
        // Posting through the handler makes the dialog appear on the main thread, even when login
        // is called from another thread.
        waitingHandler.obtainMessage(4, activity).sendToTarget();
    }

    @Override
    public void logout(Activity activity, Object customObject) {
        // Logout shows no UI. It immediately reports onLogout to the registered listener, if there
        // is one.
        this.onLogout(customObject);
    }

    @Override
    public void onLoginFailed(String info, Object customObject) {
        if (loginListener != null) {
            loginListener.onLoginFailed(info, customObject);
        }
    }

    @Override
    public void onLoginSuccess(SFOnlineUser user, Object customObject) {
        if (loginListener != null) {
            loginListener.onLoginSuccess(user, customObject);
        }
    }

    @Override
    public void onLogout(Object customObject) {
        if (loginListener != null) {
            loginListener.onLogout(customObject);
        }
    }

    @Override
    public void setUserListener(Activity activity, SFOnlineLoginListener listener) {
        // Replaces any earlier listener. Login events are dropped until this has been called with
        // a non-null listener.
        this.loginListener = listener;
    }
}
