/*
 * Stand-in for the Hyphenate chat SDK (not served; its chat server cannot be had here), kept in
 * memory: a message, made by the current user. Whoever
 * plays the server sets another sender with setFrom.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type { TXT, IMAGE, VOICE }

    public enum ChatType { Chat, GroupChat }

    private static long lastMsgId;
    private final String msgId = String.valueOf(++lastMsgId);
    private final Map<String, Object> ext = new HashMap<>();
    private final Type type;
    private final EMMessageBody body;
    private final String to;
    private String from = EMClient.getInstance().getCurrentUser();
    private ChatType chatType = ChatType.Chat;
    private EMCallBack messageStatusCallback;

    private EMMessage(Type type, EMMessageBody body, String to) {
        this.type = type;
        this.body = body;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    /**
     * In this stub timeLength is ignored and the body holds only the path; the Hyphenate SDK keeps
     * the length in a voice body.
     */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        return new EMMessage(Type.VOICE, new EMFileMessageBody(filePath), to);
    }

    /**
     * In this stub sendOriginalImage is ignored.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return new EMMessage(Type.IMAGE, new EMImageMessageBody(filePath), to);
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String attribute, Object value) {
        ext.put(attribute, value);
    }

    public Map<String, Object> ext() {
        return ext;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        messageStatusCallback = callback;
    }
}
