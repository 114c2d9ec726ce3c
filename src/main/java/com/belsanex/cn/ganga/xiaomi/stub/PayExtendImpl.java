/*
 * Runs an extended payment in the same two stages as ChargerImpl. payExtend stores the request and
 * calls the inherited createOrder with this object as the callback, and afterSuccess opens the
 * Xiaomi payment page. ConfigLoader.currentEntry.type again picks the mode, but in type 1 the
 * product code comes straight from the request's itemCode rather than from a search of the loaded
 * entries. Errors go to the request's payCallback.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayExtend;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.xiaomi.config.ConfigLoader;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.math.BigDecimal;

public final class PayExtendImpl extends PayExtend
	implements DoAfter{

	PayExtendInfo payExtendInfo;
	private Context context;
	


	/**
	 * The cast requires info to be a PayExtendInfo; any other PayInfo throws ClassCastException
	 * during construction.
	 */
	public PayExtendImpl(Context context, PayInfo payInfo) {
		this.context = context;
		this.payExtendInfo = (PayExtendInfo)payInfo;		
	}

	
	@Override
	public final void afterFailed(String error, Exception exception) {
		// When payCallback is null, the error is dropped.
		if(payExtendInfo.payCallback != null)
			payExtendInfo.payCallback.onFailed(error);
	}

	@Override
	public final void afterSuccess(SFOrder order) {
		// Both branches start the same payment.
		if(payExtendInfo.isCharge){
            startPayment(order);
		}else{
            startPayment(order);
		}
	}

    private void startPayment(SFOrder order) {
            // unitPrice times defaultCount is computed through SFMoney, converted to yuan and
            // narrowed with intValue for the amount.
            SFMoney fen = SFMoney.createFromRMBFen(
                    new BigDecimal(payExtendInfo.unitPrice));
            fen = fen.multiply(new BigDecimal(payExtendInfo.defaultCount));
            int yuan = fen.valueOfRMBYuan().intValue();

            // Reads the type of the last entry ConfigLoader parsed, so ConfigLoader.getInstance
            // must have loaded at least one entry before this runs.
            if(ConfigLoader.currentEntry.type==0) {//以金额计费方式计费

                //定义交易的信息，购买信息
                MiBuyInfo miBuyInfo = new MiBuyInfo();
                //游戏厂商生成的订单号
                miBuyInfo.setCpOrderId(order.orderId);
                //游戏用户信息
                miBuyInfo.setCpUserInfo(order.orderId);
                //支付金额
                miBuyInfo.setAmount(yuan);

                //定义交易的扩展信息
                Bundle bundle = new Bundle();
                // Role details come from GameInfo, or its placeholder defaults when nothing was
                // set.
                bundle.putString("balance", GameInfo.getInstance().balance);
                bundle.putString("vip", GameInfo.getInstance().vip);
                bundle.putString("lv", GameInfo.getInstance().roleLevel);
                bundle.putString("partyName", GameInfo.getInstance().partyName);
                bundle.putString("roleName", GameInfo.getInstance().roleName);
                bundle.putString("roleId", GameInfo.getInstance().roleId);
                bundle.putString("serverName", GameInfo.getInstance().zoneName);
                miBuyInfo.setExtraInfo(bundle);
                // The context given to payExtend must be an Activity; the cast below sits inside
                // the try, so a failure there reaches afterFailed.
                Log.e("sfwarning", "payExtendImpl mBundle: "+bundle.toString());
                try {
                    //启动米币支付页面
                    MiCommplatform.getInstance().miUniPay((Activity) context, miBuyInfo,
                            new PayResultListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    afterFailed(e.toString(), e);
                }
            }else if(ConfigLoader.currentEntry.type==1) {
                //定义交易的信息，购买信息
                MiBuyInfo miBuyInfo = new MiBuyInfo();
                //游戏厂商生成的订单号
                miBuyInfo.setCpOrderId(order.orderId);
                //计费代码
                miBuyInfo.setProductCode(payExtendInfo.itemCode);
                // Only the item code and count are sent in this mode, and unlike the amount
                // branch, exceptions from miUniPay are not caught here.
                miBuyInfo.setCount(payExtendInfo.defaultCount);
				//启动米币支付页面
				MiCommplatform.getInstance().miUniPay((Activity) context, miBuyInfo,
						new PayResultListenerAlt(this));
            }
    }

    @Override
	public final void payExtend(Context context, PayInfo info) {
		// The context from this call replaces the one from the constructor, so the latest
		// request's Activity is used.
		this.context = context;
		payExtendInfo.isCharge = false;
		payExtendInfo = (PayExtendInfo)info;
		createOrder(context, payExtendInfo, this, null);
		
	}


}
