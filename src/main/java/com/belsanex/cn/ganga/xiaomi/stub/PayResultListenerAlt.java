/*
 * Forwards the Xiaomi SDK payment result code to the payCallback in the owning PayExtendImpl's
 * payExtendInfo, mapping each code as PayResultListener does. 0 goes to onSuccess, -18004 to
 * onFailed("pay cancel"), and -18003 or any unknown code to onFailed("pay failed"). Every case
 * ends in break, so the order of the cases does not change the result.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

final class PayResultListenerAlt implements OnPayProcessListener{
	
	private PayExtendImpl holder;//引用回持有对象
	
	PayResultListenerAlt(PayExtendImpl holder) {
		this.holder = holder;
	}
	
	@Override
    public final void finishPayProcess(int code){
        switch (code){
			case -18006:
	    		// Only logged: no callback fires for this code.
	    		Log.e("sfwarning", "操作正在执行");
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
        		
        	case 0:
	    		if (null != holder.payExtendInfo.payCallback) {
					holder.payExtendInfo.payCallback.onSuccess("pay success");
				}
	    		Log.e("sfwarning", "pay success");
	    		break;
	    		
	    	default:
	    		if (null != holder.payExtendInfo.payCallback) {
	    			holder.payExtendInfo.payCallback.onFailed("pay failed");
	    		}
	    		Log.e("sfwarning", "pay failed " + code);
        }
    }
}
