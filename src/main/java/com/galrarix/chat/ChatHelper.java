/*
 * Connects the Hyphenate chat SDK to a React Native app. init sets up the SDK, a message listener,
 * a profile provider for EaseUI, notification text, an incoming-call receiver and a connection
 * listener that forwards disconnect reasons to JS as device events. Each send first stores the
 * target, the ext JSON, the chat type and the promise through setValues, then builds an EMMessage,
 * turns it into a WritableMap with getMessageMap and the body helpers, and passes it to
 * sendMessage, whose status callback resolves the promise. Picture sends from the camera or
 * gallery go through startActivityForResult and finish only when the host forwards
 * onActivityResult here. The first message of each incoming batch is emitted to JS and, when
 * enabled, posted as a system notification.
 */
package com.galrarix.chat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galvovex.dlyyyypatientapp.MainActivity;
import com.galvovex.dlyyyypatientapp.R;
import com.google.gson.Gson;
import com.galrarix.HuanXinInfoDBHelper;
import com.galrarix.chat.receiver.CallReceiver;
import com.galrarix.utils.SPUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.NetUtils;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Bridges the Hyphenate chat SDK to React Native. Per-request state (promise, toChatUsername, ext,
 * chatType) lives in shared fields; a send's status callback keeps the promise of its own send.
 */
public class ChatHelper {

    /**
     * Created lazily in getInstance; every caller shares this one object and so shares its
     * per-request fields.
     */
    private static ChatHelper instance = null;


    /**
     * Created in init and read by getUserInfo; it stays null when EaseUI init returns false, so
     * profile lookups need a successful init.
     */
    private HuanXinInfoDBHelper huanXinInfoDBHelper;

    private ReactApplicationContext appContext;

    private EaseUI easeUI;
    /**
     * Decides whether incoming messages raise a system notification. init loads it from SPUtils
     * under Constant.INFOSTATUS with default true, and setNotiFc changes it at runtime; being
     * static, it applies before any instance exists.
     */
    private static Boolean isNotiFc = true;
    /**
     * Built by registerMessageListener and has to exist before init hands it to the chat manager.
     */
    private EMMessageListener msgListener;


    /**
     * Names of the device events emitted to JS through sendMessageEvent; the reminder carries
     * incoming messages, and the disconnect events carry an "error" key equal to the event name.
     */
    private static final String EASE_MOB_REMINDER = "EasemobReminder";
    private static final String EASE_MOB_CONNECT_FAIL = "EASE_MOB_CONNECT_FAIL";
    private static final String EASE_MOB_USER_LOGIN_ANOTHER_DEVICE = "USER_LOGIN_ANOTHER_DEVICE";
    private static final String EASE_MOB_USER_REMOVED = "EASE_MOB_USER_REMOVED";
    private static final String EASE_MOB_INTERNET_FAIL = "EASE_MOB_INTERNET_FAIL";
    private static final String JS_EVENT_REFRESHUI = "js_event_refreshUi";
    /**
     * Promise of the latest request, set by setValues; sendMessage copies it into a local so each
     * status callback settles its own send even after a later request overwrites this field.
     */
    public Promise promise;
    public String toChatUsername;


    /**
     * Of these style ids only TYPE_Hangup is read, as the fixed id passed to
     * NotificationManager.notify, so each new message notification replaces the one before it.
     */
    private int TYPE_Normal = 1;
    private int TYPE_Progress = 2;
    private int TYPE_BigText = 3;
    private int TYPE_Inbox = 4;
    private int TYPE_BigPicture = 5;
    private int TYPE_Hangup = 6;
    private int TYPE_Media = 7;
    private int TYPE_Customer = 8;

    /**
     * Request codes given to startActivityForResult; onActivityResult matches the camera and local
     * ones to choose how the result is sent.
     */
    private int REQUEST_CODE_MAP = 1;
    private int REQUEST_CODE_CAMERA = 2;
    private int REQUEST_CODE_LOCAL = 3;
    /**
     * Raw JSON string attached to every outgoing message under the "ext" attribute and parsed by
     * getExtStrToMap, so it must hold a JSON object before any send.
     */
    public String ext;

