/*
 * Drives a compose screen that either publishes a post (topicType 1) or prepares a paid question
 * (any other type). onCreate reads the intent extras, builds the text, emoji, photo and location
 * controls, asks for permissions and then sets the title and button for the chosen mode. Both
 * modes collect the text, photo paths and options through buildParams. Posts are uploaded straight
 * to topic/release, while questions hand the same params and paths to QuickAskPayActivity, and
 * this screen closes when a WechatPaySuccessEvent arrives. The answerer fields are shared by the
 * intent extras, onActivityResult, the asked-user label and buildParams.
 */
package com.dq.itopic.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.dq.itopic.activity.Pay.QuickAskPayActivity;
import com.dq.itopic.activity.QuickAsk.SelectAnswerActivity;
import com.dq.itopic.activity.QuickAsk.TopicReleaseSuccessActivity;
import com.dq.itopic.bean.BaseResponse;
import com.dq.itopic.bean.LocationBean;
import com.dq.itopic.bean.SimpleUserBean;
import com.dq.itopic.bean.UserBean;
import com.dq.itopic.easemob.EaseEmojicon;
import com.dq.itopic.easemob.EaseEmojiconMenu;
import com.dq.itopic.easemob.EaseEmojiconMenuBase;
import com.dq.itopic.easemob.EmojiconGroup;
import com.dq.itopic.manager.LocationManager;
import com.dq.itopic.tools.ApiCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.dq.itopic.tools.TopicUtils;
import com.dq.itopic.views.InputControlEditText;
import com.dq.itopic.views.ViewAnimUtils;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zalrira.snail.R;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.BrowserActivity;
import com.zalrira.snail.event.WechatPaySuccessEvent;
import com.zalrira.snail.util.ServerUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the location and input-length callbacks, so the location manager and the edit text
 * report back to this screen.
 */
