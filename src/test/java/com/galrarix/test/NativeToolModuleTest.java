/*
 * Drives the NativeTool module's promise methods straight from a JUnit test under Robolectric.
 * Each call hands the method an AppTest Answer and reads back what was resolved, using get to step
 * into a map answer. The IP checks first set the shadow Wi-Fi and connectivity state that the
 * module reads.
 */
package com.galrarix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.facebook.react.bridge.Promise;
import com.galvovex.dlyyyypatientapp.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.function.Consumer;

public class NativeToolModuleTest extends AppTest {

    @Test
    public void answersVersionSystemModelIpAndNavigationBarHeight() throws Exception {
        NativeToolModule tool = module("NativeTool");
        assertEquals("1.1.0", get(call(tool::getVersion), "version"));
        assertEquals(Build.VERSION.RELEASE, get(call(tool::getSystemVersion), "systemVersion"));
        assertEquals(Build.MODEL, get(call(tool::getDeviceModel), "deviceModel"));

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("10.0.2.15"));
        // The address is set on the shadow of the activity's WifiManager, and an active network of
        // type Wi-Fi is added next, so the module can answer this address.
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("10.0.2.15", get(call(tool::getIP), "IP"));
        // With no active network the module still resolves a map, since get would fail on anything
        // else, but its IP entry is absent or null.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(get(call(tool::getIP), "IP"));

        // This method resolves a bare string rather than a map, so its answer is compared without
        // get.
        assertEquals("48", call(tool::getNavigationBarHeight));
    }

    /**
     * Nothing here runs the main looper, so the method must settle its promise before it returns;
     * work it posts for later would leave value null.
     */
    private static Object call(Consumer<Promise> method) {
        Answer answer = new Answer();
        method.accept(answer);
        return answer.value;
    }
}
