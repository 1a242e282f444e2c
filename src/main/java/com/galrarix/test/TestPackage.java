/*
 * Gives React Native the app's native modules, building a new instance of each against the React
 * context on every call. It supplies no native views.
 */
package com.galrarix.test;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the app's own modules with React Native: Easemob, Alipay, WeChat and NativeTool.
 */
public class TestPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each module gets the same ReactApplicationContext, and a new list is built on each call.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TestModule(reactContext));
        modules.add(new AlipayModule(reactContext));
        modules.add(new WeChatModule(reactContext));
        modules.add(new NativeToolModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No custom native UI components are exposed.
        return Collections.emptyList();
    }
}
