package com.belsanex.cn.ganga.helper;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.OnInitProcessListener;

/**
 * The Xiaomi SDK's init listener: marks the SDK as initialised once its init has finished.
 */
final class MiInitCallback implements OnInitProcessListener {
    private final SFOnlineApplication application;

    MiInitCallback(SFOnlineApplication application) {
        this.application = application;
    }

    @Override
    public void finishInitProcess() {
        // A static flag, set whichever application instance finished. Nothing here resets it.
        SFOnlineApplication.isInit = true;
        // The application is read only for this log line.
        Log.i("sfwarning", "init finished in " + application.getPackageName());
    }
}
