/*
 * Bridges Alipay payment to JavaScript as the module named "Alipay". pay builds an AlipayManager
 * on the current activity, starts payment with the order string and settles the JavaScript promise
 * from the manager's callback. test only echoes its message back, which checks the bridge without
 * paying.
 */
package com.galrarix.test;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.galrarix.alipay.AlipayManager;
import com.galrarix.alipay.PayResult;

public class AlipayModule extends ReactContextBaseJavaModule {
    public AlipayModule(ReactApplicationContext reactContext) {
      super(reactContext);
    }

    @Override
    public String getName() {
    return "Alipay";
  }

  @ReactMethod
  public void test(String msg,Promise promise) {
    promise.resolve(msg);
  }

  private static final int SDK_PAY_FLAG = 1;
  private static final int SDK_AUTH_FLAG = 2;
  @ReactMethod
  public void pay(String orderInfo, final Promise promise) {
    try{
      AlipayManager alipayManager=new AlipayManager(this.getCurrentActivity());
      alipayManager.goAlpay(orderInfo);
      alipayManager.setAlipayCallback(new AlipayManager.AlipayCallback() {
        @Override
        public void onPaySuccess(PayResult payResult) {
          // On success the promise resolves to a map holding only the resultStatus string from the
          // pay result.
          WritableMap params = Arguments.createMap();
          String resultStatus = payResult.getResultStatus();
          params.putString("resultStatus",resultStatus );
          promise.resolve(params);
        }

        @Override
        public void onPayFailed(PayResult payResult) {
          // On failure the status becomes the rejection code and the raw result text becomes the
          // message.
          promise.reject(payResult.getResultStatus(), payResult.getResult());
        }
      });
    } catch (IllegalViewOperationException e) {
      // Only IllegalViewOperationException is caught here; any other exception thrown while
      // starting the payment leaves this method with the promise unsettled.
      promise.reject("error", e.getMessage());
    }
  }
}