public class TopicReleaseActivity extends BasePhotoGridActivity implements
        LocationManager.LocationListener,
        InputControlEditText.MaxLengthListener,
        InputControlEditText.InputLengthListener {

    // 1: 动态, otherwise 提问
    private int topicType = 1;
    /**
     * The asked user comes from the intent extras or from the picker result in onActivityResult.
     * buildParams sends askedUserId only when the combined answer type has bit 4 or bit 1024 set.
     */
    private String askedUserName;
    private String askedUserId;
    private String askedUserRoleType;
    /**
     * While checked, the photo limit drops to 1 and the request carries redpacket "1".
     */
    private CheckBox redPacketCheckBox;

    @BindView(R.id.title)
    public TextView titleTv;
    @BindView(R.id.ask_person_ll_id)
    public LinearLayout askPersonLL;
    @BindView(R.id.setting_anonymous_ll)
    public LinearLayout settingAnonymousLL;
    @BindView(R.id.check_pay_desc_ll_id)
    public LinearLayout checkPayDescLL;
    @BindView(R.id.release_btn_id)
    public Button releaseBtn;

    private ImageView anonymousIv;

    /**
     * Flipped by the anonymous row and sent as is_anonymous "1" or "0".
     */
    private boolean anonymous = false;
    private CheckBox locationCheckBox;

    private ImageView faceBtn;
    private FrameLayout emojiconContainer;

    private InputControlEditText contentEt;
    private TextView lengthTv;

    /**
     * Defaults 1 and 512 are OR-ed into answer_user_type, e.g. 512 | 1 = 513. When the intent
     * names a user they become 4 and 1024, giving 1028.
     */
    private int answerUserType = 1;
    private int answerUserFlag = 512;
    /**
     * Stays null until onLocated runs. Coordinates are sent only when this is set and the location
     * box is checked.
     */
    private LocationBean location;//current location

    @BindView(R.id.asked_tv_id)
    public TextView askedTv;

    private final int maxLength = 5000; // 输入上限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        ButterKnife.bind(this);
        // Keeps the soft keyboard closed when the screen opens; it appears once the text field is
        // touched.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        if (intent != null) {
            this.topicType = intent.getIntExtra("ARG_TOPIC_TYPE", 1);
            this.askedUserId = intent.getStringExtra("ARG_ASKED_USER_ID");
            this.askedUserName = intent.getStringExtra("ARG_ASKED_USER_NAME");
            this.askedUserRoleType = intent.getStringExtra("ARG_ASKED_USER_ROLE_TYPE");
            // A non-empty asked user id switches to the 4/1024 pair, so buildParams later includes
            // answer_user_id for that user.
            if (!TextUtils.isEmpty(askedUserId)) {
                answerUserType = 4;
                answerUserFlag = 1024;
            }
        }
        // initViews must run before initListeners and the mode branch below, because they use
        // contentEt, faceBtn and emojiconContainer, which are assigned there.
        initViews();
        initListeners();
        requestPermissions();
        if (this.topicType == 1) {
            //发布动态
            askPersonLL.setVisibility(View.GONE);
            checkPayDescLL.setVisibility(View.GONE);
            releaseBtn.setText("发布");
            releaseBtn.setBackgroundResource(R.drawable.blue_fill_round);
            titleTv.setText("发布动态");
        } else {
            //有问必答
            titleTv.setText("有问必答");
            releaseBtn.setText("去支付(12元)");
            releaseBtn.setBackgroundResource(R.drawable.red_round);
            contentEt.setHint("\u8bf7\u8be6\u7ec6\u63cf\u8ff0\u60a8\u7684\u95ee\u9898\uff0c\u5b69\u5b50\u7684\u5e74\u9f84, \u786e\u8bca\u65f6\u95f4, \u5f00\u59cb\u5e72\u9884\u7684\u65f6\u95f4, \u4ee5\u53ca\n1.\u884c\u4e3a\u95ee\u9898\n2.\u60c5\u7eea\u95ee\u9898\n3.\u8ba4\u77e5\u95ee\u9898\n4.\u8bed\u8a00\u95ee\u9898\u7b49\n\n24\u5c0f\u65f6\u5185\u65e0\u4eba\u56de\u590d,\u7cfb\u7edf\u5c06\u81ea\u52a8\u9000\u6b3e");
            // The label is built from the current answer type, flag and name, the same values that
            // onActivityResult later replaces.
            askedTv.setText(TopicUtils.getAnswerPermissionText(answerUserType, answerUserFlag, askedUserName));
        }
        // Registration is needed for onWechatPaySuccessEvent to be called; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        // Looked up before super.initViews() because getMaxPhotoCount dereferences this box, so it
        // is already set if the base setup asks for the limit.
        redPacketCheckBox = (CheckBox) findViewById(R.id.redpacket_checkbox);
        super.initViews();
        this.anonymousIv = (ImageView) findViewById(R.id.anonymous_iv);
        this.anonymous = false;
        this.locationCheckBox = (CheckBox) findViewById(R.id.location_checkbox);
        this.faceBtn = (ImageView) findViewById(R.id.face_btn);
        this.contentEt = (InputControlEditText) findViewById(R.id.content_et);
        this.lengthTv = (TextView) findViewById(R.id.showLength);
        // Returns true only for Enter key-down, so a hardware Enter inserts no line break; every
        // other key is left to the edit text.
        this.contentEt.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
            }
        });
        // Passing this routes the limit callback to onInputLimitReached, which shakes the counter
        // when typing hits 5000.
        this.contentEt.setMaxLength(maxLength, this);
        this.contentEt.setOnGetInputLengthListener(this);
        // Shows the starting counter. With an empty field the count is 0, shown against 5000.
        this.updateInputLength(maxLength);
        this.emojiconContainer = (FrameLayout) findViewById(R.id.emojicon_menu_container);
        // The menu gets a single group built from the config's emoji icons. Clicks insert into
        // contentEt, and the delete icon removes one character there.
        EaseEmojiconMenu emojiconMenu = (EaseEmojiconMenu) LayoutInflater.from(this).inflate(R.layout.ease_layout_emojicon_menu, null);
        List<EmojiconGroup> emojiconGroups = new ArrayList<>();
        emojiconGroups.add(new EmojiconGroup(R.drawable.expression_1, getApp().getConfigManager().getEmojiconIcon()));
        emojiconMenu.setEmojiconGroups(emojiconGroups);
        this.emojiconContainer.addView(emojiconMenu);
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EmojiconMenuListener() {

            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                contentEt.insertEmojicon(TopicReleaseActivity.this, emojicon);
            }

            @Override
            public void onDeleteImageClicked() {
                contentEt.backspace();
            }
        });
    }

    private void initListeners() {
        // The listener is added before locate(false) so that the result reaches onLocated or
        // onLocationFailed.
        getApp().getLocationManager().addListener(this);
        getApp().getLocationManager().locate(false);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });

        // The title-bar action runs the same path as the release button.
        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onReleaseBtnClicked(v);
            }
        });


        // Touching the field opens the keyboard and closes the emoji panel. Returning false lets
        // the edit text still handle the touch, for example to place the cursor.
        contentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showKeyboard(contentEt);
                emojiconContainer.setVisibility(View.GONE);// 隐藏表情栏
                faceBtn.setImageResource(R.drawable.compose_emoticonbutton_background_highlighted);
                return false;
            }
        });

        // Toggles between the emoji panel and the keyboard, and swaps the icon to show which one
        // the next tap will bring.
        faceBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (emojiconContainer.getVisibility() != View.VISIBLE) {
                    hideKeyboard();
                    emojiconContainer.setVisibility(View.VISIBLE);
                    ((ImageView) v).setImageResource(R.drawable.compose_keyboardbutton_background_highlighted);
                } else {
                    showKeyboard(contentEt);
                    emojiconContainer.setVisibility(View.GONE);// 隐藏表情栏
                    ((ImageView) v).setImageResource(R.drawable.compose_emoticonbutton_background_highlighted);
                }
            }
        });

        findViewById(R.id.gallery_btn).setOnClickListener(new GalleryClickListener());

        // The row flips the checkbox itself, then calls the handler matching the new state.
        findViewById(R.id.redpacket_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redPacketCheckBox.setChecked(!redPacketCheckBox.isChecked());
                if (redPacketCheckBox.isChecked()) {
                    onRedPacketChecked();
                } else {
                    onRedPacketUnchecked();
                }

            }
        });
        // Flips the anonymous flag and swaps the round check image to match; buildParams reads the
        // flag.
        findViewById(R.id.setting_anonymous_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anonymous) {  // 取消匿名
                    anonymousIv.setBackgroundResource(R.drawable.check_round_uncheck);
                    anonymous = false;
                } else {  // 设置匿名
                    anonymousIv.setBackgroundResource(R.drawable.check_round_checked);
                    anonymous = true;
                }
            }
        });
        findViewById(R.id.check_pay_desc_ll_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.start(TopicReleaseActivity.this, "查看细则及责任申明", "http://edu.app.example/faq/tos");
            }
        });
    }

    /** The gallery button. */
    class GalleryClickListener implements View.OnClickListener {
        /**
         * Camera permission is requested on every tap, and onPermissionResult opens the gallery
         * only if it is granted.
         */
        public void onClick(View v) {
            RxPermissions.getInstance(TopicReleaseActivity.this)
                    .requestEach(Manifest.permission.CAMERA)
                    .subscribe(TopicReleaseGalleryPermissionAction.create(this));
        }

        void onPermissionResult(Permission permission) {
            if (permission.granted) {
                openGallery();
            } else {
                showToast("请授予相机权限，否则不能拍照、发布照片");
            }
        }
    }

    /**
     * The limit is 1 photo with the red-packet box checked, otherwise 9.
     */
    @Override
    public int getMaxPhotoCount() {
        return redPacketCheckBox.isChecked() ? 1 : 9;
    }

    /**
     * Builds the form fields shared by direct upload and the payment hand-off. With the location
     * box unchecked, address is the text "来自 " followed by the device model instead of the place.
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", getUserID());
        params.put("content", contentEt.getText().toString().trim());
        params.put("redpacket", redPacketCheckBox.isChecked() ? "1" : "0");
        params.put("address", locationCheckBox.isChecked() ? locationCheckBox.getText().toString() : "来自 " + Build.MODEL);
        if (locationCheckBox.isChecked() && location != null) {
            params.put("latitude", "" + location.getLatitude());
            params.put("longitude", "" + location.getLongitude());
        }
        if (anonymous) {
            params.put("is_anonymous", "1");
        } else {
            params.put("is_anonymous", "0");
        }
        // The session token is read from the stored SnailPreferences.
        params.put("token", Treasure.get(this, SnailPreferences.class).getToken());
        if (topicType == 1) {
            params.put("type", "1"); // 1-动态 2-提问
        } else {
            params.put("type", "2"); // 1-动态 2-提问
            // Worked case: the defaults give 512 | 1 = 513, and 513 & 0x404 is 0, so no user id is
            // sent. A directed question gives 1028, and 1028 & 0x404 is nonzero, so answer_user_id
            // is added.
            int answerTypeParams = answerUserFlag | answerUserType;
            params.put("answer_user_type", "" + answerTypeParams);
            // 4 / 1024: a specific user is asked
            if ((answerTypeParams & 0x404) != 0) {
                params.put("answer_user_id", "" + askedUserId);
            }
        }
        return params;
    }

    // 提交动态/问题
    private void submitTopic() {

        // Blank or whitespace-only text shakes the field and returns before the loading dialog
        // opens.
        if (contentEt.getText().toString().trim().equals("")) {// 输入为空提示
            ViewAnimUtils.shake(findViewById(R.id.content_et));
            return;
        }

        loadingDialog.show();
        List<String> uploadPaths = new ArrayList<>();
        // The image list holds the ADD_PHOTO placeholder tile next to real paths, so it is
        // filtered out before upload.
        for (String path : images) {
            // skip the add-photo placeholder entry
            if (!path.equals(ADD_PHOTO)) {
                uploadPaths.add(path);
            }
        }
        HashMap<String, String> params = buildParams();

        OkHttpHelper.getInstance().uploadImages(ServerUrls.getEduBaseUrl() + "topic/release",
                params,
                uploadPaths, this,
                new ApiCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onSuccess(Response response, BaseResponse topicPostResponse) {
                        // Both callbacks dismiss the dialog opened above. A server refusal shows
                        // the server's message, and a transport failure shows a generic failure
                        // toast.
                        loadingDialog.dismiss();
                        if (topicPostResponse.isSuccess()) {
                            hideKeyboard();
                            // 更新本地话题数
                            UserBean user = getApp().getUserManager().getUser();
                            user.setTopicCount(user.getTopicCount() + 1);
                            getApp().getUserManager().updateUser(user);
                            getApp().getUserManager().saveUser(user);
                            // Result code 35 reaches whichever screen started this one for a
                            // result; finish() is then followed by opening the success screen.
                            setResult(35);
                            finish();

                            TopicReleaseSuccessActivity.start(TopicReleaseActivity.this);
                        } else {
                            showToast(topicPostResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        loadingDialog.dismiss();
                        showToast("发布失败");
                    }
                });
    }

    /**
     * The argument is ignored; the count is read from the current text.
     */
    private void updateInputLength(int length) {
        this.showLength(contentEt.getText().length(), maxLength);
    }

    @Override
    public void onInputLengthChanged(int length) {
        this.showLength(length, maxLength);
    }

    /**
     * Formats the counter as count/limit plus a suffix, e.g. 12 characters gives "12/5000 "
     * followed by the suffix.
     */
    private void showLength(int length, int maxLength) {
        this.lengthTv.setText(length + "/" + maxLength + " " + "\u5b57");
    }

    @Override
    public void onInputLimitReached() {
        ViewAnimUtils.shake(this.lengthTv);
    }
    /**
     * Activity.onTouchEvent only sees touches no view consumed, so tapping empty space closes the
     * keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //隐藏键盘
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Undoes the EventBus and location-listener registrations made in onCreate and
        // initListeners.
        EventBus.getDefault().unregister(this);
        getApp().getLocationManager().removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Closing the keyboard and emoji panel here keeps them from covering the screen on return.
        hideKeyboard();
        emojiconContainer.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onLocationFailed() {
        locationCheckBox.setText("定位失败");
    }

    /**
     * The listener is attached before setChecked(true), so when the box was unchecked the change
     * fires it and the label becomes the district from the address. The box is enabled and the
     * coordinates are stored here.
     */
    @Override
    public void onLocated(final LocationBean locationBean) {
        locationCheckBox.setEnabled(true);
        locationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                locationCheckBox.setText(isChecked ?
                        TopicUtils.trimToDistrict(locationBean.getAddress()) : "不显示位置");
            }
        });
        locationCheckBox.setChecked(true);
        location = locationBean;
    }

    private void requestPermissions() {
        // requestEach reports each of the four permissions separately, one result per permission.
        RxPermissions.getInstance(this)
                .requestEach(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(TopicReleasePermissionAction.create(this));
    }

    /**
     * Only denials show a message; location denials get their own text about the address not being
     * shown.
     */
    void onPermissionResult(Permission permission) {
        if (!permission.granted) {// 不允许权限
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission.name)
                    || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.name)) {
                showToast("请授予位置权限，否则发布动态时将不能显示地址");
            } else {
                showToast("请授予相应权限，否则某些功能无法正常使用");
            }
        }
    }

    @OnClick(R.id.ask_person_ll_id)
    public void onAskPersonLLClicked(View view) {
        // Opens the answerer picker; the chosen values come back through the SelectAnswerActivity
        // keys read in onActivityResult.
        SelectAnswerActivity.start(this,
                1, 1,
                512);
    }

    @OnClick(R.id.release_btn_id)
    public void onReleaseBtnClicked(View view) {
        // Post mode validates and uploads here. Question mode validates, builds the same params
        // and opens payment, and this screen stays open until the pay-success event.
        if (topicType == 1) {
            if (checkInput()) {
                submitTopic();
            }
        } else {
            if (!checkInput()) return;
            if (contentEt.getText().toString().trim().equals("")) {// 输入为空提示
                ViewAnimUtils.shake(findViewById(R.id.content_et));
            } else {
                ArrayList<String> uploadPaths = new ArrayList<>();
                for (String path : images) {
                    // skip the add-photo placeholder entry
                    if (!path.equals(ADD_PHOTO)) {
                        uploadPaths.add(path);
                    }
                }
                HashMap<String, String> params = buildParams();

                Intent intent = new Intent(this, QuickAskPayActivity.class);
                // The PRICE_FEN of 1200 matches the price text set on the button in onCreate.
                intent.putExtra("PRICE_FEN", 1200);
                intent.putExtra("TOPIC_PARAMETERS", params);
                intent.putExtra("IMAGES", uploadPaths);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip the picker handling and go to the base class.
        if (RESULT_OK != resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case 1:
                // Missing extras fall back to 1 and 512. The user extra is read only for type 4 or
                // flag 1024; otherwise the id becomes "0" and the name null. For example, 1/512
                // gives 513, so buildParams leaves the id out.
                answerUserType = data.getIntExtra(SelectAnswerActivity.TEACHER_ID_KEY,
                        1);
                answerUserFlag = data.getIntExtra(SelectAnswerActivity.HOUSE_HOLDER_ID_KEY,
                        512);
                SimpleUserBean user = null;
                if (answerUserType == 4) {
                    user = (SimpleUserBean) data.getSerializableExtra("user");
                } else if (answerUserFlag == 1024) {
                    user = (SimpleUserBean) data.getSerializableExtra("user");
                }
                if (user != null) {
                    askedUserId = user.getUserid();
                    askedUserName = user.getName();
                } else {
                    askedUserId = "0";
                    askedUserName = null;
                }
                askedTv.setText(TopicUtils.getAnswerPermissionText(answerUserType, answerUserFlag, askedUserName));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    /**
     * Runs on the main thread and closes the compose screen once payment succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPaySuccessEvent(WechatPaySuccessEvent event) {
        finish();
    }
}
