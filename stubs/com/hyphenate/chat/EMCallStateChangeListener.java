/*
 * Stand-in for the Hyphenate chat SDK (not served; its chat server cannot be had here), kept in
 * memory: hears how the call that is up changes.
 */
package com.hyphenate.chat;

public interface EMCallStateChangeListener {

    enum CallState { CONNECTING, ACCEPTED, DISCONNECTED }

    void onCallStateChanged(CallState callState);
}
