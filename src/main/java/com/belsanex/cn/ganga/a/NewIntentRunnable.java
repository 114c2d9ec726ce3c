/*
 * Forwards a new intent to the activity stub resolved for the activity. Only the intent reaches
 * the stub; the activity serves just to find it. Failures are caught and logged with the core's
 * tag.
 */
package com.belsanex.cn.ganga.a;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class NewIntentRunnable implements Runnable {

    private final Activity activity;
    private final Intent intent;
    private SdkCore core;

    NewIntentRunnable(SdkCore core, Activity activity, Intent intent) {
        this.core = core;
        this.activity = activity;
        this.intent = intent;
    }

    public final void run() {
        try {
            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.NEW_INTENT_LOG));
            SdkCore.getActivityStub(core, activity).onNewIntent(intent);
        } catch (Exception e) {
            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.NEW_INTENT_LOG) + " e = " + e.toString());

        }
    }
}