    public File getCameraFile() {
        return cameraFile;
    }

    /**
     * Target file of the latest camera capture, set by selectPicFromCamera and sent by
     * onActivityResult once the capture returns RESULT_OK.
     */
    private File cameraFile;
    public boolean isVoiceCalling;
    public boolean isVideoCalling;
    private CallReceiver callReceiver;

    /**
     * Counts how many other-device events were emitted; once it is above zero, later 206
     * disconnects emit nothing.
     */
    public static int sendMessage = 0;
    /**
     * A value of 2 selects group chat in sendMessage, sendTextMessage and sendAtMessage; any other
     * value is a one-to-one chat, and the picture pickers set it to 1.
     */
    public int chatType;

    /**
     * Creates the shared instance on first use; init must still run before any method that uses
     * appContext, easeUI or the database helper.
     */
    public static ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    public static void setNotiFc(Boolean notiFc) {
        isNotiFc = notiFc;
    }

    /**
     * All setup runs only when EaseUI init returns true; on false nothing is registered and the
     * fields stay null. Order matters: registerMessageListener must build msgListener before
     * addMessageListener uses it, and easeUI must be assigned before setNotification reads it.
     */
    public void init(ReactApplicationContext appContext) {
        this.appContext = appContext;
        EMOptions options = new EMOptions();
        // 设置是否需要自动登录
        options.setAutoLogin(false);
        if (EaseUI.getInstance().init(appContext, options)) {
            huanXinInfoDBHelper = new HuanXinInfoDBHelper(appContext);
            // The stored setting overrides any value set earlier through setNotiFc.
            isNotiFc = (Boolean) SPUtils.get(this.appContext, Constant.INFOSTATUS, true);
            easeUI = EaseUI.getInstance();
            easeUI.init(appContext, options);
            registerMessageListener(appContext);
            EMClient.getInstance().setDebugMode(true);
            EMClient.getInstance().chatManager().addMessageListener(msgListener);
            // 设置自定义的Provider
            setContactProvider();
            setNotification();
            setCalling();
            EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
                @Override
                public void onConnected() {
                }

                @Override
                public void onDisconnected(final int error) {
                    // Runs the handling on the UI thread, so the sendMessage counter below is read
                    // and updated only from that thread.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("这是环信 error-- " + error);
                            // 207: 账号被移除
                            if (error == 207) {
                                WritableMap params = Arguments.createMap();
                                params.putString("error", EASE_MOB_USER_REMOVED);
                                sendMessageEvent(appContext, EASE_MOB_USER_REMOVED, params);
                            // 206: 账号在其他设备登录
                            } else if (error == 206) {
                                // The first 206 emits the event and raises the counter to 1; every
                                // later 206 is dropped.
                                if (sendMessage == 0) {
                                    WritableMap params = Arguments.createMap();
                                    params.putString("error", EASE_MOB_USER_LOGIN_ANOTHER_DEVICE);
                                    sendMessageEvent(appContext, EASE_MOB_USER_LOGIN_ANOTHER_DEVICE, params);
                                    sendMessage++;
                                }
                            } else {
                                // Any other code is split by network state: with a network the
                                // server is unreachable, without one the device is offline.
                                if (NetUtils.hasNetwork(appContext)) {
                                    //连接不到聊天服务器
                                    WritableMap params = Arguments.createMap();
                                    params.putString("error", EASE_MOB_CONNECT_FAIL);
                                    sendMessageEvent(appContext, EASE_MOB_CONNECT_FAIL, params);

                                } else {
                                    //当前网络不可用，请检查网络设置
                                    WritableMap params = Arguments.createMap();
                                    params.putString("error", EASE_MOB_INTERNET_FAIL);
                                    sendMessageEvent(appContext, EASE_MOB_INTERNET_FAIL, params);

                                }
                            }

                        }
                    });
                }


            });
        }
    }


    /**
     * Only the first message of each batch is handled; for example a batch of three yields one JS
     * event and one notification, both built from messages.get(0).
     */
    private void registerMessageListener(final ReactApplicationContext reactApplicationContext) {
        msgListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {


                WritableMap message = Arguments.createMap();


                String messageContent = "";

                // The incoming ext is read as the string stored under "ext", the key sendMessage
                // sets, and reaches JS unparsed.
                Map<String, Object> ext = messages.get(0).ext();
                WritableMap extMap = getExtMap(ext);
                WritableMap messageMap = getMessageMap(messages.get(0), extMap);
                message.putMap("message", messageMap);
                // Only TXT and IMAGE messages get a body and notification text; any other type
                // reaches JS without a body and leaves the notification text empty.
                if (messages.get(0).getType().equals(EMMessage.Type.TXT)) {
                    WritableMap textBody = getTextBodyMap((EMTextMessageBody) messages.get(0).getBody());
                    message.putMap("body", textBody);
                    EMTextMessageBody body = (EMTextMessageBody) messages.get(0).getBody();
                    messageContent = body.getMessage();
                } else if (messages.get(0).getType().equals(EMMessage.Type.IMAGE)) {
                    WritableMap imageBody = getImageBodyMap((EMImageMessageBody) messages.get(0).getBody());
                    message.putMap("body", imageBody);
                    messageContent = "[图片]";
                }


                // Text containing a clouddn.com link is shown as a picture placeholder, so a
                // pasted image URL reads like an image message.
                if (messageContent.contains("clouddn.com")) {
                    messageContent = "[图片]";
                }


                // JS gets the event before the notification step, so it receives the message even
                // when notifications are off.
                sendMessageEvent(reactApplicationContext, EASE_MOB_REMINDER, message);


                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


                Intent notificationIntent = new Intent(appContext, MainActivity.class); // 设置跳转的activity
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Tapping the notification reopens MainActivity; CLEAR_TOP with SINGLE_TOP reuses
                // a running instance rather than stacking a new one.
                PendingIntent contentIntent = PendingIntent.getActivity(appContext, 1,
                        notificationIntent, 0);

                NotificationManager notificationManager = (NotificationManager) appContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder smsNoti = new NotificationCompat.Builder(appContext);

                // Below API 16, or with notifications switched off, no notification is posted, but
                // the JS event above has already been sent.
                if (isNotiFc && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {


                    // Looks up the launcher icon by name at runtime; getIdentifier returns 0 when
                    // no such mipmap exists.
                    int smallIcon = appContext.getResources().getIdentifier("ic_launcher", "mipmap", appContext.getPackageName());
                    Notification notification = smsNoti.setSmallIcon(smallIcon)
                            .setContentTitle(appContext.getString(R.string.app_name))
                            .setContentText(messageContent)
                            .setContentIntent(contentIntent).setPriority(Notification.PRIORITY_MAX)
                            .setSound(soundUri).setFullScreenIntent(contentIntent, false).setVisibility(Notification.VISIBILITY_PUBLIC).build();
                    // The assignment replaces any flags build() set, leaving only auto-cancel so a
                    // tap clears it; DEFAULT_ALL then adds the default sound, vibration and
                    // lights.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.defaults |= Notification.DEFAULT_ALL;
                    notificationManager.notify(TYPE_Hangup, notification);
                }


            }


            // Command, read, delivery and change callbacks are ignored.
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };


    }

    /**
     * Lets EaseUI views show nicknames and avatars from the local database through getUserInfo.
     */
    private void setContactProvider() {
        // 需要easeui库显示用户头像和昵称设置此provider; 设置好昵称、头像
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
    }

    /**
     * Scans the full list from HuanXinInfoDBHelper and returns a fresh copy of the last entry
     * whose username matches, or null when nothing matches or the list is null; each lookup is a
     * linear scan over all stored users.
     */
    private EaseUser getUserInfo(String username) {
        // 获取好友或者群成员user,设置相应的昵称和头像
        EaseUser user = null;
        List<EaseUser> userList = huanXinInfoDBHelper.getUserList();
        if (userList != null) {
            for (EaseUser euser : userList) {
                // 根据username查询到相应的user
                if (euser.getUsername().equals(username)) {
                    user = new EaseUser(euser.getUsername());
                    user.setNick(euser.getNick());
                    user.setAvatar(euser.getAvatar());
                }
            }
        }
        return user;
    }

    /**
     * Only the displayed text is customised; the null and 0 returned by the other callbacks keep
     * EaseUI's defaults.
     */
    private void setNotification() {
        easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            @Override
            public String getTitle(EMMessage message) {
                //修改标题,这里使用默认
                return null;
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                //设置小图标,这里为默认
                return 0;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // 设置状态栏的消息提示，可以根据message的类型做相应提示
                String ticker = EaseCommonUtils.getMessageDigest(message, appContext);
                if (message.getType() == EMMessage.Type.TXT) {
                    // Replaces every bracketed token of two or three characters with the emoji
                    // label, for example "ok [:)]" becomes "ok [表情]".
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                // Prefers the stored nickname and falls back to the raw sender id; a group message
                // that mentions the current user shows the @ template instead of the text.
                EaseUser user = getUserInfo(message.getFrom());
                if (user != null) {
                    if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
                        return String.format(appContext.getString(R.string.at_your_in_group), user.getNick());
                    }
                    return user.getNick() + ": " + ticker;
                } else {
                    if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
                        return String.format(appContext.getString(R.string.at_your_in_group), message.getFrom());
                    }
                    return message.getFrom() + ": " + ticker;
                }
            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                // 设置最近的消息提示，默认为username:messagecontent
                return null;
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                // 设置点击通知栏跳转事件
                return null;
            }
        });
    }


    /**
     * 视频通话
     */
    public void makeVideoCall(String username) {
        // A not-ready call service is only logged; the caller gets no signal that the call did not
        // start.
        try {
            EMClient.getInstance().callManager().makeVideoCall(username);
        } catch (EMServiceNotReadyException e) {
            e.printStackTrace();
        }
    }


    /**
     * Listens for the SDK's incoming-call broadcast; an existing receiver object is reused, but
     * each call registers it again.
     */
    private void setCalling() {
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }

        //注册通话广播接收者
        appContext.registerReceiver(callReceiver, callFilter);
    }


    public boolean isLoggedIn() {


        return EMClient.getInstance().isLoggedInBefore();
    }


    /**
     * Must run before any builder or sendMessage, because they read these fields rather than
     * parameters; a second request before the first completes overwrites all four.
     */
    private void setValues(int chatType, String toChatUsername, String ext, Promise promise) {
        this.chatType = chatType;
        this.toChatUsername = toChatUsername;
        this.promise = promise;
        this.ext = ext;
    }

    public void sendTextMessage(String message, int chatType, String toChatUsername, String ext, Promise promise) {
        setValues(chatType, toChatUsername, ext, promise);
        // Group text containing an @username is routed to sendAtMessage instead.
        if (chatType == 2 && EaseAtMessageHelper.get().containsAtUsername(message)) {
            sendAtMessage(message);
        } else {
            // The JS result holds the message map, with ext parsed into fields, and a text body;
            // sendMessage adds nothing more for text.
            EMMessage _message = EMMessage.createTxtSendMessage(message, toChatUsername);

            _message.setAttribute("ext", ext);
            WritableMap params = Arguments.createMap();
            WritableMap extMap = getExtStrToMap(ext);
            WritableMap messageMap = getMessageMap(_message, extMap);
            WritableMap textBody = getTextBodyMap((EMTextMessageBody) _message.getBody());
            params.putMap("message", messageMap);
            params.putMap("body", textBody);
            sendMessage(_message, params);
        }
    }


    /**
     * Always sends as a one-to-one chat (chatType 1). Without external storage it shows a toast
     * and returns without starting the camera.
     */
    public void selectPicFromCamera(String toChatUsername, String ext, Promise promise) {
        setValues(1, toChatUsername, ext, promise);
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(appContext, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }

        // The file name joins the current user id with the current time in milliseconds, for
        // example user "u1" at 1000 gives "u11000.jpg" in the SDK image folder.
        cameraFile = new File(PathUtil.getInstance().getImagePath(), EMClient.getInstance().getCurrentUser()
                + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        // The result comes back through onActivityResult with REQUEST_CODE_CAMERA, which sends
        // cameraFile if the camera wrote it.
        appContext.startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA, null);
    }

    public void selectPicFromLocal(String toChatUsername, String ext, Promise promise) {
        setValues(1, toChatUsername, ext, promise);
        Intent intent;
        // Before KitKat this uses the generic content picker filtered to images; later versions
        // pick directly from the media store's external images.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        appContext.startActivityForResult(intent, REQUEST_CODE_LOCAL, null);
    }

    public void sendImage(String imagePath, int chatType, String toChatUsername, String ext, Promise promise) {
        setValues(chatType, toChatUsername, ext, promise);
        sendImageMessage(imagePath);
    }

    /**
     * Ends any ongoing call first, then logs out. The promise resolves with "success" or rejects
     * with the SDK error code as a string, and reset runs in both cases.
     */
    public void logout(boolean unbindDeviceToken, final Promise promise2) {
        endCall();


        Log.d("logout", "logout: " + unbindDeviceToken);
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.d("logout", "logout: onSuccess");

                reset();

                promise2.resolve("success");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.d("logout", "logout: onSuccess");
                reset();
                promise2.reject("" + code, message);
            }
        });

    }

    /**
     * Must be forwarded from the host activity; cancelled results and other request codes are
     * ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
                // A capture that wrote no file sends nothing.
                if (cameraFile != null && cameraFile.exists())
                    sendImageMessage(cameraFile.getAbsolutePath());
            } else if (requestCode == REQUEST_CODE_LOCAL) { // 发送本地图片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    }
                }
            }
        }
    }

    /**
     * Resolves the picked Uri to a file path, through the media store's DATA column when the query
     * yields a cursor, otherwise by treating the Uri path as a file. A missing path shows a
     * centred toast and sends nothing.
     */
    public void sendPicByUri(Uri selectedImage) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = appContext.getContentResolver().query(selectedImage, filePathColumn, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            // The literal text "null" is treated the same as a missing path.
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(appContext, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageMessage(picturePath);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(appContext, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;

            }
            sendImageMessage(file.getAbsolutePath());
        }

    }

    public static String getRealFilePath( final Context context, final Uri uri ) {
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null ) data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Callers pass a plain path, which Uri.parse leaves without a scheme, so getRealFilePath
     * returns the path itself. The image body is added to the JS map only in sendMessage's success
     * callback.
     */
    public void sendImageMessage(String imagePath) {


        Uri imageUri = Uri.parse(imagePath);


        EMMessage _message = EMMessage.createImageSendMessage(getRealFilePath(appContext,imageUri), false, toChatUsername);
        System.out.println("这是Image的Message===" + _message);
        WritableMap params = Arguments.createMap();

        WritableMap extMap = getExtStrToMap(ext);
        WritableMap messageMap = getMessageMap(_message, extMap);


        params.putMap("message", messageMap);


        sendMessage(_message, params);
    }


    private void sendAtMessage(String message) {

        // 仅支持群聊
        if (chatType != 2) {
            EMLog.e("sendAtMessage", "only support group chat message");
            return;
        }
        EMMessage _message = EMMessage.createTxtSendMessage(message, toChatUsername);
        _message.setAttribute("ext", ext);
        EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
        if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())
                && EaseAtMessageHelper.get().containsAtAll(message)) {
            _message.setAttribute("em_at_list", "ALL");
        } else {
            _message.setAttribute("em_at_list", EaseAtMessageHelper.get().atListToJsonArray(EaseAtMessageHelper.get().getAtMessageUsernames(message)));
        }

        WritableMap params = Arguments.createMap();

        WritableMap extMap = getExtStrToMap(ext);
        WritableMap messageMap = getMessageMap(_message, extMap);
        WritableMap textBody = getTextBodyMap((EMTextMessageBody) _message.getBody());


        params.putMap("message", messageMap);

        params.putMap("body", textBody);

        sendMessage(_message, params);
    }


    /**
     * Sets the chat type and ext again, so every send path carries them whichever builder created
     * the message. A null message returns before anything is sent.
     */
    public void sendMessage(final EMMessage message, final WritableMap map) {

        if (message == null) {
            return;
        }
        message.setChatType(chatType == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        message.setAttribute("ext", ext);

        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        // The callback resolves the promise of this send. It always resolves and never rejects; a
        // failed send resolves the same map with "error": true.
        final Promise promise = this.promise;
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {

                // Image results get their body here, after the send has succeeded, so the body
                // reflects the message state after sending.
                if (message.getType().equals(EMMessage.Type.IMAGE)) {
                    WritableMap imageBody = getImageBodyMap((EMImageMessageBody) message.getBody());
                    map.putMap("body", imageBody);
                }

                promise.resolve(map);
            }

            @Override
            public void onError(int code, String error) {
                map.putBoolean("error", true);
                promise.resolve(map);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }


    /**
     * Builds a map from each declared field by calling its getter named "get" plus the capitalised
     * field name, for example chatId uses getChatId. Fields whose type string matches none listed
     * are skipped, and Object fields recurse. Any exception, such as a field without a public
     * getter, ends the loop and returns the fields gathered so far.
     */
    private WritableMap reflectAttribute(Object obj) {
        WritableMap params = Arguments.createMap();
        try {
            Field[] fields = obj.getClass().getDeclaredFields();
//取得所有的字段数组
            for (int i = 0; i < fields.length; i++) {
                String attributeName = fields[i].getName();
                String attributeType = fields[i].getGenericType().toString();

                String str = attributeName.substring(0, 1);//取第一个字母
                String str2 = attributeName.substring(1, attributeName.length());//第一个字母后面的所有字母
                Method method = obj.getClass().getMethod("get" + str.toUpperCase() + str2);

                if (attributeType.equals("class Java.lang.String")) {
                    String attributeValue = (String) method.invoke(obj);
                    params.putString(attributeName, attributeValue);
                } else if (attributeType.equals("class java.lang.Integer")) {
                    Integer attributeValue = (Integer) method.invoke(obj);
                    params.putInt(attributeName, attributeValue);
                } else if(attributeType.equals("class java.lang.Short")) {
                    Short attributeValue = (Short) method.invoke(obj);
                    // The Short is widened to double because WritableMap offers no short setter.
                    params.putDouble(attributeName, attributeValue);
                } else if(attributeType.equals("class java.lang.Double")) {
                    Double attributeValue = (Double) method.invoke(obj);
                    params.putDouble(attributeName, attributeValue);
                } else if(attributeType.equals("class java.lang.Boolean")) {
                    Boolean attributeValue = (Boolean) method.invoke(obj);
                    params.putBoolean(attributeName, attributeValue);
                } else if(attributeType.equals("class java.lang.Object")) {
                    Object attributeValue = method.invoke(obj);
                    WritableMap writableMap = reflectAttribute(attributeValue);
                    params.putMap(attributeName, writableMap);
                }

            }
        } catch (Exception e) {
            System.out.println("这是异常-------" + e);
        }
        return params;
    }


    /**
     * The messages as JS gets them when they arrive: {message, body}, where only TXT and IMAGE
     * messages get a body.
     */
    public WritableArray getMessageArray(List<EMMessage> messages) {
        // Unlike the live listener, this converts every message in the list and keeps their order.
        WritableArray array = Arguments.createArray();
        for (EMMessage message : messages) {
            WritableMap params = Arguments.createMap();
            params.putMap("message", getMessageMap(message, getExtMap(message.ext())));
            if (message.getType().equals(EMMessage.Type.TXT)) {
                params.putMap("body", getTextBodyMap((EMTextMessageBody) message.getBody()));
            } else if (message.getType().equals(EMMessage.Type.IMAGE)) {
                params.putMap("body", getImageBodyMap((EMImageMessageBody) message.getBody()));
            }
            array.pushMap(params);
        }
        return array;
    }


    /**
     * ext is nested as given: received messages carry {ext: raw string}, sent ones carry the
     * output of getExtStrToMap, {ext: {uuid, id, chatId, direction, consultationId, type}}.
     */
    private WritableMap getMessageMap(EMMessage message, WritableMap extMap) {

        System.out.println("这是Image的Message===" + message);


        WritableMap messageMap = Arguments.createMap();
        messageMap.putString("from", message.getFrom());
        messageMap.putString("to", message.getTo());
        messageMap.putString("messageId", message.getMsgId());
        messageMap.putMap("ext", extMap);


        return messageMap;

    }

    private WritableMap getTextBodyMap(EMTextMessageBody body) {

        WritableMap bodyMap = Arguments.createMap();
        System.out.println("这是body--");
        bodyMap.putString("txt", body.getMessage());
        bodyMap.putString("type", "EMMessageBodyTypeText");
        return bodyMap;
    }

    private WritableMap getImageBodyMap(EMImageMessageBody body) {

        WritableMap bodyMap = Arguments.createMap();
        System.out.println("这是body--" + body);

        // Only the remote URL and a type tag reach JS; no local path or size is included.
        bodyMap.putString("remotePath", body.getRemoteUrl());

        bodyMap.putString("type", "EMMessageBodyTypeImage");
        return bodyMap;
    }


    /**
     * Parses the ext JSON with Gson into ExtBean and copies six string fields; fields absent from
     * the JSON come through as null. Wrapping the result under "ext" gives sent messages the same
     * outer shape that getExtMap gives received ones. ext must be a JSON object, since Gson
     * returns null for null or empty input.
     */
    private WritableMap getExtStrToMap(String extStr) {
        WritableMap extMap = Arguments.createMap();


        ExtBean extBean = new Gson().fromJson(extStr, ExtBean.class);

        extMap.putString("uuid", extBean.getUuid());
        extMap.putString("id", extBean.getId());
        extMap.putString("chatId", extBean.getChatId());
        extMap.putString("direction", extBean.getDirection());
        extMap.putString("consultationId", extBean.getConsultationId());
        extMap.putString("type", extBean.getType());


        WritableMap extStrMap = Arguments.createMap();
        extStrMap.putMap("ext", extMap);
        return extStrMap;
    }


    /**
     * Reads only the string under "ext"; a missing key gives a null string, and a non-string value
     * throws ClassCastException.
     */
    private WritableMap getExtMap(Map<String, Object> extFields) {

        String extStr = (String) extFields.get("ext");

        WritableMap extMap = Arguments.createMap();
        extMap.putString("ext", extStr);

        return extMap;
    }


    /***
     * 挂断正在进行的通话
     */
    void endCall() {
        // Any failure is logged and ignored, so logout always goes on to the SDK logout.
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs after logout in both outcomes; with an empty body it clears no state.
     */
    void reset() {
    }


    /**
     * Emits through RCTDeviceEventEmitter; JS listeners subscribe by eventName, for example
     * EasemobReminder for incoming messages.
     */
    private void sendMessageEvent(ReactContext reactContext, String eventName, WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
