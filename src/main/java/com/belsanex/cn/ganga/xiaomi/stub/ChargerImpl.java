/*
 * Runs a purchase in two stages. pay or charge stores the request and calls the inherited
 * createOrder with this object as the DoAfter callback, and afterSuccess then opens the Xiaomi
 * payment page for the created order. ConfigLoader.currentEntry.type picks the billing mode: type
 * 0 sends an amount plus role details from GameInfo, and type 1 sends a product code that
 * findPayPoint finds among the loaded entries. Failures reach the caller through
 * payInfo.payCallback.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.xiaomi.config.ConfigEntry;
import com.belsanex.cn.ganga.xiaomi.config.ConfigLoader;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.math.BigDecimal;
import java.util.List;

public final class ChargerImpl extends Charger
        implements DoAfter {
    /**
     * Holds the most recent request, so a second pay or charge before the first completes replaces
     * it, and the callbacks then act on the newer request.
     */
    PayInfo payInfo;

    private Context context;
    static String TAG = "sfwarning";

    @Override
    public final void pay(Context activity, PayInfo info) {
        this.context = activity;
        // The isCharge value is the only difference between pay and charge; both continue the same
        // way from here.
        info.isCharge = false;
        payInfo = info;
        createOrder(activity, info, this, null);
    }

    @Override
    public final void charge(Context activity, PayInfo info) {
        this.context = activity;
        info.isCharge = true;
        payInfo = info;
        createOrder(activity, info, this, null);
    }

    @Override
    public final void afterFailed(String error, Exception exception) {
        // payInfo must already be set by pay or charge, and when payCallback is null the error is
        // dropped.
        if (payInfo.payCallback != null)
            payInfo.payCallback.onFailed(error);
    }

    @Override
    public final void afterSuccess(SFOrder order) {
        // Both branches start the same payment flow.
        if (payInfo.isCharge) {
            startPayment(order);
        } else {
            startPayment(order);
        }
    }

    private void startPayment(SFOrder order) {
        // unitPrice is taken as fen and multiplied by defaultCount through SFMoney, then converted
        // to yuan and narrowed with intValue for the amount field.
        SFMoney fen = SFMoney.createFromRMBFen(
                new BigDecimal(payInfo.unitPrice));
        fen = fen.multiply(new BigDecimal(payInfo.defaultCount));
        // ConfigLoader must have loaded at least one entry before this point, because currentEntry
        // is read directly below and is null otherwise.
        int yuan = fen.valueOfRMBYuan().intValue();

        //判断当前的计费方式
        if (ConfigLoader.currentEntry.type == 0) {//以金额计费方式计费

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
            // Role fields come from GameInfo, so unless setRoleData or setData ran first, its
            // placeholder defaults are sent.
            bundle.putString("balance", GameInfo.getInstance().balance);
            bundle.putString("vip", GameInfo.getInstance().vip);
            bundle.putString("lv", GameInfo.getInstance().roleLevel);
            bundle.putString("partyName", GameInfo.getInstance().partyName);
            bundle.putString("roleName", GameInfo.getInstance().roleName);
            bundle.putString("roleId", GameInfo.getInstance().roleId);
            bundle.putString("serverName", GameInfo.getInstance().zoneName);
            miBuyInfo.setExtraInfo(bundle);
            // The context stored by pay or charge must be an Activity, since miUniPay receives it
            // through a cast inside the try below.
            Log.e(TAG, "mBundle: " + bundle.toString());
            // An error starting the payment page is printed and reaches the caller's callback.
            try {
                //启动米币支付页面
                MiCommplatform.getInstance().miUniPay((Activity) context, miBuyInfo,
                        new ChargerPayListener(this));
            } catch (Exception e) {
                e.printStackTrace();
                afterFailed(e.toString(), e);
            }
        }

        // This is a separate check rather than else-if. With type 1, this branch looks up a
        // product code instead of sending an amount.
        if (ConfigLoader.currentEntry.type == 1) {
            /*根据计费代码来初始化payInfo*/
            ConfigEntry entry = findPayPoint();
            // When no entry matches, only a log line is written and no payment page opens.
            if (entry == null) {
                Log.e(TAG, "没有找到计费点(pay)");
            } else {
                //定义交易的信息，购买信息
                MiBuyInfo miBuyInfo = new MiBuyInfo();
                //游戏厂商生成的订单号
                miBuyInfo.setCpOrderId(order.orderId);
                //计费代码
                miBuyInfo.setProductCode(entry.productCode);
                // Only the product code and count are sent in this mode; no amount or role bundle
                // is attached.
                miBuyInfo.setCount(payInfo.defaultCount);
                //启动米币支付页面
                MiCommplatform.getInstance().miUniPay((Activity) context, miBuyInfo,
                        new ChargerPayListenerAlt(this));
            }
        }
    }

    /**
     * 寻找合适的支付点。
     */
    private ConfigEntry findPayPoint() {
        // Called so that entries are parsed before the search; after the first call it returns the
        // cached instance at once.
        ConfigLoader.getInstance();
        List<ConfigEntry> entries = ConfigLoader.getEntries();
        for (ConfigEntry entry : entries) {
            // For example, unitPrice 600 and defaultCount 2 give 1200. An entry matches when its
            // itemName equals payInfo.itemName and its amount is 1200 or 0, and the first match in
            // list order wins.
            int price = payInfo.unitPrice * payInfo.defaultCount;
            if ((entry.itemName.equals(payInfo.itemName) && entry.amount == price) ||
                    (entry.itemName.equals(payInfo.itemName) && entry.amount == 0)) {
                //如果找到了这样的计费代码
                return entry;
            }
        }
        // Null tells startPayment that no product code fits this item and price.
        return null;
    }
}
