/*
 * Stand-in for React Native, whose JS engine and bridge run only on Android devices: holds the JS module
 * that takes the events native code emits.
 */
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {

        void emit(String eventName, Object data);
    }
}
