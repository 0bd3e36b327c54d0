/*
 * Finds the phone, code and password fields and hands the activity itself to the two click
 * listeners. Those listeners read these package-private fields and use the activity's apiService,
 * loadingDialog and showToast. The get-code button runs the first step and the next button the
 * second. Nothing here enforces that order; the second step only checks that a code was typed.
 */
package com.dq.itopic.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.zalrira.snail.R;

/**
 * Find password, in two steps: an SMS code sent to the mobile, then a new password set with that
 * code. Started from UserLoginActivity; closes once the password is set.
 */
public class UserFindPasswordActivity extends BaseActivity {

    EditText phoneEdit, checkCodeEdit, passwordEdit;
    Button getCodeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_find_password);
        initTitleBar();
        phoneEdit = (EditText) findViewById(R.id.phone_et);
        checkCodeEdit = (EditText) findViewById(R.id.check_pw_et);
        passwordEdit = (EditText) findViewById(R.id.password_et);
        getCodeButton = (Button) findViewById(R.id.check_pw_get_btn);
        getCodeButton.setOnClickListener(new FindPasswordCodeClickListener(this));
        findViewById(R.id.next_btn).setOnClickListener(new FindPasswordResetClickListener(this));
    }
}
