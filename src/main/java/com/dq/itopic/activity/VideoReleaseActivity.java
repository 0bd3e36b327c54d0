/*
 * Screen for publishing a video with up to 300 characters of text. Tapping the thumbnail opens a
 * video picker; onActivityResult keeps the chosen path and saves a thumbnail file as the cover.
 * The submit button requires login and a chosen video. It then chains two uploads: uploadCover
 * sends the cover image, and on success releaseVideo sends the video along with the cover value
 * the server returned. A successful release deletes the local cover file and finishes with result
 * 35, while a rejected response shows the server message and keeps the screen open.
 */
package com.dq.itopic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.itopic.bean.StringResponse;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.BitmapSaver;
import com.dq.itopic.tools.OkHttpHelper;
import com.dq.itopic.views.InputControlEditText;
import com.dq.itopic.views.ViewAnimUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrira.snail.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class VideoReleaseActivity extends BaseActivity implements InputControlEditText.MaxLengthListener, InputControlEditText.InputLengthListener {

    /**
     * Passed both to the edit field as its limit and to the counter, so the two stay in step.
     */
    private static final int MAX_TEXT_LENGTH = 300;
    /**
     * Copy of the limit used as the denominator in every counter text.
     */
    private final int maxLength = MAX_TEXT_LENGTH;
    private TextView lengthText;
    private InputControlEditText inputEditText;
    private ImageView thumbnailView;
    /**
     * Local path of the saved thumbnail, uploaded first and deleted only after a successful
     * release.
     */
    private String coverPath;
    /**
     * Stays null until a pick yields a thumbnail; submitRelease treats null as meaning no video
     * was chosen.
     */
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_release);
        initViews();
        initActions();
    }

    protected void initViews() {
        initTitleBar();
        inputEditText = (InputControlEditText) findViewById(R.id.content_et);
        lengthText = (TextView) findViewById(R.id.showLength);
        thumbnailView = (ImageView) findViewById(R.id.imageview);
        // Only the key-down is consumed, so the key-up of Enter still reaches the view.
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consume Enter key-down events
                return keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });
        inputEditText.setMaxLength(MAX_TEXT_LENGTH, this);
        inputEditText.setOnGetInputLengthListener(this);
        // Draws the initial counter, for example 0/300 字 for an empty field.
        updateLengthCounter(MAX_TEXT_LENGTH);
        // Posted 150 ms later instead of called directly, so showKeyboard runs after onCreate has
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VideoReleaseActivity.this.showKeyboard(VideoReleaseActivity.this.inputEditText);
            }
        }, 150);
    }

    private void initActions() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                VideoReleaseActivity.this.hideKeyboard();
                VideoReleaseActivity.this.finish();
            }
        });
        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login nothing is sent and no loading dialog appears.
                if (VideoReleaseActivity.this.checkLogin()) {
                    VideoReleaseActivity.this.submitRelease();
                }
            }
        });
        thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent album = new Intent(Intent.ACTION_GET_CONTENT);
                album.setType("video/mp4");
                album.putExtra("return-data", true);
                // Request code 261 is the one onActivityResult matches to handle the picked video.
                startActivityForResult(album, 261);
            }
        });
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                VideoReleaseActivity.this.showKeyboard(VideoReleaseActivity.this.inputEditText);
                // Returning false lets the edit field still process the touch itself, for example
                // to place the cursor.
                return false;
            }
        });
    }

    private void submitRelease() {
        if (videoPath == null) {
            // The shake points the user at the thumbnail, which is the control for picking a
            // video.
            ViewAnimUtils.shake(thumbnailView);
        } else {
            // The dialog stays open across both uploads; it is dismissed in uploadCover's
            // rejection branch or in releaseVideo's callback.
            loadingDialog.show();
            uploadCover(coverPath, videoPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves any earlier selection in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 261:
                    if (data != null) {
                        // This local shadows the field; the field is assigned only after a
                        // thumbnail is saved, so a failed thumbnail keeps any earlier selection.
                        String videoPath = BasePhotoActivity.getPathFromUri(this, data.getData());
                        if (videoPath != null) {
                            // Returns null when no frame can be extracted, which is reported with
                            // a toast and leaves the state unchanged.
                            Bitmap coverBp = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
                            if (coverBp == null) {
                                showToast("视频封面获取失败");
                                break;
                            } else {
                                // The cover is written to a file so it can be uploaded by path;
                                // the bitmap is recycled right after because only the file is used
                                // from here on.
                                String absPath = BitmapSaver.saveBitmap(null, coverBp, 90);
                                coverBp.recycle();
                                coverPath = absPath;
                                ImageLoader.getInstance().displayImage("file://" + absPath, thumbnailView);
                                this.videoPath = videoPath;
                                break;
                            }
                        }
                    }
                    // Reached when data is null or the path cannot be resolved; nothing changes in
                    // that case.
                    break;
            }
        }
    }

    /**
     * Sends the cover as the single "photo" part with userid. The video upload depends on the
     * value this returns, so the two requests must run in this order.
     */
    private void uploadCover(final String coverPath, final String videoPath) {
        List<String> paths = new ArrayList<>();
        paths.add(coverPath);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", getUserID());
        OkHttpHelper.getInstance().uploadFiles((ApiConfig.getBaseUrl() + "user/upload"),
                params, paths, this, "image/png", "photo", new BaseResponseCallback<StringResponse>(StringResponse.class) {
                    @Override
                    public void onSuccess(Response response, StringResponse statusResponse) {
                        if (!statusResponse.isSuccess()) {
                            loadingDialog.dismiss();
                            VideoReleaseActivity.this.showToast(statusResponse.getMessage());
                            return;
                        }
                        // The server's data value becomes the cover parameter of the release
                        // request.
                        VideoReleaseActivity.this.releaseVideo(coverPath, statusResponse.getData(), videoPath);
                    }
                });
    }

    /**
     * Receives coverFile as the local cover path, used only for deletion, and cover as the server
     * value from uploadCover.
     */
    private void releaseVideo(final String coverFile, String cover, String videoFile) {
        List<String> paths = new ArrayList<>();
        paths.add(videoFile);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", getUserID());
        // Trimmed text, so leading and trailing whitespace is not sent.
        params.put("content", inputEditText.getText().toString().trim());
        params.put("cover", cover);
        // The address is "来自 " followed by the device model string.
        params.put("address", "来自 " + Build.MODEL);
        OkHttpHelper.getInstance().uploadFiles((ApiConfig.getBaseUrl() + "video/release"),
                params, paths, this, "video/mp4", "file", new BaseResponseCallback<StringResponse>(StringResponse.class) {
                    @Override
                    public void onSuccess(Response response, StringResponse statusResponse) {
                        statusResponse.setTag(coverFile);
                        // Dismissed before branching, so the dialog closes on both acceptance and
                        // rejection.
                        loadingDialog.dismiss();
                        if (statusResponse.isSuccess()) {
                            // The cover file is kept when the release is rejected, so submitting
                            // again can upload it from coverPath.
                            File file = new File(coverFile);
                            if (file.exists()) {
                                file.delete();
                            }
                            VideoReleaseActivity.this.hideKeyboard();
                            // The activity that started this screen receives code 35 in its
                            // onActivityResult.
                            VideoReleaseActivity.this.setResult(35);
                            VideoReleaseActivity.this.finish();
                            return;
                        }
                        VideoReleaseActivity.this.showToast(statusResponse.getMessage());
                    }
                });
    }

    private void updateLengthCounter(int length) {
        // Reads the field's current length rather than its argument, so the counter always matches
        // the text already present.
        showLength(this.inputEditText.getText().length(), maxLength);
    }

    @Override
    public void onInputLengthChanged(int length) {
        showLength(length, maxLength);
    }

    private void showLength(int length, int maxLength) {
        // For example, 12 characters show as "12/300 字".
        this.lengthText.setText(length + "/" + maxLength + " 字");
    }

    @Override
    public void onInputLimitReached() {
        // Called when input hits the limit; the shake draws the eye to the counter.
        ViewAnimUtils.shake(this.lengthText);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed reach this method, so tapping empty space hides the soft
        // keyboard of the focused view.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the screen leaves the foreground.
        hideKeyboard();
        super.onPause();
    }
}
