/*
 * Stand-in for Tencent MTA, the statistics service (not served): starting it only logs the app key.
 */
package com.tencent.wxop.stat;

import android.content.Context;
import android.util.Log;

public class StatService {

    public static boolean startStatService(Context context, String appKey, String requiredMtaVersion) {
        Log.d("MTA", "started for " + appKey + ", MTA " + requiredMtaVersion);
        return true;
    }
}
