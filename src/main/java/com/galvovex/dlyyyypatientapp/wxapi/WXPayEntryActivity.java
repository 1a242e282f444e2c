/*
 * Receives WeChat Pay results and relays them as a broadcast. onCreate and onNewIntent hand the
 * incoming intent to api, which calls onResp with the payment response. onResp maps the error code
 * to a "wepay" extra, sends an explicit broadcast to WepayReceiver and then closes the activity.
 */
package com.galvovex.dlyyyypatientapp.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galvovex.dlyyyypatientapp.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id read from resources is given to the SDK, which needs it to handle the intents
        // WeChat sends here.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wechatkey));
        api.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when this activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("WXPayEntryActivity", "baseResp.errCode:" + baseResp.errCode +baseResp.errStr+
                " type=" + baseResp.getType()+" transaction="+baseResp.transaction);

        //发送广播
        Intent mwepayIntent = new Intent("com.galvovex.dlyyyypatientapp");
        // Setting the component makes the broadcast explicit, so only WepayReceiver in this
        // package receives it; the action set on the next line replaces the one given to the
        // constructor.
        mwepayIntent.setComponent(new ComponentName("com.galvovex.dlyyyypatientapp",
                "com.galrarix.wechat.WepayReceiver"));
        mwepayIntent.setAction("WEPAY");

        // ERR_OK sends "1", and both ERR_COMM and ERR_USER_CANCEL send "-1". Any other code is
        // broadcast with no "wepay" extra.
        switch ( baseResp.errCode){
            case BaseResp.ErrCode.ERR_OK:
                mwepayIntent.putExtra("wepay", "1");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                mwepayIntent.putExtra("wepay", "-1");
                break;
            case  BaseResp.ErrCode.ERR_USER_CANCEL:
                mwepayIntent.putExtra("wepay", "-1");
                break;
        }
        sendBroadcast(mwepayIntent);
        // The activity closes right after each response, so it leaves no screen of its own behind.
        finish();
    }
}
