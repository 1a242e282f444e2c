/*
 * Stand-in for React Native, whose JS engine and bridge run only on Android devices: the host of the
 * packages. Its context, made on first use, holds the modules of every package by their names.
 */
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public abstract class ReactNativeHost {

    private final Application mApplication;
    private ReactApplicationContext mReactContext;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    protected abstract List<ReactPackage> getPackages();

    public ReactApplicationContext getReactContext() {
        if (mReactContext == null) {
            mReactContext = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
                    mReactContext.addNativeModule(module);
                }
            }
        }
        return mReactContext;
    }
}
