/*
 * Change-password form: on submit it checks that all three fields are non-blank and that the new
 * password matches the confirmation, then posts the user id with the old and new passwords to the
 * user/update_password endpoint. A progress dialog is shown while the request runs and is closed
 * in the success callback. That callback finishes the screen when the server reports success and
 * otherwise shows the server's message.
 */
package com.dq.itopic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dq.itopic.bean.StringResponse;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.zalrira.snail.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class MineSystemPasswordActivity extends BaseActivity {
    private EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        initData();
        initViews();
    }

    private void initData() {
        initTitleBar();
    }

    private void initViews() {
        initTitleBar();
        Button release = (Button) findViewById(R.id.release_btn);
        oldPassword = (EditText) findViewById(R.id.old_password_et);
        newPassword = (EditText) findViewById(R.id.new_password_et1);
        confirmPassword = (EditText) findViewById(R.id.new_password_et2);
        // 提交
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 验证: 密码不能为空
                if (oldPassword.getText().toString().trim().equals("")
                        || newPassword.getText().toString().trim().equals("")
                        || confirmPassword.getText().toString().trim().equals("")) {

                    // A field of only spaces, such as "   ", trims to "" and stops the submit
                    // here.
                    showToast("密码不能为空");
                    // 验证两次密码是否一致
                } else if (!newPassword.getText().toString().trim().equals(confirmPassword.getText().toString().trim())) {
                    showToast("两次密码不一致");
                } else {
                    // initProgressDialog prepares the inherited progressDialog field before it is
                    // shown; onSuccess dismisses it.
                    initProgressDialog();
                    progressDialog.show();
                    // The new password is sent trimmed (" 123 " goes out as "123"), while the old
                    // password is sent exactly as typed.
                    final String newPasswordText = newPassword.getText().toString().trim();
                    Map<String, String> params = new HashMap<>();
                    params.put("userid", getUserID());
                    params.put("old_password", oldPassword.getText().toString());
                    params.put("new_password", newPasswordText);
                    OkHttpHelper.getInstance().post(ApiConfig.getBaseUrl() +  "user/update_password", params, new BaseResponseCallback<StringResponse>(StringResponse.class) {
                        @Override
                        public void onSuccess(Response response, StringResponse result) {
                            progressDialog.dismiss();
                            // The trimmed new password is attached to the result as its tag before
                            // the success check.
                            result.setTag(newPasswordText);
                            // On success the screen closes; on failure it stays open and shows the
                            // message from the server.
                            if(result.isSuccess()){
                                showToast("修改成功");
                                finish();
                            } else {
                                showToast(result.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }
}
