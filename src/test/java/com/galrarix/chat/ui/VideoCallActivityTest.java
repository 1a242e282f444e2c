/*
 * Drives VideoCallActivity under Robolectric through both call directions, using the call manager
 * double to play the other party. The outgoing test checks the dialing state, the timer running
 * from acceptance and the flag cleared on destroy. The incoming test checks the intent that opens
 * the screen, then answering and hanging up.
 */
package com.galrarix.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galrarix.chat.ChatHelper;
import com.galvovex.dlyyyypatientapp.AppTest;
import com.galvovex.dlyyyypatientapp.R;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class VideoCallActivityTest extends AppTest {

    @Test
    public void outgoingCallTimesTheCallUntilTheOtherPartyHangsUp() {
        // Starting the call only fires an intent, which is caught here and used to build the
        // screen by hand.
        login().easeStartVideoCall("doctor");
        ActivityController<VideoCallActivity> call = Robolectric.buildActivity(VideoCallActivity.class,
                shadowOf(activity.getApplication()).getNextStartedActivity()).setup();
        VideoCallActivity screen = call.get();
        // The flag set in onCreate must already be visible to ChatHelper.
        assertTrue(ChatHelper.getInstance().isVideoCalling);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_answer_call).getVisibility());
        // Dialing goes straight to CONNECTING, and the answer button is hidden because the call is
        // outgoing.
        assertEquals(screen.getString(R.string.call_connecting), text(screen, R.id.tv_call_state));

        // the window hidden, as when the screen is covered: MyChronometer keeps ticking all the same
        screen.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
        // Acceptance sets the timer base to the current clock, so idling 3.5 s shows whole seconds
        // as 00:03.
        EMClient.getInstance().callManager().answerCall(); // the other party answers
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", text(screen, R.id.chronometer));

        // DISCONNECTED makes the screen call finish(). destroy() then runs onDestroy, which clears
        // isVideoCalling.
        EMClient.getInstance().callManager().endCall(); // the other party hangs up
        assertTrue(screen.isFinishing());
        call.destroy();
        assertFalse(ChatHelper.getInstance().isVideoCalling);
    }

    @Test
    public void incomingCallOpensTheScreenToAnswerAndHangUp() {
        login();
        // The ring comes in for "doctor", and the started intent must carry that caller and the
        // incoming flag.
        EMClient.getInstance().callManager().ring("doctor");
        idle();
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("doctor", opened.getStringExtra("username"));
        assertTrue(opened.getBooleanExtra("isComingCall", false));
        VideoCallActivity screen = Robolectric.buildActivity(VideoCallActivity.class, opened).setup().get();
        assertEquals(screen.getString(R.string.call_incoming), text(screen, R.id.tv_call_state));

        // The click answers, and the ACCEPTED callback hides the answer button and sets the
        // accepted text.
        screen.findViewById(R.id.btn_answer_call).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.btn_answer_call).getVisibility());
        assertEquals(screen.getString(R.string.call_accepted), text(screen, R.id.tv_call_state));
        // With the answer button gone, hang-up takes the endCall branch and the screen finishes.
        screen.findViewById(R.id.btn_hangup_call).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Reads a TextView's current text by id.
     */
    private static String text(VideoCallActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
