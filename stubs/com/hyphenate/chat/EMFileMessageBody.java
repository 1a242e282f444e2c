/*
 * Stand-in for the Hyphenate chat SDK (not served; its chat server cannot be had here), kept in
 * memory: the body of a message that carries a file,
 * as voice messages do: its local path, and its URL once the server has stored it.
 */
package com.hyphenate.chat;

public class EMFileMessageBody extends EMMessageBody {

    private final String localUrl;
    private String remoteUrl;

    public EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
