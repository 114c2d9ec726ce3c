/*
 * Exit handler that provides no exit UI. It tells a non-null listener, via onNoExiterProvide, that
 * no exiter exists; with a null listener it does nothing.
 */
package com.belsanex.cn.ganga.sfonline.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public class ExiterImpl implements IExiter {

    @Override
    public void exit(Activity activity, SFOnlineExitListener listener) {
    	if (listener != null) {
    		listener.onNoExiterProvide();
    	}
    }

}
