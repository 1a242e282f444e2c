package com.galvovex.dlyyyypatientapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galrarix.test.TestModule;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app as Android does and plays JS: it reaches the modules by their names, keeps the
 * events they emit and the answers of their promises.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final List<String> eventNames = new ArrayList<>();
    protected final Map<String, Object> events = new HashMap<>();
    protected MainActivity activity;
    protected ReactApplicationContext reactContext;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        reactContext = ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactContext();
        ReactContext.setJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class, (name, data) -> {
            eventNames.add(name);
            events.put(name, data);
        });
    }

    /** Logs in to chat as "patient" through the Easemob module, the account made on the server first. */
    protected TestModule login() {
        EMClient.getInstance().createAccount("patient", "pw");
        TestModule easemob = module("Easemob");
        Answer answer = new Answer();
        easemob.easeLogin("patient", "pw", answer);
        assertEquals("登录成功", answer.value);
        return easemob;
    }

    @SuppressWarnings("unchecked")
    protected <T> T module(String name) {
        return (T) reactContext.getNativeModule(name);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Walks nested maps that native code hands to JS. */
    protected static Object get(Object map, String... path) {
        for (String key : path) {
            map = ((WritableMap) map).toHashMap().get(key);
        }
        return map;
    }

    public static class Answer implements Promise {
        public Object value;
        public String code;
        public String message;
        public Throwable error;

        /** Takes only what the bridge can hand to JS, and throws for anything else as the bridge does. */
        public void resolve(Object value) {
            if (value != null && !(value instanceof String || value instanceof Boolean || value instanceof Number
                    || value instanceof WritableMap || value instanceof WritableArray)) {
                throw new RuntimeException("Cannot convert argument of type " + value.getClass());
            }
            this.value = value;
        }

        public void reject(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public void reject(Throwable throwable) {
            error = throwable;
        }
    }
}
