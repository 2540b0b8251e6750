/*
 * Runs a live push screen. The SipProfile from the launching Intent registers liveView, which then
 * reports call statuses and incoming text through listeners set in onCreate. Both kinds of
 * callback are moved onto the main thread before updateStatus or addMessage change any view.
 * Incoming and typed messages go into the shared messages list that MessageAdapter displays. Typed
 * messages are also posted to the server, with the current call's device ID as the target.
 * onDestroy stops the stream and then unregisters SIP.
 */
package com.renverix.mate.video.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.MessageEntity;
import com.renverix.mate.video.ui.adapter.MessageAdapter;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.push.PushSLiveView;
import com.renverix.sip.imp.SipProfile;
import com.renverix.sip.inter.CallStatus;
import com.renverix.sip.util.XmlParser;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the view references, the message list and the last applied call status, all used only from
 * the main thread.
 */
public class PushActivity extends AppCompatActivity {

    /**
     * Intent key under which start stores the profile and onCreate reads it back; both sides
     * depend on this one field.
     */
    public static String EXTRA_PROFILE = "EXTRA_BEAN";
    private final String TAG = "MainActivity";
    /**
     * Same list instance as MessageAdapter's data; every change to it is followed by
     * notifyDataSetChanged.
     */
    private final List<MessageEntity> messages = new ArrayList<>();
    private View talkMessageView;
    private TextView stateText;
    private ImageView onlineIcon;
    private MessageAdapter messageAdapter;
    private RecyclerView messageList;
    private PushSLiveView liveView;
    private CallStatus callStatus = CallStatus.Offline;
    private EditText messageInput;
    private TextView talkNameText;
    private SipProfile profile;

    /**
     * Opens the screen with the SIP profile that onCreate passes to registerSip and sendMessage
     * later uses as the source device.
     */
    public static void start(Context context, SipProfile extra) {
        Intent intent = new Intent(context, PushActivity.class);
        intent.putExtra(EXTRA_PROFILE, extra);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Read before liveView is set up, because registerSip below needs it.
        profile = (SipProfile) getIntent().getSerializableExtra(EXTRA_PROFILE);
        //获取主页面控件
        onlineIcon = findViewById(R.id.main_online);
        stateText = findViewById(R.id.main_state);
        messageList = findViewById(R.id.messageRecyclerView);
        liveView = findViewById(R.id.liveview);
        messageInput = findViewById(R.id.message_to);
        talkNameText = findViewById(R.id.talk_name);
        talkMessageView = findViewById(R.id.talk_message);

        // liveView is initialised first, then registered with the profile, and only then given its
        // listeners.
        liveView.init(this, 1280, 720, 524288, 10, 0);
        liveView.registerSip(profile);
        liveView.setMessageListener(this::onMessage);
        // Statuses come from the SIP and push threads; the views are changed on the main thread.
        liveView.setStatusListener(status -> runOnUiThread(() -> updateStatus(status)));

        findViewById(R.id.send_message).setOnClickListener(this::sendMessage);
        findViewById(R.id.head_back).setOnClickListener(this::goBack);
        // The adapter is created here, after the listeners are attached. This is enough because
        // onMessage only posts work to the main thread, and that work cannot run until onCreate
        // returns.
        setupMessageList();
    }

    /**
     * Called by liveView for incoming text. Posting through messageList runs addMessage on the
     * main thread, so the listener's thread never touches the list or the adapter.
     */
    private void onMessage(String message) {
        Log.e(TAG, "onMessage: " + message);
        messageList.post(() -> addMessage(message));
    }

    private void addMessage(String message) {
        // Incoming text is trimmed, passed through XmlParser.stripLetterN and tagged 0, while
        // typed messages are tagged 1. Scrolling to count minus one shows the newest entry: after
        // a third message the count is 3, so index 2 is shown.
        messages.add(new MessageEntity(XmlParser.stripLetterN(message.trim()), 0));
        messageAdapter.notifyDataSetChanged();
        messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    private void updateStatus(CallStatus status) {
        // Line shows the green online state unless it is already shown: after registering (the
        // status starts as Offline) and after a call; a repeated Line changes nothing.
        if (status == CallStatus.Line) {
            if (callStatus != CallStatus.Line) {
                onlineIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dot_green));
                stateText.setText("在线");
                talkNameText.setText("");
            }
        } else if (status == CallStatus.Offline) {
            onlineIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dot_red));
            stateText.setText("离线");
            talkNameText.setText("");
        } else if (status == CallStatus.Audio) {
            talkNameText.setText("音视频通话中...");
        } else if (status == CallStatus.Video) {
            // The video text is set through a post, so it lands on a later main-thread pass than
            // the other statuses.
            talkNameText.post(PushActivity.this::showVideoTalking);
        } else if (status == CallStatus.PushFinsh) {
            talkNameText.setText("");
        }
        // Stored for every status, including ones no branch handles, so the Line check always
        // compares against the latest one.
        callStatus = status;
    }

    private void showVideoTalking() {
        talkNameText.setText("视频通话中...");
    }

    private void sendMessage(View v) {
        // An empty device ID is treated as no call in progress. This check runs before the input
        // is read, so text typed outside a call stays in the box.
        String callId = liveView.getDeviceID();
        if (TextUtils.isEmpty(callId)) {
            Toast.makeText(PushActivity.this, "当前不在通话中，无法发送消息...", Toast.LENGTH_LONG).show();
            return;
        }
        String send = messageInput.getText().toString();
        // Only zero-length input is rejected; the text is not trimmed before this check.
        if (TextUtils.isEmpty(send)) {
            Toast.makeText(PushActivity.this, "不能发送空数据", Toast.LENGTH_SHORT).show();
            return;
        }

        // The entry is shown and the box cleared before the request goes out, so the entry stays
        // in the list whatever the request's outcome.
        messages.add(new MessageEntity(XmlParser.stripLetterN(send.trim()), 1));
        messageAdapter.notifyDataSetChanged();
        messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
        messageInput.setText("");

        Map<String, String> params = UserUtils.getCommonParams();
        Map<String, String> data = new HashMap<>();
        // The server receives the text exactly as typed, not the trimmed and stripped form shown
        // in the list.
        data.put("message", send);
        data.put("sourceDeviceNum", profile.getSipUserName());
        data.put("targetDeviceNum", callId);

        // The request runs on the io scheduler and its result comes back on the main thread, which
        // is what allows the error callback to show a Toast. The success result is not used.
        HttpClientUtils.createApiStore(AppConfig.getIpAddress()).liveSendMessage(params, HttpClientUtils.toJsonRequestBody(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PushActivity::onSendSuccess, e -> {
                    onSendError(e);
                    Toast.makeText(getApplicationContext(), "消息发送失败", Toast.LENGTH_SHORT).show();
                });
    }

    private static void onSendError(Throwable e) throws Exception {
        Log.e("PushActivity", "sendMessage failed", e);
    }

    private static void onSendSuccess(BaseBean bean) throws Exception {

    }

    private void goBack(View v) {
        finish();
    }

    private void setupMessageList() {
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(messages);
        messageList.setAdapter(messageAdapter);
    }

    @Override
    protected void onDestroy() {
        // stopLive runs before unregisterSip, so if stopLive throws, unregisterSip is skipped. The
        // catch still lets super.onDestroy run.
        try {
            liveView.stopLive();
            liveView.unregisterSip();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
