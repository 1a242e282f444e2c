/*
 * Stand-in for React Native, whose JS engine and bridge run only on Android devices: the activity
 * that runs the app's JS component. On create it has the host make the modules and keeps itself as
 * the current activity.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class ReactActivity extends Activity {

    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ReactApplication) getApplication()).getReactNativeHost().getReactContext().onHostResume(this);
        Log.i("ReactNative", "Running \"" + getMainComponentName() + "\"");
    }
}
