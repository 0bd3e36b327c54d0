/*
 * Signs a user in by posting the entered mobile number and password to the education server's
 * user/login endpoint, then logs into the chat server through ChatManager with this activity as
 * the LoginListener. The form is prefilled with the saved mobile number, and the keyboard opens on
 * whichever field needs input next. A response code of 0 saves the returned user and its token;
 * any other code closes the progress dialog and shows a toast. Both chat callbacks close the
 * dialog and replace this screen with MainActivity, so a chat failure still enters the app.
 */
package com.dq.itopic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baoyz.treasure.Treasure;
import com.dq.itopic.bean.UserResponse;
import com.dq.itopic.manager.ChatManager;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.zalrira.snail.R;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.business.home.MainActivity;
import com.zalrira.snail.util.ServerUrls;

import java.util.HashMap;

import okhttp3.Response;

public class UserLoginActivity extends BaseActivity implements ChatManager.LoginListener {

    /**
     * Both fields are assigned in initViews, so onCreate must call it before initListeners, whose
     * click handler reads them.
     */
    private EditText username, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initViews();
        initListeners();
    }

    private void initViews() {
        setBackButtonVisible(false, null);
        username = (EditText) findViewById(R.id.username_et);
        password = (EditText) findViewById(R.id.check_pw_et);
        username.setText(getApp().getUserManager().getSavedMobile());
        // With a saved mobile number the password field gets focus; the keyboard is shown through
        // a 150 ms delayed post because a soft keyboard requested during onCreate often does not
        // appear.
        if (!username.getText().toString().trim().equals("")) {
            password.requestFocus();
            new Handler().postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     showKeyboard(password);
                 }
             }, 150);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(username);
                }
            }, 150);
        }
    }

    private void initListeners() {
        initBackButtonListener();
        Button buttonLogin = (Button) findViewById(R.id.login_btn);
        buttonLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideKeyboard();
                // The dialog stays open through the chat login on success and is only dismissed by
                // a LoginListener callback or a nonzero response code.
                progressDialog.show();
                // Both values are trimmed, so surrounding spaces are never sent; empty fields are
                // still posted because nothing checks them here.
                final String userNickName = username.getText().toString().trim();
                final String userPassword = password.getText().toString().trim();

                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", userNickName);
                map.put("password", userPassword);
                OkHttpHelper.getInstance().postJson(ServerUrls.getEduBaseUrl() + "user/login", map, new BaseResponseCallback<UserResponse>(UserResponse.class) {
                    @Override
                    public void onSuccess(Response response, UserResponse userResponse) {
                        // The user is saved before the chat login starts, and the returned token
                        // is then written to SnailPreferences through Treasure.
                        if (userResponse.getCode() == 0) {
                            getApp().getUserManager().saveUser(userResponse.getData());
                            // 调用sdk登陆方法登陆聊天服务器
                            getApp().getChatManager().login(UserLoginActivity.this, userResponse.getData().getUserid(), userResponse.getData().getName(), UserLoginActivity.this);
                            Treasure.get(UserLoginActivity.this, SnailPreferences.class)
                                    .setToken(userResponse.getData().getToken());
                        } else {
                            progressDialog.dismiss();
                            showToast("请检查用户名、密码是否正确!");
                        }
                    }
                });
            }
        });

        View lostPwTV = findViewById(R.id.lost_password_tv);
        lostPwTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserLoginActivity.this, UserFindPasswordActivity.class);
                startActivity(intent);
            }
        });

        TextView tvPeReg = (TextView) findViewById(R.id.go_reg_tv);
        tvPeReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserLoginActivity.this, UserRegMobileActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        progressDialog.dismiss();
        Intent intent = new Intent(UserLoginActivity.this, MainActivity.class);
        // SINGLE_TOP reuses MainActivity if it is already on top, and finish removes this screen
        // so Back does not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginError(int code, String message) {
        progressDialog.dismiss();
        // The same navigation as success, so the error code and message are ignored and the user
        // still reaches the main screen.
        Intent intent = new Intent(UserLoginActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
