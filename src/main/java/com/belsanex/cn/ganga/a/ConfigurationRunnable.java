/*
 * Forwards a configuration change to the activity stub for the given activity by looking the
 * handler up reflectively and invoking it. Lookup and invocation failures are both caught and
 * logged with the core's tag.
 */
package com.belsanex.cn.ganga.a;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

import java.lang.reflect.Method;

final class ConfigurationRunnable implements Runnable {

    private final Activity activity;
    private final Configuration configuration;
    private SdkCore core;

    ConfigurationRunnable(SdkCore core, Activity activity, Configuration configuration) {
        this.core = core;
        this.activity = activity;
        this.configuration = configuration;
    }

    public final void run() {
        try {
            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.CONFIGURATION_CHANGED_NAME));
            IActivityStub stub = SdkCore.getActivityStub(core, activity);
            // The target is a public method, found by reflection, that takes an Activity and a
            // Configuration. Its name is the same decoded string used in the log lines. If a stub
            // lacks that method, the run ends in the catch below and the failure is only logged.
            Method method = stub.getClass().getMethod(IUtils.bytesToString(EncodedStrings.CONFIGURATION_CHANGED_NAME), Activity.class, Configuration.class);
            if (method != null) {
                method.invoke(stub, activity, configuration);
            }
        } catch (Exception e) {
            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.CONFIGURATION_CHANGED_NAME) + " e = " + e.toString());
        }
    }
}
