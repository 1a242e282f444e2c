/*
 * Checks the WeChat module's pay flow: the first pay is rejected with code -1 yet keeps its
 * promise, so a later response sent to WXPayEntryActivity resolves that same Answer with "1".
 */
package com.galrarix.test;

import static org.junit.Assert.assertEquals;

import com.galvovex.dlyyyypatientapp.AppTest;
import com.galvovex.dlyyyypatientapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WeChatModuleTest extends AppTest {

    @Test
    public void payIsRejectedWithoutWeChatAndItsAnswersSettleTheKeptPromise() {
        Answer paid = pay();
        assertEquals("-1", paid.code);
        answer(0);
        assertEquals("1", paid.value);

        // The next answer settles this second promise, so pay keeps the promise of its latest
        // call.
        Answer cancelled = pay();
        answer(-2);
        assertEquals("支付失败", cancelled.message);
    }

    private Answer pay() {
        Answer answer = new Answer();
        this.<WeChatModule>module("WeChat").pay("1900000109", "wx201410272009395522657a690389285100",
                "Sign=WXPay", "1101000000140429eb40476f8896f4c9", "1398746574", "7FFECB600D7157C5AA49810D2D8F28BC", answer);
        return answer;
    }

    /** WeChat opens its entry activity and hands it the payment's answer. */
    private static void answer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        // Running the main looper lets any work that onResp posts finish before the caller reads
        // the Answer.
        idle();
    }
}
