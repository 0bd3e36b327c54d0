/*
 * Collects free-text feedback and posts it with the current user id to the feedback/submit
 * endpoint under ApiConfig's base URL. The submit handler ignores blank input and shows the
 * progress dialog while the request runs. On the response it either confirms with a toast and
 * closes the screen, or shows the server's message and keeps the typed text for another try.
 */
package com.dq.itopic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dq.itopic.bean.BaseResponse;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.zalrira.snail.R;

import java.util.HashMap;

import okhttp3.Response;

public class UserOpinionActivity extends BaseActivity {
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_opinion);

        initViews();
        initListeners();
    }

    private void initViews() {
        setBackButtonVisible(true, null);
    }

    private void initListeners() {
        Button submit = (Button) findViewById(R.id.reg_btn);
        content = (EditText) findViewById(R.id.editText1);

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Input that is empty or only whitespace does nothing: no request, no dialog and
                // no message.
                if (!content.getText().toString().trim().equals("")) {
                    hideKeyboard();
                    progressDialog.show();

                    HashMap<String, String> map = new HashMap<>();
                    map.put("userid", getUserID());
                    // The untrimmed text is sent, so leading and trailing spaces are kept;
                    // trimming is used only for the emptiness check.
                    map.put("content", content.getText().toString());
                    OkHttpHelper.getInstance().post(ApiConfig.getBaseUrl() + "feedback/submit", map, new BaseResponseCallback<BaseResponse>(BaseResponse.class) {
                        @Override
                        public void onSuccess(Response response, BaseResponse baseResponse) {
                            // Dismissed before the result is checked, so the dialog is closed in
                            // both branches.
                            progressDialog.dismiss();
                            if (baseResponse.isSuccess()) {
                                showToast("提交成功");
                                finish();
                            } else {
                                showToast(baseResponse.getMessage());
                            }
                        }
                    });
                }
            }
        });

        initBackButtonListener();
    }
}
