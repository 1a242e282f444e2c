/*
 * Stand-in for the Hyphenate chat SDK (not served; its chat server cannot be had here), kept in
 * memory: the client's options. The stand-in never logs in by itself.
 */
package com.hyphenate.chat;

public class EMOptions {

    public void setAutoLogin(boolean autoLogin) {
    }
}
