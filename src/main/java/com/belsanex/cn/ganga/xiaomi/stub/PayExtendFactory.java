/*
 * Creates one PayExtendImpl on the first call, using that call's context and info, then reuses it;
 * every call passes its own context and info on to payExtend.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IPayExtend;
import com.belsanex.cn.ganga.base.PayInfo;

public class PayExtendFactory implements IPayExtend {
	private PayExtendImpl payExtend;
	@Override
	public void payExtend(Context context, PayInfo info) {
		if(payExtend == null){
			payExtend = new PayExtendImpl(context, info);
		}
		payExtend.payExtend(context, info);
	}
}
