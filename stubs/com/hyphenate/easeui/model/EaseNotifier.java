/*
 * Stand-in for EaseUI, the Hyphenate chat UI kit (not served): posts the status-bar notification of a new
 * message, with the text that the app's provider gives.
 */
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;

public class EaseNotifier {

    private static final int NOTIFY_ID = 341;
    private EaseNotificationInfoProvider notificationInfoProvider;

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    /**
     * Unlike EaseUI, which falls back to default text when no provider is set and also uses the
     * provider's title and launch intent, this stub needs a provider and shows only its text.
     */
    public void onNewMsg(EMMessage message) {
        Context context = EaseUI.getInstance().getContext();
        String text = notificationInfoProvider.getDisplayedText(message);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setTicker(text).setContentText(text).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFY_ID, notification);
    }

    public interface EaseNotificationInfoProvider {

        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }
}
