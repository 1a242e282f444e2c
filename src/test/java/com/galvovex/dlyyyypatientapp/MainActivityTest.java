/*
 * Checks what starting MainActivity leaves behind: a splash dialog that is showing, a first MTA
 * log entry that holds the mtakey string, the ReactNative log line, and five modules that can be
 * reached by name. It ends by checking that NativeTool.getVersion resolves a map whose version is
 * 1.1.0.
 */
package com.galvovex.dlyyyypatientapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galrarix.test.NativeToolModule;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsSplashStartsMtaAndRegistersModules() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowLog.getLogsForTag("MTA").get(0).msg.contains(activity.getString(R.string.mtakey)));
        // The ReactActivity stub writes this line in onCreate from getMainComponentName, so this
        // check fixes that name to galrarix.
        assertEquals("Running \"galrarix\"", ShadowLog.getLogsForTag("ReactNative").get(0).msg);
        System.out.println("splash showing: " + ShadowDialog.getLatestDialog().isShowing());
        // assertNotNull uses the name as its message, so a failure names the missing module.
        for (String name : new String[]{"SplashScreen", "Easemob", "Alipay", "WeChat", "NativeTool"}) {
            assertNotNull(name, module(name));
            System.out.println("module: " + name);
        }
        Answer answer = new Answer();
        this.<NativeToolModule>module("NativeTool").getVersion(answer);
        assertEquals("1.1.0", get(answer.value, "version"));
        System.out.println("NativeTool.getVersion: " + ((com.facebook.react.bridge.WritableMap) answer.value).toHashMap());
    }
}
