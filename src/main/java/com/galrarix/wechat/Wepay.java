package com.galrarix.wechat;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: sends the pay request and keeps its promise, which WepayReceiver settles when WeChat
 * answers.
 */
public class Wepay {

    private static Wepay instance;
    private IWXAPI api;
    private String appId;
    private Promise promise;

    public static Wepay getInstance() {
        if (instance == null) {
            instance = new Wepay();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    /**
     * Rejects the promise at once where WeChat does not take the request, as when it is not
     * installed.
     */
    public void sendWxPay(Context context, String partnerId, String prepayId, String packageValue,
                          String nonceStr, String timeStamp, String sign, Promise promise) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        this.promise = promise;
        if (!api.sendReq(req)) {
            promise.reject("-1", "微信支付请求未发出");
        }
    }

    public Promise getPromise() {
        return promise;
    }
}
