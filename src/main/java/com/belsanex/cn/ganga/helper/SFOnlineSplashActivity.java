package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.belsanex.cn.ganga.base.IUtils;

/**
 * Shows a plain full-screen view in getBackgroundColor() for a short while, then calls
 * onSplashStop() on the main thread.
 */
public abstract class SFOnlineSplashActivity extends Activity {
    /**
     * One second.
     */
    private static final long SPLASH_MILLIS = 1000;

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        // An ARGB int, e.g. 0xFF000000 is opaque black.
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        // The handler is not tied to this activity, so onSplashStop still runs after a second even
        // if the activity has finished.
        IUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_MILLIS);
    }
}
