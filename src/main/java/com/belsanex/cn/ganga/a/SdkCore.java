/*
 * Routes each SFOnlineHelper call to the channel parts given by AdapterFactory and
 * PayExtendFactory, all held by one process-wide instance. Lifecycle calls, login and logout go
 * through runnables of this package, started with run() so they finish on the caller's thread
 * before the method returns. Exit, pay, payExtend, setData, setRoleData and onDestroy call the
 * parts directly. Login results come back through this object's listener methods and go on to
 * whatever listener setLoginListener last stored; a result that arrives before one is set is
 * dropped.
 */
package com.belsanex.cn.ganga.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.IInitListener;
import com.belsanex.cn.ganga.base.IPayExtend;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.xiaomi.config.ConfigNames;
import com.belsanex.cn.ganga.xiaomi.stub.AdapterFactory;
import com.belsanex.cn.ganga.xiaomi.stub.PayExtendFactory;

/**
 * Runs each SFOnlineHelper call on the caller's thread, through the runnable of this package that
 * serves it, against the channel's parts. It is also the login listener that the user manager
 * reports to, passing each result on to the game's listener.
 */
public final class SdkCore implements SFOnlineLoginListener {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final SdkCore instance = new SdkCore();

    /**
     * Package-private so that other classes of this package can log under the same tag; setData
     * uses it here.
     */
    final String tag = "sfwarning";
    /**
     * Wraps this core for LoginRunnable, which is handed the holder rather than the core itself.
     */
    private final SdkHolder holder = new SdkHolder(this);
    /**
     * Every part is fetched from the factory at the moment of use and never cached in this class.
     */
    private final IAdapterFactory factory = new AdapterFactory();
    /**
     * Kept apart from the factory and used only by payExtend.
     */
    private final IPayExtend payExtend = new PayExtendFactory();
    /**
     * Null until setLoginListener runs; the three listener methods below check for null before
     * forwarding.
     */
    private SFOnlineLoginListener loginListener;

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        return instance;
    }

    /**
     * The activity argument is not used; the stub comes from the factory alone. The method is
     * static and takes the core so that runnables of this package can reach the factory.
     */
    static IActivityStub getActivityStub(SdkCore core, Activity activity) {
        return core.factory.activityStub();
    }

    /**
     * As with getActivityStub, the activity is not used.
     */
    static IUserManager getUserManager(SdkCore core, Activity activity) {
        return core.factory.userManager();
    }

    /**
     * Hands the listener to the channel's init-listener factory, looked up by its name; true only
     * when that succeeds, so that the channel answers it.
     */
    boolean init(Context context, SFOnlineInitListener listener) {
        try {
            // Loaded through the context's class loader, so the class must be visible there, and
            // newInstance needs a no-argument constructor it can call.
            Class<?> factoryClass = context.getClassLoader()
                    .loadClass(IUtils.bytesToString(ConfigNames.initListenerFactoryName));
            ((IInitListener) factoryClass.newInstance()).setInitListener(context, listener);
            return true;
        } catch (Exception e) {
            // Any Exception, such as a missing class or a failed cast to IInitListener, ends here;
            // the listener is then never registered and the caller gets false.
            return false;
        }
    }

    /**
     * Calls applicationInit, the counterpart of the applicationDestroy that onDestroy calls.
     */
    void afterInit(Activity activity) {
        getActivityStub(this, activity).applicationInit(activity);
    }

    public void onCreate(Activity activity, SFOnlineInitListener listener) {
        // run() executes the runnable on the current thread; no new thread is started.
        new InitRunnable(this, activity, listener).run();
    }

    public void setLoginListener(SFOnlineLoginListener listener) {
        loginListener = listener;
    }

    public void login(Activity activity, Object customObject) {
        new LoginRunnable(holder, activity, customObject).run();
    }

    public void logout(Activity activity, Object customObject) {
        new LogoutRunnable(this, activity, customObject).run();
    }

    public void exit(Activity activity, SFOnlineExitListener listener) {
        // No runnable is used here; the exiter gets the game's listener directly.
        factory.exiter().exit(activity, listener);
    }

    /**
     * A charge when isCharge, else a pay; unitPrice is in fen.
     */
    public void pay(Context context, int unitPrice, String itemName, int count, String callBackInfo,
                    SFOnlinePayResultListener listener, boolean isCharge) {
        // info.isCharge is left false; whether to charge or pay is decided by which charger method
        // is called below. For example, unitPrice 600 with count 2 asks for two items at 600 fen,
        // 6 yuan, each.
        PayInfo info = new PayInfo(callBackInfo, itemName, unitPrice, count, listener);
        if (isCharge) {
            factory.charger().charge(context, info);
        } else {
            factory.charger().pay(context, info);
        }
    }

    public void payExtend(Context context, int unitPrice, String itemName, String itemCode, int count,
                          String callBackInfo, SFOnlinePayResultListener listener) {
        // PayExtendInfo takes its arguments in a different order from this method: callBackInfo
        // first, itemCode last.
        payExtend.payExtend(context, new PayExtendInfo(callBackInfo, itemName, unitPrice, count, listener, itemCode));
    }

    public void setData(Context context, String key, String value) {
        // Only the key is logged, at warning level; the value is not.
        Log.w(tag, "setData " + key);
        // The String value goes into IExtend.setData's Object parameter.
        factory.extend().setData(context, key, value);
    }

    public void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId,
                            String zoneName) {
        factory.extend().setRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
    }

    public void onPause(Activity activity) {
        new PauseRunnable(this, activity).run();
    }

    public void onResume(Activity activity) {
        new ResumeRunnable(this, activity).run();
    }

    public void onStop(Activity activity) {
        new StopRunnable(this, activity).run();
    }

    public void onRestart(Activity activity) {
        new RestartRunnable(this, activity).run();
    }

    public void onDestroy(Activity activity) {
        // The same stub serves both calls, so the activity's teardown runs before the
        // application-wide teardown that undoes afterInit.
        IActivityStub stub = getActivityStub(this, activity);
        stub.onDestroy(activity);
        stub.applicationDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        new NewIntentRunnable(this, activity, intent).run();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        new ActivityResultRunnable(this, activity, requestCode, resultCode, data).run();
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        new PermissionResultRunnable(this, activity, requestCode, permissions, grantResults).run();
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        new ConfigurationRunnable(this, activity, configuration).run();
    }

    @Override
    public void onLoginSuccess(SFOnlineUser user, Object customObject) {
        // A login that finishes before setLoginListener has run reaches no one.
        if (loginListener != null)
            loginListener.onLoginSuccess(user, customObject);
    }

    @Override
    public void onLoginFailed(String error, Object customObject) {
        if (loginListener != null)
            loginListener.onLoginFailed(error, customObject);
    }

    @Override
    public void onLogout(Object customObject) {
        if (loginListener != null)
            loginListener.onLogout(customObject);
    }
}
