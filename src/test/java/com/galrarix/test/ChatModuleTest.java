/*
 * Tests the Easemob module through the client doubles: login and logout, sending text, voice and
 * image messages, camera and gallery picks, history paging, incoming-message reminders and
 * notifications, disconnect events, stored profiles and notifier text. setUp logs in, mounts
 * external storage and registers MediaProvider as the media store, so picture lookups and scans
 * reach it. Answer objects capture each promise's value, code or error. idle() drains the main
 * looper so queued callbacks run before the asserts.
 */
package com.galrarix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.galrarix.HuanXinInfoDBHelper;
import com.galrarix.chat.ChatHelper;
import com.galvovex.dlyyyypatientapp.AppTest;
import com.galvovex.dlyyyypatientapp.R;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ChatModuleTest extends AppTest {

    /**
     * Every send carries this ext JSON, and its consultationId c9 is read back from the echoed
     * message.
     */
    private static final String EXT = "{\"uuid\":\"u1\",\"consultationId\":\"c9\"}";
    private TestModule easemob;
    private MediaProvider media;

    @Before
    public void setUp() {
        // Logs in as "patient", the sender the assertions expect.
        easemob = login();
        // The camera path needs mounted storage, and one test switches it to removed to check the
        // refusal.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering under MediaStore.AUTHORITY makes gallery queries and file scans hit
        // MediaProvider.
        media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void showToastsTheMessage() {
        easemob.show("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRejectedAndLogoutEndsTheCall() {
        Answer wrong = new Answer();
        easemob.easeLogin("patient", "wrong", wrong);
        // A wrong password rejects with code "202".
        assertEquals("202", wrong.code);

        List<CallState> states = new ArrayList<>();
        // Records every call state in order, so the test can check exactly which states logout
        // produced.
        EMCallStateChangeListener listener = states::add;
        EMClient.getInstance().callManager().addCallStateChangeListener(listener);
        // Dialing gives CONNECTING. Logout with true must then end the call, which adds
        // DISCONNECTED.
        ChatHelper.getInstance().makeVideoCall("doctor");
        Answer logout = new Answer();
        easemob.easeLogout(true, logout);
        assertEquals("success", logout.value);
        assertEquals(Arrays.asList(CallState.CONNECTING, CallState.DISCONNECTED), states);
        // The listener is removed so it does not stay registered on the shared call manager after
        // this test.
        EMClient.getInstance().callManager().removeCallStateChangeListener(listener);
    }

    @Test
    public void textMessageResolvesAfterTheSendWithMessageAndBody() {
        Answer answer = new Answer();
        Answer second = new Answer();
        easemob.easeSendTextMessage("你好", 1, "doctor", EXT, answer);
        easemob.easeSendTextMessage("再见", 1, "doctor", EXT, second);
        // Neither send is settled until the looper runs, because the answer waits for the send to
        // finish.
        assertNull(answer.value);
        idle();
        // The second answer is checked first to show each send settles its own promise with its
        // own body.
        assertEquals("再见", get(second.value, "body", "txt"));
        assertEquals("patient", get(answer.value, "message", "from"));
        assertEquals("doctor", get(answer.value, "message", "to"));
        // The ext attribute comes back parsed under message.ext.ext, so its keys can be read.
        assertEquals("c9", get(answer.value, "message", "ext", "ext", "consultationId"));
        assertEquals("你好", get(answer.value, "body", "txt"));
    }

    @Test
    public void groupMentionsCarryTheAtList() {
        // Creates two groups owned by different users: ownGroup by "patient" and otherGroup by
        // "doctor".
        EMClient.getInstance().groupManager().createGroup("ownGroup", "patient");
        EMClient.getInstance().groupManager().createGroup("otherGroup", "doctor");
        easemob.easeSendTextMessage("@all 开会", 2, "ownGroup", EXT, new Answer());
        easemob.easeSendTextMessage("@doctor 你好", 2, "otherGroup", EXT, new Answer());
        // @all in ownGroup stores "ALL" as the at-list. A named mention in otherGroup stores a
        // JSON array of names, ["doctor"].
        assertEquals("ALL", lastMessage("ownGroup").ext().get("em_at_list"));
        // Chat type 2 makes the message a GroupChat, while type 1 elsewhere gives a single Chat.
        assertEquals(EMMessage.ChatType.GroupChat, lastMessage("ownGroup").getChatType());
        assertEquals("[\"doctor\"]", lastMessage("otherGroup").ext().get("em_at_list").toString());
    }

    @Test
    public void voiceMessageIsSent() throws IOException {
        File voice = file("voice.amr");
        // An empty file is enough. The check is only that a single-chat voice message lands in the
        // doctor conversation.
        easemob.easeSendVoiceMessage(voice.getPath(), 3, 1, "doctor");
        idle();
        EMMessage message = lastMessage("doctor");
        assertEquals(EMMessage.Type.VOICE, message.getType());
        assertEquals(EMMessage.ChatType.Chat, message.getChatType());
    }

    @Test
    public void imageFromPathResolvesWithRemotePathAndMissingFileWithError() throws IOException {
        File image = file("a.jpg");
        Answer sent = new Answer();
        easemob.easeSendImageMessage("doctor", 1, image.getPath(), EXT, sent);
        idle();
        assertEquals("doctor", get(sent.value, "message", "to"));
        // The echoed remote path is the file Uri, the same form MediaProvider.call returns for a
        // scanned path.
        assertEquals(Uri.fromFile(image).toString(), get(sent.value, "body", "remotePath"));

        Answer failed = new Answer();
        easemob.easeSendImageMessage("doctor", 1, "/no/such.jpg", EXT, failed);
        idle();
        // A missing file still resolves the promise, with "error" true in the value, rather than
        // rejecting it.
        assertEquals(true, get(failed.value, "error"));
    }

    @Test
    public void photoFromCameraIsSentOnceTaken() throws IOException {
        Answer answer = new Answer();
        easemob.easeSelectPicFromCamera("doctor", EXT, answer);
        // The capture intent names its output file, and the file name starts with the logged-in
        // user.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertTrue(photo.getName().startsWith("patient"));
        // No camera runs here, so the test creates the photo file itself before reporting
        // RESULT_OK.
        photo.createNewFile();
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        assertEquals(Uri.fromFile(photo).toString(), get(answer.value, "body", "remotePath"));

        // Without storage the module shows a toast and starts no capture activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        easemob.easeSelectPicFromCamera("doctor", EXT, new Answer());
        assertEquals(activity.getString(R.string.sd_card_does_not_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void pictureFromGalleryIsSentUnlessCancelledOrNotFound() throws IOException {
        File picture = file("b.jpg");
        media.picturePath = picture.getPath();
        Uri uri = Uri.parse("content://media/external/images/media/7");

        Answer answer = new Answer();
        // A cancelled pick settles nothing. A later OK pick on the same Answer then sends the
        // picture.
        assertEquals(Intent.ACTION_PICK, pick(answer, Activity.RESULT_CANCELED, uri).getAction());
        assertNull(answer.value);
        pick(answer, Activity.RESULT_OK, uri);
        // The content Uri is resolved through MediaProvider.query to picturePath, and that file is
        // sent.
        assertEquals(Uri.fromFile(picture).toString(), get(answer.value, "body", "remotePath"));

        // A file Uri to a nonexistent picture gives the cant_find_pictures toast.
        pick(new Answer(), Activity.RESULT_OK, Uri.fromFile(new File("/no/such.jpg")));
        assertEquals(activity.getString(R.string.cant_find_pictures), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyGivesAllMessagesAndOlderPages() {
        for (String text : new String[]{"一", "二", "三"}) {
            // The sends are stored at once, so history sees all three without idling.
            easemob.easeSendTextMessage(text, 1, "nurse", EXT, new Answer());
        }
        Answer all = new Answer();
        easemob.getAllChatMessages("nurse", all);
        List<?> messages = (List<?>) all.value;
        assertEquals(3, messages.size());
        assertEquals("三", get(messages.get(2), "body", "txt"));
        Answer page = new Answer();
        // Asks for 2 messages older than "三", which gives "一" and "二" in the order
        // getAllChatMessages lists them.
        easemob.loadMoreMsgFromDB("nurse", 2, (String) get(messages.get(2), "message", "messageId"), page);
        assertEquals(messages.subList(0, 2), page.value);

        Answer none = new Answer();
        // A peer with no conversation rejects, so error is set.
        easemob.getAllChatMessages("stranger", none);
        assertNotNull(none.error);
    }

    @Test
    public void incomingMessageEmitsReminderAndPostsNotificationUnlessSwitchedOff() {
        // A text body that is an image link shows as "[图片]" in the notification while the reminder
        // keeps the raw text.
        EMMessage message = EMMessage.createTxtSendMessage("http://a.clouddn.com/b.jpg", "patient");
        message.setFrom("doctor");
        message.setAttribute("ext", EXT);
        EMClient.getInstance().chatManager().receive(message);
        Object reminder = events.get("EasemobReminder");
        assertEquals("doctor", get(reminder, "message", "from"));
        assertEquals(EXT, get(reminder, "message", "ext", "ext"));
        assertEquals("http://a.clouddn.com/b.jpg", get(reminder, "body", "txt"));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 6 and carries the app name as title.
        Notification notification = shadowOf(manager).getNotification(6);
        assertEquals(activity.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("[图片]", notification.extras.getString(Notification.EXTRA_TEXT));

        // With notifications switched off, the reminder event is still emitted but nothing is
        // posted.
        ChatHelper.setNotiFc(false);
        manager.cancelAll();
        EMClient.getInstance().chatManager().receive(incoming("在吗", "doctor"));
        assertEquals("在吗", get(events.get("EasemobReminder"), "body", "txt"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void lostConnectionEmitsByCodeAndNetwork() {
        EMClient client = EMClient.getInstance();
        // Code 206 is sent twice, but only one USER_LOGIN_ANOTHER_DEVICE event may result.
        client.disconnect(206);
        client.disconnect(206);
        client.disconnect(207);
        client.disconnect(2);
        idle();
        // Code 2 is sent once with a network and once without, which lets both CONNECT_FAIL and
        // INTERNET_FAIL appear.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        client.disconnect(2);
        idle();
        assertEquals(1, Collections.frequency(eventNames, "USER_LOGIN_ANOTHER_DEVICE"));
        assertTrue(eventNames.containsAll(Arrays.asList(
                "EASE_MOB_USER_REMOVED", "EASE_MOB_CONNECT_FAIL", "EASE_MOB_INTERNET_FAIL")));
    }

    @Test
    public void storedUsersComeBackFromTheProfileProvider() {
        HuanXinInfoDBHelper db = new HuanXinInfoDBHelper(activity);
        // Inserting "doctor" again reports true, and the later row wins: the profile gives 王医生 and
        // b.png.
        assertTrue(db.insertUserInfo("doctor", "李医生", "a.png"));
        assertTrue(db.insertUserInfo("nurse", "张护士", "c.png"));
        assertTrue(db.insertUserInfo("doctor", "王医生", "b.png"));
        EaseUser user = EaseUI.getInstance().getUserProfileProvider().getUser("doctor");
        assertEquals("王医生", user.getNick());
        assertEquals("b.png", user.getAvatar());
        // An unknown user gives no profile, so the result is null.
        assertNull(EaseUI.getInstance().getUserProfileProvider().getUser("stranger"));
    }

    @Test
    public void notifierTextShowsNickMasksFacesAndNamesMentions() {
        new HuanXinInfoDBHelper(activity).insertUserInfo("doctor", "李医生", "a.png");
        // The stored nick replaces the username, and an emoji code such as [微笑] is masked as [表情].
        assertEquals("李医生: 你好[表情]", notifierText(incoming("你好[微笑]", "doctor")));
        EMMessage atMe = incoming("@patient 在吗", "nurse");
        atMe.setAttribute("em_at_list", "[\"patient\"]");
        // A message whose at-list names the current user gives the mention text. "nurse" has no
        // stored nick, so the username is used.
        assertEquals("nurse 在群里@了你", notifierText(atMe));
    }

    /** The device's media store: a file that it scans keeps its file Uri; it holds one picture. */
    public static class MediaProvider extends ContentProvider {
        String picturePath;

        /**
         * Returning true marks the provider as loaded, so Robolectric can serve requests from it.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * The method name and extras are ignored. The path in arg comes back as a file Uri under
         * EXTRA_STREAM.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        /**
         * The Uri and selection are ignored. The cursor has one row whose first column holds
         * picturePath.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picturePath});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Starts a gallery pick and answers it with the given result code and Uri. It then idles so
     * the module's handling runs, and returns the pick intent for inspection.
     */
    private Intent pick(Answer answer, int resultCode, Uri picked) {
        easemob.easeSelectPicFromLocal("doctor", EXT, answer);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, resultCode, new Intent().setData(picked));
        idle();
        return pick;
    }

    /**
     * Feeds the message to the notifier and reads the ticker of the first posted notification.
     */
    private String notifierText(EMMessage message) {
        EaseUI.getInstance().getNotifier().onNewMsg(message);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().get(0).tickerText.toString();
    }

    /**
     * Builds an outgoing message to "patient" and then overrides the sender, so it looks like a
     * message received from 'from'.
     */
    private static EMMessage incoming(String text, String from) {
        EMMessage message = EMMessage.createTxtSendMessage(text, "patient");
        message.setFrom(from);
        return message;
    }

    /**
     * Returns the newest message in the peer's conversation.
     */
    private static EMMessage lastMessage(String peer) {
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(peer).getAllMessages();
        return messages.get(messages.size() - 1);
    }

    /**
     * Makes an empty file in the cache dir. The assert fails if the name already exists, so each
     * name must be unused.
     */
    private File file(String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        assertTrue(file.createNewFile());
        return file;
    }
}
