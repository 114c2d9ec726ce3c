/*
 * Starts a login through the user manager that SdkCore resolves for the activity, reaching the
 * core through an SdkHolder.
 */
package com.belsanex.cn.ganga.a;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class LoginRunnable implements Runnable {

    private final Activity activity;
    private final Object customObject;
    private SdkHolder holder;

    LoginRunnable(SdkHolder holder, Activity activity, Object customObject) {
        this.holder = holder;
        this.activity = activity;
        this.customObject = customObject;
    }

    public final void run() {
        Log.w(holder.core.tag, IUtils.bytesToString(EncodedStrings.LOGIN_LOG));
        // The core is registered as the login listener before login is called, so callbacks fired
        // by the login reach it. Nothing here is caught.
        SdkCore.getUserManager(holder.core, activity).setUserListener(activity, holder.core);
        SdkCore.getUserManager(holder.core, activity).login(activity, customObject);
    }

}
