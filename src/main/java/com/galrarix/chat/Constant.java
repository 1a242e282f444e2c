/*
 * Holds string keys shared across the chat code, extending the EaseUI library constants so both
 * sets are reached through one class.
 */
package com.galrarix.chat;

import com.hyphenate.easeui.EaseConstant;

/**
 * 常量类
 */
public class Constant extends EaseConstant{

    /**
     * INFOSTATUS is not final, so any code can reassign it at runtime, unlike every other key
     * here.
     */
    public static String INFOSTATUS="infoStatus";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";//新朋友 区别用户列表
    public static final String GROUP_USERNAME = "item_groups";//群聊 区别用户列表
    public static final String CHAT_ROBOT = "item_robots";//客服/机器人
    public static final String CHAT_ROOM = "item_chatroom";//聊天室 区别用户列表

    /**
     * 账号在别处登录
     */
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";


    /**
     * extra 里面的值
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

}
