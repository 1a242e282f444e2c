/*
 * Exposes WeChat Pay to JavaScript as the module "WeChat"; pay passes the server-prepared order
 * fields to Wepay, which settles the promise.
 */
package com.galrarix.test;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.galvovex.dlyyyypatientapp.R;
import com.galrarix.wechat.Wepay;

public class WeChatModule extends ReactContextBaseJavaModule {
    public WeChatModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WeChat";
    }

    @ReactMethod
    public void pay(String partnerId,String prepayId,String packageValue,String nonceStr,String timeStamp,String sign,Promise promise) {
        // Wepay is initialized with the app key from string resources on every pay call, before
        // the payment request is sent.
        Wepay.getInstance().init(this.getReactApplicationContext(),getReactApplicationContext().getString(R.string.wechatkey));
        Wepay.getInstance().sendWxPay(this.getReactApplicationContext(),partnerId,prepayId,packageValue,nonceStr,timeStamp,sign,promise);
    }
}
