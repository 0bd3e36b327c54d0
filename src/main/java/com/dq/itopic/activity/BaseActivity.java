/*
 * Common base for the itopic screens: onCreate has the app component inject the ApiService and
 * builds two ProgressDialogs, then subclasses use the helpers for the login check, toasts, the
 * keyboard, opening user, ask and chat screens, and wiring the title bar. The current user comes
 * from ITopicApplication's UserManager, so the application object must be an ITopicApplication or
 * getApp's cast throws. The title-bar helpers find views by id in the content view, so they only
 * act after setContentView and quietly skip ids the layout lacks.
 */
package com.dq.itopic.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dq.itopic.bean.AvatarBean;
import com.dq.itopic.manager.ITopicApplication;
import com.dq.itopic.tools.OkHttpHelper;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.R;
import com.zalrira.snail.di.service.ApiService;
import com.zalrira.snail.util.ToastUtil;

/**
 * Base of the itopic screens: gets the ApiService injected.
 */
public class BaseActivity extends AppCompatActivity {

	/**
	 * Set by the injection in onCreate, so subclasses can use it only after calling
	 * super.onCreate.
	 */
	protected ApiService apiService;

	/** Waiting dialogs the screens show around their requests. */
	protected ProgressDialog progressDialog;
	/**
	 * Built in onCreate with its own message; unlike progressDialog, no helper here dismisses it.
	 */
	protected ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate comes first so the activity is set up before the component injects into
		// it and before the dialogs take it as their context.
		super.onCreate(savedInstanceState);
		AppApplication.getInstance().getComponent().injectActivity(this);
		initProgressDialog();
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("加载中...");
	}

	/**
	 * onCreate calls it once; calling it again puts a fresh dialog into progressDialog.
	 */
	public void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍候...");
	}

	/**
	 * Dismisses only a dialog that is showing, so it may be called with nothing on screen; it
	 * needs the dialog onCreate built.
	 */
	public void dismissProgressDialog() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The logged-in user's id, "" when nobody is logged in. Callers' getUserId() is pointed here:
	 * Context has a hidden int getUserId() that an Activity cannot redeclare.
	 */
	public String getUserID() {
		return getApp().getUserManager().getUserId();
	}

	/** True when a user is logged in; otherwise opens the login screen. */
	public boolean checkLogin() {
		// An empty id means nobody is logged in: the login screen opens on top and the caller gets
		// false, so it can stop the action it was about to take.
		if (getUserID().isEmpty()) {
			startActivity(new Intent(this, UserLoginActivity.class));
			return false;
		}
		return true;
	}

	public ITopicApplication getApp() {
		return (ITopicApplication) getApplication();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showErrorToast(String text) {
		ToastUtil.showErrorToast(this, text);
	}

	/** A user's home page (HisRootActivity), which leads on to the topics the user wrote. */
	public void openUserProfile(String userId, String name, AvatarBean avatar) {
		// The extras carry the server path of the user's topic list, the user's id and the name to
		// show as the title.
		Intent intent = new Intent(this, HisRootActivity.class);
		intent.putExtra("api", "topic/userlist");
		intent.putExtra("hisUserId", userId);
		intent.putExtra("title", name);
		startActivity(intent);
	}

	/** Opens the release screen for a paid question to the user (roleType: "1" parent, "2" teacher, or null). */
	public void startAskActivity(String userId, String name, String roleType) {
		Intent intent = new Intent(this, TopicReleaseActivity.class);
		intent.putExtra("ARG_TOPIC_TYPE", 2);
		intent.putExtra("ARG_ASKED_USER_ID", userId);
		intent.putExtra("ARG_ASKED_USER_NAME", name);
		intent.putExtra("ARG_ASKED_USER_ROLE_TYPE", roleType);
		startActivity(intent);
	}

	/** Opens the chat with id (a user, or a group); chatType 1 single, 2 group, 3 room. */
	public void startChat(String id, String name, String avatar, int chatType) {
		// "userId", "userName" and "chatType" are the extras ChatBaseActivity reads in onCreate.
		Intent intent = new Intent(this, ChatEaseActivity.class);
		intent.putExtra("userId", id);
		intent.putExtra("userName", name);
		intent.putExtra("chatType", chatType);
		startActivity(intent);
	}

	/** Cancels the requests this screen sent with itself as their tag. */
	public void cancelRequests() {
		OkHttpHelper.getInstance().cancel(this);
	}

	/** A back button that a layout binds to this method closes the screen. */
	public void onBackBtnClicked(View view) {
		finish();
	}

	public void showKeyboard(View view) {
		// Focus comes first because the input method opens for the focused view; SHOW_IMPLICIT is
		// a request the system may decline.
		view.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public void hideKeyboard() {
		// Without a focused view there is no window token to close the keyboard with, so nothing
		// happens.
		if (getCurrentFocus() != null) {
			hideKeyboard(getCurrentFocus());
		}
	}

	/**
	 * Flag 0 hides the keyboard however it was opened.
	 */
	public void hideKeyboard(View view) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** The title bar's back button (R.id.back) closes the screen. */
	public void initBackButtonListener() {
		View back = findViewById(R.id.back);
		// A layout without R.id.back is skipped, so any screen may call this.
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/** Binds the title bar: its back button. */
	public void initTitleBar() {
		initBackButtonListener();
	}

	/** Binds the title bar and shows or hides its right button. */
	public void setupTitleBar(boolean rightVisible, View.OnClickListener rightListener) {
		// initTitleBar runs first so the back button is wired whatever is done with the right
		// button.
		initTitleBar();
		setTitleRight(rightVisible, rightListener);
	}

	/** Sets the title bar's text (R.id.title). */
	public void setTitleText(String text) {
		TextView title = (TextView) findViewById(R.id.title);
		// A layout without R.id.title makes the call do nothing.
		if (title != null) {
			title.setText(text);
		}
	}

	/** Shows or hides the title bar's back button; a listener given replaces closing the screen. */
	public void setBackButtonVisible(boolean visible, View.OnClickListener listener) {
		setTitleViewVisible(R.id.back, visible, listener);
	}

	/** Shows or hides the title bar's right button (R.id.title_right), with its listener if given. */
	public void setTitleRight(boolean visible, View.OnClickListener listener) {
		setTitleViewVisible(R.id.title_right, visible, listener);
	}

	/**
	 * Shared by the back and right buttons: a missing view is skipped, hiding uses GONE so the
	 * view takes no room, and a null listener keeps the one the view already had, for back the
	 * finish that initBackButtonListener set if it ran.
	 */
	private void setTitleViewVisible(int id, boolean visible, View.OnClickListener listener) {
		View view = findViewById(id);
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
			if (listener != null) {
				view.setOnClickListener(listener);
			}
		}
	}
}
