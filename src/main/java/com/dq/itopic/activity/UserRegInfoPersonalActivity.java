/*
 * Collects the profile of a new account (name, password, role, gender and a year, optional invite
 * code and avatar) and posts it to the user/register endpoint. onCreate runs initViews,
 * bindListeners, fillRandomData and requestPermissions in that order, because the listeners and
 * the auto path read views that initViews looks up. The role picker decides which gender/year pair
 * is shown, validated and sent: the teacher rows for a teacher role, the personal rows otherwise.
 * Avatar picking and upload come from the base class, which reports back through displayAvatar,
 * onAvatarUploaded and resetAvatar, and avatarUrl carries the uploaded id into the request.
 */
package com.dq.itopic.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dq.itopic.bean.NameIDBean;
import com.dq.itopic.bean.UserResponse;
import com.dq.itopic.layout.RadioQuestionDialog;
import com.dq.itopic.layout.YearPickerDialog;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.dq.itopic.tools.TopicUtils;
import com.dq.itopic.views.ViewAnimUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zalrira.snail.R;

import java.util.HashMap;
import java.util.Random;

import okhttp3.Response;

public class UserRegInfoPersonalActivity extends UserRegInfoBaseActivity implements YearPickerDialog.OnValueSetListener {
    private ImageView headImage;
    private TextView sexText;
    private TextView ageText;
    private TextView typeText;
    private TextView teacherAgeText;
    private TextView teacherSexText;
    /**
     * Selections start as a bean with id "0", which validation treats the same as null, meaning
     * nothing is chosen yet.
     */
    private NameIDBean selectedSex;
    private NameIDBean selectedTeacherSex;
    private NameIDBean selectedType;
    private EditText realNameEdit;
    private EditText passwordEdit;
    private EditText inviteCodeEdit;
    /**
     * Mobile number passed in the "mobile" extra; it is sent unchanged in submitRegister.
     */
    private String mobile;
    private LinearLayout teacherSexLayout,teacherAgeLayout,sexLayout,ageLayout;
    private View infoLine,infoLine1,infoLine3;
    /**
     * Id reported by onAvatarUploaded; it stays null until an upload finishes or after
     * resetAvatar, and is sent as the "avatar" parameter either way.
     */
    private String avatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_reg_info_personal);
        initViews();
        bindListeners();
        // Must follow initViews and bindListeners, because the auto path writes into the edit
        // texts and submits at once.
        fillRandomData();
        requestPermissions();
    }

    // Fills in a random name and registers right away when started with "auto"
    private void fillRandomData() {
        // The auto path skips the register button's validation, so role and sex go out as the
        // initial "0" ids and the year is empty.
        if(getIntent().getBooleanExtra("auto",false)){
            Random random=new Random();
            String str="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            StringBuffer stringBuffer=new StringBuffer();
            for(int i=0;i<5;i++){
                // nextInt(62) returns 0 to 61, exactly the valid indexes of the 62-character
                // alphabet; five draws give a name such as "aZ3k9".
                int number=random.nextInt(62);
                stringBuffer.append(str.charAt(number));
            }
            passwordEdit.setText("123");
            realNameEdit.setText(stringBuffer.toString());
            loadingDialog.show();
            submitRegister();
        }
    }

    private void initViews() {
        initBackButtonListener();
        // The placeholders use id "0", which the register button's checks reject as not chosen.
        selectedSex=new NameIDBean("0","未填");
        selectedTeacherSex=new NameIDBean("0","未填");
        selectedType=new NameIDBean("0","未填");
        mobile = getIntent().getStringExtra("mobile");
        realNameEdit = (EditText) findViewById(R.id.realname_et);
        headImage = (ImageView) findViewById(R.id.user_head);
        passwordEdit = (EditText) findViewById(R.id.password_et);
        inviteCodeEdit = (EditText) findViewById(R.id.invite_code_et);
        sexLayout = (LinearLayout) findViewById(R.id.sex_ll);
        ageLayout = (LinearLayout) findViewById(R.id.age_ll);
        teacherAgeLayout = (LinearLayout) findViewById(R.id.teacher_age_ll);
        teacherSexLayout = (LinearLayout) findViewById(R.id.teacher_sex_ll);
        typeText = (TextView) findViewById(R.id.type_tv);
        ageText = (TextView)findViewById(R.id.age_tv);
        sexText = (TextView)findViewById(R.id.sex_tv);
        teacherAgeText = (TextView)findViewById(R.id.teacher_age_tv);
        teacherSexText = (TextView)findViewById(R.id.teacher_sex_tv);
        // All gender/age rows and separators stay hidden until a role is chosen in the type
        // dialog.
        sexLayout.setVisibility(View.GONE);
        ageLayout.setVisibility(View.GONE);
        teacherSexLayout.setVisibility(View.GONE);
        teacherAgeLayout.setVisibility(View.GONE);
        infoLine = findViewById(R.id.info_line_view);
        infoLine.setVisibility(View.GONE);
        infoLine1 = findViewById(R.id.info_line1_view);
        infoLine1.setVisibility(View.GONE);
        infoLine3 = findViewById(R.id.info_line3_view);
        infoLine3.setVisibility(View.GONE);
    }

    private void bindListeners() {
        initTitleBar();
        ((Button) findViewById(R.id.reg_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in screen order and stop at the first gap, shaking that row; the
                // request goes out only when every check passes.
                if (realNameEdit.getText().toString().trim().equals("")) {
                    ViewAnimUtils.shake(findViewById(R.id.user_name_ll));
                } else if (passwordEdit.getText().toString().trim().equals("")) {
                    ViewAnimUtils.shake(findViewById(R.id.password_ll));
                } else if (selectedType == null || selectedType.getId().toString().trim().equals("0")) {
                    ViewAnimUtils.shake(findViewById(R.id.type_ll));
                } else if (TopicUtils.isTeacher(selectedType.getId())) {
                    if (selectedTeacherSex == null || selectedTeacherSex.getId().toString().trim().equals("0")) {
                        ViewAnimUtils.shake(findViewById(R.id.teacher_sex_ll));
                    } else if ("".equals(teacherAgeText.getText().toString().trim())) {
                        ViewAnimUtils.shake(findViewById(R.id.teacher_age_ll));
                    } else {
                        // The dialog stays up through the request; submitRegister's callback
                        // either dismisses it or relabels it for login.
                        loadingDialog.show();
                        submitRegister();
                    }
                } else {
                    if (selectedSex == null || selectedSex.getId().toString().trim().equals("0")) {
                        ViewAnimUtils.shake(findViewById(R.id.sex_ll));
                    } else if ("".equals(ageText.getText().toString().trim())) {
                        ViewAnimUtils.shake(findViewById(R.id.age_ll));
                    } else {
                        loadingDialog.show();
                        submitRegister();
                    }
                }
            }
        });
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preparePhotoPicker runs before pickAvatar, which is given "user/upload" as its
                // path; the result comes back through displayAvatar and onAvatarUploaded.
                preparePhotoPicker();
                pickAvatar(headImage, "user/upload");
            }
        });
        findViewById(R.id.age_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets no listener in its constructor; setTarget supplies one that
                // writes the picked year, so 1995 becomes the text "1995".
                YearPickerDialog dialog = new YearPickerDialog(UserRegInfoPersonalActivity.this, null);
                dialog.setTarget(null, new YearPickerDialog.OnValueSetListener() {
                    @Override
                    public void onValueSet(TextView textView, int year) {
                        ageText.setText(year + "");
                    }
                });
                dialog.show();
            }
        });
        findViewById(R.id.sex_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RadioQuestionDialog(UserRegInfoPersonalActivity.this, TopicUtils.getGenderOptions(), "选择性别", "", new RadioQuestionDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(NameIDBean nameIDBean) {
                        // Keeps the whole bean: its id is what gets validated and sent, and its
                        // name is only shown.
                        selectedSex = nameIDBean;
                        sexText.setText(nameIDBean.getName());
                    }
                }).show();
            }
        });

        findViewById(R.id.teacher_age_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YearPickerDialog dialog = new YearPickerDialog(UserRegInfoPersonalActivity.this, null);
                dialog.setTarget(null, new YearPickerDialog.OnValueSetListener() {
                    @Override
                    public void onValueSet(TextView textView, int year) {
                        teacherAgeText.setText(year + "");
                    }
                });
                dialog.show();
            }
        });
        findViewById(R.id.teacher_sex_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RadioQuestionDialog(UserRegInfoPersonalActivity.this, TopicUtils.getGenderOptions(), "选择性别", "", new RadioQuestionDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(NameIDBean nameIDBean) {
                        // Works like the personal gender picker, but the value is stored for the
                        // teacher branch.
                        selectedTeacherSex = nameIDBean;
                        teacherSexText.setText(nameIDBean.getName());
                    }
                }).show();
            }
        });
        findViewById(R.id.scrollview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(getWindow().getDecorView());
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // after the keyboard is hidden.
                return false;
            }
        });
        findViewById(R.id.type_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RadioQuestionDialog(UserRegInfoPersonalActivity.this, TopicUtils.getRoleOptions(), "选择类型", "", new RadioQuestionDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(NameIDBean nameIDBean) {
                        // Changing the role only swaps which rows are visible; earlier choices for
                        // the other pair are kept but are no longer validated or sent.
                        selectedType = nameIDBean;
                        typeText.setText(nameIDBean.getName());
                        if (TopicUtils.isTeacher(nameIDBean.getId())) {
                            // The three separators show for either role; only the gender/year
                            // pairs differ.
                            infoLine.setVisibility(View.VISIBLE);
                            infoLine1.setVisibility(View.VISIBLE);
                            infoLine3.setVisibility(View.VISIBLE);
                            sexLayout.setVisibility(View.GONE);
                            ageLayout.setVisibility(View.GONE);
                            teacherSexLayout.setVisibility(View.VISIBLE);
                            teacherAgeLayout.setVisibility(View.VISIBLE);
                        } else {
                            infoLine.setVisibility(View.VISIBLE);
                            infoLine1.setVisibility(View.VISIBLE);
                            infoLine3.setVisibility(View.VISIBLE);
                            sexLayout.setVisibility(View.VISIBLE);
                            ageLayout.setVisibility(View.VISIBLE);
                            teacherSexLayout.setVisibility(View.GONE);
                            teacherAgeLayout.setVisibility(View.GONE);
                        }
                    }
                }).show();
            }
        });
    }

    private void submitRegister() {
        // Both branches put "sex" plus one year key, so a request never carries both birth_year
        // and teaching_start_year.
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("mobile", mobile);
        parameters.put("password", passwordEdit.getText().toString().trim());
        parameters.put("name", realNameEdit.getText().toString().trim());
        // avatarUrl is null when no avatar was uploaded or the avatar was reset.
        parameters.put("avatar", avatarUrl);
        parameters.put("role", selectedType.getId());
        parameters.put("invitation_code", inviteCodeEdit.getText().toString().trim());
        if (TopicUtils.isTeacher(selectedType.getId())) {
            parameters.put("sex", selectedTeacherSex.getId());
            parameters.put("teaching_start_year", teacherAgeText.getText().toString().trim());
        } else {
            parameters.put("sex", selectedSex.getId());
            parameters.put("birth_year", ageText.getText().toString().trim());
        }
        OkHttpHelper.getInstance().post(ApiConfig.getBaseUrl() + "user/register", parameters, new BaseResponseCallback<UserResponse>(UserResponse.class) {
            @Override
            public void onSuccess(Response response, UserResponse userResponse) {
                // On success the dialog stays open with a new message while the user is stored. A
                // user action with code 1 and an empty map is sent to the chat manager, and
                // saveUserInfo receives the new id and name.
                if (userResponse.isSuccess()) {
                    showToast("注册成功");
                    loadingDialog.setMessage("自动登录中");
                    getApp().getUserManager().saveUser(userResponse.getData());
                    getApp().getChatManager().sendUserAction(1, new HashMap<>());
                    saveUserInfo(userResponse.getData().getUserid(), userResponse.getData().getName());
                } else {
                    // On a refused registration the server's message is shown and the form stays
                    // as filled, so the user can correct it and submit again.
                    loadingDialog.dismiss();
                    showToast(userResponse.getMessage());
                }
            }
        });
    }

    @Override
    public void displayAvatar(String avatarPath, ImageView imageView) {
        ImageLoader.getInstance().displayImage("file://" + avatarPath, headImage);
    }

    @Override
    public void onAvatarUploaded(String portraitId, String portraitPath, ImageView imageView) {
        // Only the id is kept; the path and the view are not used here.
        this.avatarUrl = portraitId;
    }

    @Override
    public void resetAvatar(ImageView imageView) {
        // Restores the placeholder image and drops the id so no earlier avatar is sent.
        imageView.setImageResource(R.drawable.user_reg_photo);
        avatarUrl = null;
    }

    @Override
    public void onValueSet(TextView view, int value) {
        // Writes the year to whichever view the dialog was targeted at, as a plain number string.
        view.setText(value + "");
    }

    private void requestPermissions() {
        // requestEach emits one Permission per requested permission, so storage read, storage
        // write and camera are each reported separately.
        RxPermissions.getInstance(this).requestEach(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA).subscribe(UserRegInfoPermissionAction.create(this));
    }

    void onPermissionResult(Permission permission) {
        // Runs once per reported permission, so each denied permission shows its own toast.
        if(!permission.granted) {
            showToast("请授予相应权限，否则某些功能无法正常使用");
        }
    }
}
