/*
 * Exposes device and app details to JavaScript as the module "NativeTool". Each method asks the
 * NativeTool helper for one value and resolves the promise at once. The first four wrap the value
 * in a single-key map whose key differs per method: version, systemVersion, deviceModel or IP.
 * None of the methods rejects its promise.
 */
package com.galrarix.test;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.galrarix.utils.NativeTool;

public class NativeToolModule extends ReactContextBaseJavaModule {
    public NativeToolModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NativeTool";
    }

    //获取App的版本号
    @ReactMethod
    public void getVersion(Promise promise){

        // The application context, not an activity, is enough for reading the package's version
        // name.
        String versionName =NativeTool.getVersionName(this.getReactApplicationContext());
        WritableMap params = Arguments.createMap();
        params.putString("version", versionName);
        promise.resolve(params);
    }

    //获取系统版本号
    @ReactMethod
    public void getSystemVersion(Promise promise){
        String systemVersion =NativeTool.getSystemVersion();
        WritableMap params = Arguments.createMap();
        params.putString("systemVersion", systemVersion);
        promise.resolve(params);
    }

    //获取手机型号
    @ReactMethod
    public void getDeviceModel(Promise promise){
        String model =NativeTool.getDeviceModel();
        WritableMap params = Arguments.createMap();
        params.putString("deviceModel", model);
        promise.resolve(params);
    }

    //获取IP
    @ReactMethod
    public void getIP(Promise promise){
        // The IP lookup needs the application context, unlike the system version and device model
        // calls.
        String ip =NativeTool.getIP(this.getReactApplicationContext());
        WritableMap params = Arguments.createMap();
        params.putString("IP", ip);
        promise.resolve(params);
    }

    /**
     * 获取底部导航栏高度
     */
    @ReactMethod
    public void  getNavigationBarHeight(Promise promise){
        Context context=this.getReactApplicationContext();
        int navHeight=NativeTool.getNavigationBarHeight(context);
        // Unlike the other methods this resolves a bare string, not a map: a height of 96 becomes
        // "96", so JavaScript must parse it as a number.
        promise.resolve(navHeight+"");
    }


}
