/*
 * Runs one video call through the call manager. onCreate marks ChatHelper as in a call, binds the
 * local and remote surfaces, registers a state listener, then either shows the incoming state or
 * dials. State changes drive the screen: ACCEPTED hides the answer button and starts the timer,
 * and DISCONNECTED stops the timer and finishes. The answer button's visibility also records
 * whether an incoming call is still unanswered, which the hang-up path reads. The listener is
 * registered before dialing so it catches CONNECTING, and onDestroy undoes both the listener and
 * the flag.
 */
package com.galrarix.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrarix.chat.ChatHelper;
import com.galrarix.chat.widget.MyChronometer;
import com.galvovex.dlyyyypatientapp.R;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;

/**
 * 视频通话界面: calls "username", or answers its call when "isComingCall". The timer runs from the
 * answer, and the screen closes when the call ends.
 */
public class VideoCallActivity extends Activity implements View.OnClickListener {

    private TextView callStateTextView;
    private MyChronometer chronometer;
    private Button answerBtn;
    private EMCallStateChangeListener callStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        // Stays true from here until onDestroy, for as long as this screen lives.
        ChatHelper.getInstance().isVideoCalling = true;
        callStateTextView = findViewById(R.id.tv_call_state);
        chronometer = findViewById(R.id.chronometer);
        answerBtn = findViewById(R.id.btn_answer_call);
        answerBtn.setOnClickListener(this);
        findViewById(R.id.btn_hangup_call).setOnClickListener(this);
        // The call manager draws into these two views, so they must exist before a call connects.
        EMClient.getInstance().callManager().setSurfaceView(findViewById(R.id.local_surface),
                findViewById(R.id.opposite_surface));

        callStateListener = new EMCallStateChangeListener() {
            @Override
            public void onCallStateChanged(final CallState callState) {
                // Views may only be changed on the UI thread, so every state change is handled
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (callState) {
                            case CONNECTING:
                                callStateTextView.setText(R.string.call_connecting);
                                break;
                            case ACCEPTED:
                                answerBtn.setVisibility(View.GONE);
                                callStateTextView.setText(R.string.call_accepted);
                                // Setting the base to now makes the timer count from the moment of
                                // acceptance, starting at 00:00.
                                chronometer.setBase(SystemClock.elapsedRealtime());
                                chronometer.start();
                                break;
                            case DISCONNECTED:
                                // finish() leads to onDestroy, which removes this listener and
                                // clears the calling flag.
                                chronometer.stop();
                                finish();
                                break;
                        }
                    }
                });
            }
        };
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);

        // An incoming call keeps the answer button visible. An outgoing call hides it at once, so
        // hanging up takes the endCall branch.
        if (getIntent().getBooleanExtra("isComingCall", false)) {
            callStateTextView.setText(R.string.call_incoming);
        } else {
            answerBtn.setVisibility(View.GONE);
            ChatHelper.getInstance().makeVideoCall(getIntent().getStringExtra("username"));
        }
    }

    @Override
    public void onClick(View v) {
        // For the hang-up button, the answer button's visibility picks the branch: while it is
        // visible the incoming call is unanswered and gets rejected, and once it is gone the call
        // is ended.
        if (v.getId() == R.id.btn_answer_call) {
            EMClient.getInstance().callManager().answerCall();
        } else if (answerBtn.getVisibility() == View.VISIBLE) {
            //未接听的来电，挂断即拒接
            EMClient.getInstance().callManager().rejectCall();
        } else {
            EMClient.getInstance().callManager().endCall();
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, the manager would keep calling a listener that touches views of a
        // destroyed screen.
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        ChatHelper.getInstance().isVideoCalling = false;
        super.onDestroy();
    }
}
