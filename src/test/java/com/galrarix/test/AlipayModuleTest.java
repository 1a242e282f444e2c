/*
 * Tests the Alipay module against the PayTask double. By default an order comes back unpaid, with
 * status 6001 and the order text as the message. A forced 9000 status resolves the payment
 * instead. Each outcome also shows a toast.
 */
package com.galrarix.test;

import static org.junit.Assert.assertEquals;

import com.alipay.sdk.app.PayTask;
import com.galvovex.dlyyyypatientapp.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AlipayModuleTest extends AppTest {

    @Test
    public void unpaidOrderIsRejectedWithStatusAndResult() throws InterruptedException {
        AlipayModule alipay = module("Alipay");
        Answer echo = new Answer();
        // The echo call should hand its argument straight back.
        alipay.test("ping", echo);
        assertEquals("ping", echo.value);

        // In this setup an unpaid order rejects with the status as code and the order info as
        // message.
        Answer answer = pay("subject=挂号费&total_fee=0.01");
        assertEquals("6001", answer.code);
        assertEquals("subject=挂号费&total_fee=0.01", answer.message);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOrderResolvesWithStatus9000() throws InterruptedException {
        // Forces the next pay answer to status 9000. The finally block restores the default so
        // other tests still see unpaid orders.
        PayTask.setTestResultStatus("9000");
        try {
            Answer answer = pay("subject=挂号费&total_fee=0.01");
            assertEquals("9000", get(answer.value, "resultStatus"));
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        } finally {
            PayTask.setTestResultStatus(null);
        }
    }

    /** Pays on the module's own thread and waits for the main thread to hear the answer. */
    private Answer pay(String orderInfo) throws InterruptedException {
        Answer answer = new Answer();
        this.<AlipayModule>module("Alipay").pay(orderInfo, answer);
        // Polls at most 500 times 10 ms, about 5 s, and drains the main looper each pass, stopping
        // once a value or code arrives.
        for (int i = 0; i < 500 && answer.value == null && answer.code == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return answer;
    }
}
