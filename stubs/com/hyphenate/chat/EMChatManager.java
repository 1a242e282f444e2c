/*
 * Stand-in for the Hyphenate chat SDK (not served; its chat server cannot be had here), kept in
 * memory: sends and receives messages and keeps them in
 * one conversation per peer. Whoever plays the server calls receive.
 */
package com.hyphenate.chat;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final List<EMMessageListener> messageListeners = new ArrayList<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void loadAllConversations() {
    }

    public EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    /**
     * Returns at once; the message's status callback hears afterwards, on the main thread, whether
     * the server took it: 201 when no user is logged in, 401 for a file that does not exist.
     */
    public void sendMessage(final EMMessage message) {
        addToConversation(message.getTo(), message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int error = EMClient.getInstance().isLoggedInBefore() ? 0 : 201;
                if (error == 0 && message.getBody() instanceof EMFileMessageBody) {
                    EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                    File file = new File(body.getLocalUrl());
                    if (file.exists()) {
                        body.setRemoteUrl(Uri.fromFile(file).toString());
                    } else {
                        error = 401;
                    }
                }
                EMCallBack callback = message.getMessageStatusCallback();
                if (callback == null) {
                    return;
                }
                if (error == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(error, error == 201 ? "not logged in" : "file not found");
                }
            }
        });
    }

    public void receive(EMMessage message) {
        addToConversation(message.getFrom(), message);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }

    private void addToConversation(String peer, EMMessage message) {
        if (!conversations.containsKey(peer)) {
            conversations.put(peer, new EMConversation());
        }
        conversations.get(peer).messages.add(message);
    }
}
