/*
 * Hosts the React Native root component. Before React Native sets up the activity it shows a
 * splash screen, and afterwards it starts MTA statistics with a key read from resources. Activity
 * results are also forwarded to ChatHelper.
 */
package com.galvovex.dlyyyypatientapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivity;
import com.galrarix.chat.ChatHelper;
import com.tencent.wxop.stat.StatService;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "galrarix";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the splash covers the time React Native takes to load.
        SplashScreen.show(this);//传入当前实例化的Activity
        super.onCreate(savedInstanceState);
        final String mtakey = getResources().getString(R.string.mtakey);
        //初始化MTA统计
        try{
            // Any exception from starting statistics is logged and swallowed, so the activity
            // still opens.
            StatService.startStatService(this, mtakey, "2.0.4");
            Log.d("MTA","MTA初始化成功");
        } catch (Exception e) {
            Log.d("MTA","MTA初始化失败"+e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to ChatHelper as well, after React Native's own handling in super.
        ChatHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

}
