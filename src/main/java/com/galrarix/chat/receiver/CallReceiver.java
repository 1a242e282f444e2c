/*
 * Reacts to an incoming-call broadcast and opens the call screen only for video calls. It passes
 * the caller and the incoming flag that VideoCallActivity reads.
 */
package com.galrarix.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrarix.chat.ui.VideoCallActivity;

/**
 * 来电广播: an incoming video call opens the call screen.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //拨打方username
        String from = intent.getStringExtra("from");
        //call type
        String type = intent.getStringExtra("type");
        // Any type other than "video", including a null type, is ignored.
        if ("video".equals(type)) {
            // A receiver's context is not an Activity, so the start needs FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(new Intent(context, VideoCallActivity.class).putExtra("username", from)
                    .putExtra("isComingCall", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
