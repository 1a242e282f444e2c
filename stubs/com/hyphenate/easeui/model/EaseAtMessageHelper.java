/*
 * Stand-in for EaseUI, the Hyphenate chat UI kit (not served): finds the @name mentions of a text, and whether
 * a message's em_at_list names the current user or is "ALL".
 */
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EaseAtMessageHelper {

    private static final EaseAtMessageHelper instance = new EaseAtMessageHelper();
    private static final Pattern AT_NAME = Pattern.compile("@(\\S+)");

    public static EaseAtMessageHelper get() {
        return instance;
    }

    public boolean containsAtUsername(String content) {
        return AT_NAME.matcher(content).find();
    }

    public boolean containsAtAll(String content) {
        return getAtMessageUsernames(content).contains("all");
    }

    public List<String> getAtMessageUsernames(String content) {
        List<String> usernames = new ArrayList<>();
        Matcher matcher = AT_NAME.matcher(content);
        while (matcher.find()) {
            usernames.add(matcher.group(1));
        }
        return usernames;
    }

    public JSONArray atListToJsonArray(List<String> atList) {
        return new JSONArray(atList);
    }

    public boolean isAtMeMsg(EMMessage message) {
        Object atList = message.ext().get("em_at_list");
        if (atList == null) {
            return false;
        }
        if ("ALL".equals(atList)) {
            return true;
        }
        try {
            JSONArray usernames = new JSONArray(atList.toString());
            for (int i = 0; i < usernames.length(); i++) {
                if (usernames.getString(i).equals(EMClient.getInstance().getCurrentUser())) {
                    return true;
                }
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }
}
