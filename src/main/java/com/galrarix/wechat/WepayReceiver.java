package com.galrarix.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Promise;

/**
 * Takes the outcome that WXPayEntryActivity broadcasts: "wepay" = "1" resolves the promise that
 * Wepay keeps, anything else rejects it.
 */
public class WepayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String wepay = intent.getStringExtra("wepay");
        Promise promise = Wepay.getInstance().getPromise();
        if ("1".equals(wepay)) {
            promise.resolve(wepay);
        } else {
            promise.reject(String.valueOf(wepay), "支付失败");
        }
    }
}
