/*
 * Stores the init listener in a static field, so the value set through any instance is what
 * ActivityStubImpl later reads through getInitListener; each call replaces the previous listener.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

public class InitListenerFactory implements IInitListener 
{
	private static SFOnlineInitListener mInitListener=null;
	@Override
	public void setInitListener(Context context,
			SFOnlineInitListener initListener) {
		mInitListener=initListener;
	}
	public static SFOnlineInitListener getInitListener(){
		return mInitListener;
	}
}
