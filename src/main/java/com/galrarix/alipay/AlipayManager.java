/*
 * Runs an Alipay payment off the UI thread and reports the outcome on the thread that created the
 * handler. goAlpay starts a thread that blocks in PayTask.pay and then posts the raw result string
 * to mHandler. The handler parses it with PayResult, shows a toast and calls the registered
 * callback. setAlipayCallback must be called before a payment finishes, because the handler
 * invokes the callback directly.
 */
package com.galrarix.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

public class AlipayManager {


    private static final int SDK_PAY_FLAG = 1;
    private Activity mActivity;
    private AlipayCallback alipayCallback;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this AlipayManager.
     */
    private Handler mHandler = new Handler() {
        //重写handleMessage()方法，此方法在UI线程运行
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((String) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                //支付宝的通知结果的状态码
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                    // 支付成功后，更新UI
                    alipayCallback.onPaySuccess(payResult);
                }else {
                    // Every status other than "9000" takes this branch, so a cancelled payment is
                    // also reported through onPayFailed.
                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    // 支付失败后，更新UI
                    alipayCallback.onPayFailed(payResult);

                }
            }
        }
    };

    public AlipayManager(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * body is handed unchanged to PayTask.pay as the order information.
     */
    public void goAlpay(final String body){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //构造PayTask 对象,PayTask对象调用支付的接口，一个PayTask表示一次订单支付。
                PayTask alipay = new PayTask(mActivity);
                // 调用pay方法,将订单信息传入，调用支付接口拉起支付宝支付页面，
                // 返回值是支付结果
                String result = alipay.pay(body, true);

                // pay blocks until the payment page returns, which is why it runs on its own
                // thread and hands the result to mHandler instead of touching the UI here.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 设置支付状态回调接口
     * @param alipayCallback 实现此接口的Activity获取支付状态
     */
    public void setAlipayCallback(AlipayCallback alipayCallback) {
        this.alipayCallback = alipayCallback;
    }
    /**
     *
     * 支付结果回调接口
     */
    public interface AlipayCallback{

        void onPaySuccess(PayResult payResult);

        void onPayFailed(PayResult payResult);
    }

}
