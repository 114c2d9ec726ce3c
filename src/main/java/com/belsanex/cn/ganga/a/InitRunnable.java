/*
 * Runs initialisation for an activity in a fixed order. The utilities get the application context,
 * the core initialises, the activity stub receives onCreate, and then the core's post-init step
 * runs. There is no exception handling, so a failure at any step propagates to whoever runs this.
 */
package com.belsanex.cn.ganga.a;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.utils.EncodedStrings;
import com.belsanex.cn.ganga.utils.Utils;

final class InitRunnable implements Runnable {

    private final Activity activity;
    private final SFOnlineInitListener listener;
    private SdkCore core;

    InitRunnable(SdkCore core, Activity activity, SFOnlineInitListener listener) {
        this.core = core;
        this.activity = activity;
        this.listener = listener;
    }

    public final void run() {
     
        Utils.init(activity.getApplicationContext());
        boolean result = core.init(activity, listener);

        SdkCore.getActivityStub(core, activity).onCreate(activity);

        core.afterInit(activity);
        // When core.init returns false, this runnable reports success to the listener itself, with
        // an empty second argument. When it returns true, no response is sent from here.
        if (!result) {
        	listener.onResponse("success", "");
        }
        Log.w(core.tag, IUtils.bytesToString(EncodedStrings.INIT_LOG));
    }
}
