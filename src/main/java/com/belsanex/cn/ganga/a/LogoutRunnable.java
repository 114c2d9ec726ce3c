/*
 * Forwards a logout, with its caller-supplied object, to the user manager that SdkCore resolves
 * for the activity.
 */
package com.belsanex.cn.ganga.a;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class LogoutRunnable implements Runnable {

    private final Activity activity;
    private final Object customObject;
    private SdkCore core;

    LogoutRunnable(SdkCore core, Activity activity, Object customObject) {
        this.core = core;
        this.activity = activity;
        this.customObject = customObject;
    }

    public final void run() {
        try {
     
            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.LOGOUT_LOG));
            SdkCore.getUserManager(core, activity).logout(activity, customObject);
        } catch (Throwable e) {
            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.LOGOUT_LOG) + " e = " + e.toString());

        }
    }

}
