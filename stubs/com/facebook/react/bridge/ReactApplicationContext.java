/*
 * Stand-in for React Native, whose JS engine and bridge run only on Android devices: the context of the
 * application that the modules get.
 */
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
