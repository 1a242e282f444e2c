/*
 * Gathers facts about the app and the device: the installed version name, the OS release and model
 * from Build, the current IPv4 address and the navigation bar height. All methods are static and
 * stateless and read the system on each call. The IP lookup first asks the connectivity service
 * for a connected network. On Wi-Fi it uses the Wi-Fi manager's address, and otherwise it scans
 * the network interfaces.
 */
package com.galrarix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备与应用信息
 */
public class NativeTool {

    //App的版本号
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the caller gets null rather than an exception.
            return null;
        }
    }

    //系统版本号
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //手机型号
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The IPv4 address: Wi-Fi's on a Wi-Fi network, else the first non-loopback interface's; null
     * without a connected network.
     */
    public static String getIP(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // With no active network, or one that is not yet connected, there is no address to report.
        if (info == null || !info.isConnected()) {
            return null;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wifiManager.getConnectionInfo().getIpAddress();
            // The Wi-Fi address int holds its lowest byte first. For example, ip 0x0101A8C0 gives
            // 192.168.1.1. The & 0xFF masks keep each part in 0..255 even when the int is
            // negative.
            return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
        }
        try {
            // Interfaces and addresses are taken in enumeration order, and the first non-loopback
            // IPv4 address wins. IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure is only logged, and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    //底部导航栏高度，单位像素
    public static int getNavigationBarHeight(Context context) {
        // getIdentifier returns 0 when the system has no such dimen, and that case yields a height
        // of 0 px.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
