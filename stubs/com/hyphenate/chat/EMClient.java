/*
 * Stand-in for the Hyphenate chat SDK (not served; its chat server cannot be had here), kept in
 * memory: the client, and the server's accounts and
 * connection. Whoever plays the server calls createAccount and disconnect.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMClient {

    private static final EMClient instance = new EMClient();
    private final Map<String, String> accounts = new HashMap<>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMCallManager callManager = new EMCallManager();
    private Context context;
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
    }

    Context getContext() {
        return context;
    }

    /**
     * Does nothing in this stub; the Hyphenate SDK turns on its debug logging here.
     */
    public void setDebugMode(boolean debugMode) {
    }

    public void createAccount(String username, String password) {
        accounts.put(username, password);
    }

    /**
     * In this stub the callback runs at once on the caller's thread. The Hyphenate SDK logs in
     * asynchronously and calls back from another thread.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(101, "invalid user name");
        } else if (TextUtils.isEmpty(password)) {
            callback.onError(102, "invalid password");
        } else if (!accounts.containsKey(username)) {
            callback.onError(204, "user not found");
        } else if (!accounts.get(username).equals(password)) {
            callback.onError(202, "user authentication failed");
        } else {
            currentUser = username;
            callback.onSuccess();
        }
    }

    /**
     * In this stub unbindToken is ignored, and the callback always succeeds at once.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void disconnect(int error) {
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
