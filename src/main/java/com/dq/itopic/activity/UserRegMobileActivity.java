/*
 * First registration step: the user enters a phone number, requests an SMS code and verifies it.
 * The send and verify buttons are handled by SendCodeClickListener and VerifyClickListener, which
 * use this activity's package-private views and dialog. After a code is sent, startCountdown ticks
 * a Timer once a second, and each tick posts message 25 to CountdownHandler. The handler updates
 * the button text on the main thread and calls resetCodeButton when the count runs out, and
 * onDestroy cancels the task and the timer. The title-right button skips verification and opens
 * the next step in auto mode with a generated number.
 */
package com.dq.itopic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dq.itopic.tools.TopicUtils;
import com.zalrira.snail.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class UserRegMobileActivity extends BaseActivity {

    public static String appKeyHex = "YOUR_SMS_APP_KEY";
    public static String appSignHex = "YOUR_SMS_APP_SECRET";
    /**
     * Package-private so the listener classes in this package can read and update them.
     */
    EditText phoneEdit, checkCodeEdit;
    Button getCodeButton;
    String localCode;
    /**
     * One Timer serves the activity's whole lifetime; each countdown adds a new task to it, and it
     * is cancelled in onDestroy.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private int countdownSeconds;
    private final int countdownTotal = 60;

    /**
     * The handler is created on the main thread along with the activity, so its messages are
     * handled there even though the timer posts from its own thread.
     */
    private CountdownHandler handler = new CountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_reg_mobile);
        initViews();
        bindListeners();
    }

    private void initViews() {
        initTitleBar();
        countdownTimer = new Timer();
        phoneEdit = (EditText) findViewById(R.id.phone_et);
        checkCodeEdit = (EditText) findViewById(R.id.check_pw_et);
        setTitleRight(false, null);
        // Showing the keyboard 150 ms later lets the layout attach first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserRegMobileActivity.this.showKeyboard(phoneEdit);
            }
        }, 150);

        localCode = TopicUtils.generateRandomCode();
        Log.d("SMS", "localCode = " + localCode);
    }

    final void startCountdown() {
        countdownSeconds = countdownTotal;
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so it only posts a message; all view changes happen in
                // CountdownHandler.
                handler.sendEmptyMessage(25);
            }
        };
        // The first tick runs at once, then one follows every second. The label reads 59 after the
        // first tick and 0 after the sixtieth, and the sixty-first tick resets the button.
        countdownTimer.schedule(countdownTask,0,1000);
    }

    void resetCodeButton() {
        if (countdownTask != null) {
            // Cancelling stops further ticks; the button then becomes clickable again with its
            // original label.
            countdownTask.cancel();
        }
        getCodeButton.setClickable(true);
        getCodeButton.setText("获取验证码");
    }

    private void bindListeners() {
        getCodeButton = (Button) findViewById(R.id.check_pw_get_btn);
        getCodeButton.setText("获取验证码");
        getCodeButton.setOnClickListener(new SendCodeClickListener(this));
        findViewById(R.id.voice_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneEdit.getText().toString().equals(""))
                    showToast("请输入手机号码");
                else {
                    // Locks and labels the button like the SMS path and shows the dialog; this
                    // listener makes no request itself.
                    if (getCodeButton.isClickable()) {
                        getCodeButton.setClickable(false);
                        getCodeButton.setText(countdownTotal + "秒后重获");
                    }
                    loadingDialog.show();
                }

            }
        });
        findViewById(R.id.next_btn).setOnClickListener(new VerifyClickListener(this));
        findViewById(R.id.gotologin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserRegMobileActivity.this, UserLoginActivity.class);
                startActivity(intent);
            }
        });
        // Opens registration with a generated mobile number and automatic submit
        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserRegMobileActivity.this, UserRegInfoPersonalActivity.class);
                String curtime = System.currentTimeMillis() + "";
                // A leading 1 followed by the last ten digits of the millisecond clock gives an
                // eleven-digit number, so a clock of "1234567890123" gives "14567890123".
                intent.putExtra("mobile", "1" + curtime.substring(curtime.length() - 10 , curtime.length()));
                intent.putExtra("auto",true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        // The task is cancelled before the timer; a cancelled Timer takes no new tasks, so it is
        // nulled along with the activity.
        countdownTimer.cancel();
        countdownTimer = null;
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    private static class CountdownHandler extends Handler {
        /**
         * The reference is weak so a message queued after the activity is gone neither keeps it
         * alive nor touches its views.
         */
        private WeakReference<Context> activityRef;

        public CountdownHandler(Context context) {
            activityRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            UserRegMobileActivity activity = (UserRegMobileActivity) activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 25:
                        // At zero the countdown ends on this tick; otherwise the count drops by
                        // one and the new value is shown.
                        if(activity.countdownSeconds <= 0){
                            activity.resetCodeButton();
                        }else {
                            activity.countdownSeconds--;
                            activity.getCodeButton.setText(activity.countdownSeconds + "秒后重获");
                        }
                        break;
                }
            }
        }
    }
}
