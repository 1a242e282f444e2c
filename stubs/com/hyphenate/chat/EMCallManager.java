/*
 * Stand-in for the Hyphenate chat SDK (not served; its chat server cannot be had here), kept in
 * memory: the video call that is up, at most one. Whoever
 * plays the server calls ring; the other party's answer and hang-up go as answerCall and endCall.
 */
package com.hyphenate.chat;

import android.content.Intent;

import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.media.EMCallSurfaceView;

import java.util.ArrayList;
import java.util.List;

public class EMCallManager {

    private final List<EMCallStateChangeListener> listeners = new ArrayList<>();
    private String peer;

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.action.incomingcall";
    }

    /**
     * In this stub the body is empty, so no video is bound; the Hyphenate SDK attaches the local
     * and remote views here.
     */
    public void setSurfaceView(EMCallSurfaceView localSurface, EMCallSurfaceView oppositeSurface) {
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void makeVideoCall(String username) throws EMServiceNotReadyException {
        makeVideoCall(username, null);
    }

    /**
     * In this stub ext is ignored and is never passed to the callee.
     */
    public void makeVideoCall(String username, String ext) throws EMServiceNotReadyException {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            throw new EMServiceNotReadyException("not logged in");
        }
        if (peer != null) {
            throw new EMServiceNotReadyException("a call is already up");
        }
        peer = username;
        changeState(EMCallStateChangeListener.CallState.CONNECTING);
    }

    public void answerCall() {
        if (peer != null) {
            changeState(EMCallStateChangeListener.CallState.ACCEPTED);
        }
    }

    public void rejectCall() {
        endCall();
    }

    public void endCall() {
        if (peer != null) {
            peer = null;
            changeState(EMCallStateChangeListener.CallState.DISCONNECTED);
        }
    }

    public void ring(String from) {
        peer = from;
        EMClient.getInstance().getContext().sendBroadcast(new Intent(getIncomingCallBroadcastAction())
                .putExtra("from", from).putExtra("type", "video"));
    }

    private void changeState(EMCallStateChangeListener.CallState state) {
        for (EMCallStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onCallStateChanged(state);
        }
    }
}
