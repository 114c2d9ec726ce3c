/*
 * Implements the activity lifecycle hooks, and only onCreate does any work: it reports the
 * initialization result to a listener registered through InitListenerFactory. The report is sent
 * only when a class whose name is held in initListenerName can be loaded from the activity's class
 * loader and a listener has been set. Otherwise onCreate only writes log lines.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineApplication;

public final class ActivityStubImpl 
    implements IActivityStub {
	private String tag="sfwarning";
	
	/**
	 * Converted with IUtils.bytesToString on each hasInitListener call, both for the class lookup
	 * and for the warning text.
	 */
	private static final byte initListenerName[] = new byte[] {99, 111, 109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 
		46, 99, 110, 46, 103, 97, 110, 103, 97, 46, 98, 97, 115, 101, 46, 73, 73, 110, 105, 116, 76, 105, 115, 116, 101, 110, 101, 114};

	/**
	 * Left empty, as are the other hooks apart from onCreate, so these calls are accepted and have
	 * no effect.
	 */
	@Override
    public final void applicationInit(Activity activity) {

    }

    @Override
    public final void onActivityResult(Activity activity, int requestCode,
									   int resultCode, Intent data) {

    }

    @Override
    public final void onNewIntent(Intent intent) {

    }

	@Override
	public final void onRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults) {
		
	}

	@Override
	public final void onConfigurationChanged(Activity activity, Configuration configuration) {
		
	}

	@Override
	public final void applicationDestroy(Activity activity) {
		
	}

	@Override
	public final void onCreate(Activity activity) {
		// The same isInit flag decides the outcome below: true reports "success" and false reports
		// "fail", each with an empty second argument.
		Log.e(tag, "isInit="+SFOnlineApplication.isInit);
		/*判断是否初始化完成*/
		if(SFOnlineApplication.isInit)
		{
			/*判断用户是否提供了初始化监听器*/
			if(hasInitListener(activity)){
				// hasInitListener only shows that the class exists; the registered listener may
				// still be null, so it is checked separately.
				if(InitListenerFactory.getInitListener()!=null)
				{
					Log.e(tag, "init success");
					InitListenerFactory.getInitListener().onResponse("success", "");
				}
				
			}
		}else{
			/*判断用户是否提供了初始化监听器*/
			if(hasInitListener(activity)){
				// Same two checks as the success branch, so a missing class or an unset listener
				// means no failure report either.
				if(InitListenerFactory.getInitListener()!=null)
				{
					Log.e(tag, "init fail");
					InitListenerFactory.getInitListener().onResponse("fail", "");
				}
				
			}
		}
	}

	@Override
	public final void onDestroy(Activity activity) {
		
	}

	@Override
	public final void onPause(Activity activity) {
		
	}

	@Override
	public final void onRestart(Activity activity) {
		
	}

	@Override
	public final void onResume(Activity activity) {
		
	}

	@Override
	public final void onStop(Activity activity) {
		
	}
	/**
	 * 判断用户是否提供了初始化的监听器。
	 */
    private boolean hasInitListener(Activity activity) {
        try {
            // loadClass throws ClassNotFoundException when the class is absent, and the catch
            // turns that into a warning and a false result.
            if (activity.getClassLoader().loadClass(IUtils.bytesToString(initListenerName)) != null) {
                return true;
            }
        }
        catch(Exception e) {
        	Log.w(tag, IUtils.bytesToString(initListenerName)+" not found");
        }
        return false;
    }


}
