/*
 * Receives the payment result code from the Xiaomi game center SDK, passes it to the payCallback
 * held in the owning PayExtendImpl's payExtendInfo, and logs each outcome. Code 0 is reported as
 * success, -18004 as "pay cancel", -18006 is only logged, and -18003 or any other code is reported
 * as "pay failed".
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

final class PayResultListener implements OnPayProcessListener{
	
	private PayExtendImpl holder;//引用回持有对象
	
	PayResultListener(PayExtendImpl holder) {
		this.holder = holder;
	}
	
	@Override
    public final void finishPayProcess(int code){
        switch (code){
        	case 0:
        		// The callback may be null; the outcome is then only logged, so each branch checks
        		// it before calling.
        		if (null != holder.payExtendInfo.payCallback) {
        			holder.payExtendInfo.payCallback.onSuccess("pay success");
				}
        		Log.e("sfwarning", "pay success");
        		break;
        		
        	case -18003:
        		if (null != holder.payExtendInfo.payCallback) {
        			holder.payExtendInfo.payCallback.onFailed("pay failed");
        		}
        		Log.e("sfwarning", "pay failed "+code);
        		break;
        		
        	case -18004:
        		if (null != holder.payExtendInfo.payCallback) {
        			holder.payExtendInfo.payCallback.onFailed("pay cancel");
        		}
        		Log.e("sfwarning", "pay cancel");
        		break;
        		
        	case -18006:
        		// No callback is fired for this code, so the caller hears nothing from this
        		// listener about the payment.
        		Log.e("sfwarning", "操作正在执行");
        		break;
        		
        	default:
        		if (null != holder.payExtendInfo.payCallback) {
        			holder.payExtendInfo.payCallback.onFailed("pay failed");
        		}
        		Log.e("sfwarning", "pay failed " + code);        		
        }
    }
}
