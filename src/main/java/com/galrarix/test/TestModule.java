/*
 * Bridges the Easemob chat SDK to JavaScript as the module "Easemob". easeLogin must run first: it
 * initializes ChatHelper with the application context and logs in through EMClient. The sending
 * and history methods then use the same EMClient and ChatHelper singletons. Text and image sending
 * and picture selection go to ChatHelper together with the promise, which ChatHelper settles;
 * voice messages are sent directly with no promise. History methods turn EMMessage lists into a
 * JavaScript array through ChatHelper.getMessageArray.
 */
package com.galrarix.test;

import android.content.Intent;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.galrarix.chat.ChatHelper;
import com.galrarix.chat.ui.VideoCallActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

public class TestModule extends ReactContextBaseJavaModule {

    private EMMessageListener msgListener;

    public TestModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Easemob";
    }

    private int NOTIFICATION_NOTIFY = 1;

    @ReactMethod
    public void show(String message) {
        Toast.makeText(this.getReactApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    //登录环信
    @ReactMethod
    public void easeLogin(final String mUid, final String userId, final Promise promise) {
        // ChatHelper is initialized on every login attempt, before the SDK login is started.
        ChatHelper.getInstance().init(this.getReactApplicationContext());
        EMClient.getInstance().login(mUid, userId, new EMCallBack() {


            @Override
            public void onSuccess() {
                // Groups and conversations are loaded into memory after login so later
                // getConversation lookups find local history.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                System.out.println("---------onSuccess");
                promise.resolve("登录成功");
                // ChatHelper.sendMessage is reset to 0 after the promise resolves on each
                // successful login.
                ChatHelper.sendMessage=0;
            }

            @Override
            public void onProgress(int progress, String status) {
                System.out.println("---------onProgress");
            }

            @Override
            public void onError(int code, String error) {
                System.out.println("---------onError");
                // The numeric error code becomes the rejection code as a string, so 204 becomes
                // "204".
                promise.reject(code+"",error);
            }
        });

    }

    //发送文字信息
    @ReactMethod
    public void easeSendTextMessage(String message, int chatType, String mUid, String imgstr, Promise promise) {
        System.out.println("这是easeSendTextMessage--------chatType--" + chatType);
        ChatHelper.getInstance().sendTextMessage(message, chatType, mUid,imgstr, promise);
    }

    //发送语音信息
    @ReactMethod
    public void easeSendVoiceMessage(String filePath, int length, int chatType, String mUid) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, mUid);
        // Only chatType 2 switches to a group chat; any other value keeps the type the message was
        // created with.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // The voice message is sent without a callback or promise, so JavaScript gets no result.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    //拨打视频通话
    @ReactMethod
    public void easeStartVideoCall(String mUid) {
        //打开视频通话界面，并传递聊天对象环信id
        this.getReactApplicationContext().startActivity(new Intent(this.getReactApplicationContext(), VideoCallActivity.class).putExtra("username", mUid)
                .putExtra("isComingCall", false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

//    拍照发送图片消息
    @ReactMethod
    public void easeSelectPicFromCamera(String mUid, String imgstr, Promise promise) {
        ChatHelper.getInstance().selectPicFromCamera(mUid, imgstr, promise);
    }

    //本地图片发送图片消息
    @ReactMethod
    public void easeSelectPicFromLocal(String mUid, String imgstr, Promise promise) {
        ChatHelper.getInstance().selectPicFromLocal(mUid, imgstr, promise);
    }

    //发送图片消息
    @ReactMethod
    public void easeSendImageMessage(String mUid, int chatType, String imgPath, String imgStr, Promise promise) {
        ChatHelper.getInstance().sendImage(imgPath, chatType, mUid, imgStr, promise);
    }

    //获取会话的所有消息
    @ReactMethod
    public void getAllChatMessages(String mUid, Promise promise) {
        try {
            //根据用户名获取会话
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mUid);
            // Any exception here, including one from a missing conversation, rejects the promise
            // instead of escaping the bridge call.
            List<EMMessage> allMessages = conversation.getAllMessages();
            promise.resolve(ChatHelper.getInstance().getMessageArray(allMessages));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    //从数据库加载更多历史消息
    @ReactMethod
    public void loadMoreMsgFromDB(String mUid, int pageSize, String anchorId, Promise promise) {
        try {
            //根据用户名获取会话
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mUid);
            //加载更多历史消息记录，pageSize为每次加载条数
            List<EMMessage> extraMessages = conversation.loadMoreMsgFromDB(anchorId,pageSize);
           // At most pageSize messages are loaded starting from anchorId, then converted the same
           // way as in getAllChatMessages.
           promise.resolve(ChatHelper.getInstance().getMessageArray(extraMessages));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    //退出登录
    @ReactMethod
    public void easeLogout(boolean unbindDeviceToken,final Promise promise) {
        // Logging out and settling the promise are left to ChatHelper, and unbindDeviceToken is
        // passed through unchanged.
        ChatHelper.getInstance().logout(unbindDeviceToken,promise);
    }


}
