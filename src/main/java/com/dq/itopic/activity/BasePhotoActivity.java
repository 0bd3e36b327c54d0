/*
 * Lets the user take or pick an image and, when asked, uploads it. preparePhotoPicker must run
 * once before pickAvatar, which records the target view and upload path and shows the popup; the
 * choice made there starts the camera, writing into a cache file shared through a FileProvider, or
 * the gallery, each for a result. onActivityResult turns the answer into a local path, hands it to
 * displayAvatar and, with an upload path, sends it and reports through onAvatarUploaded or
 * resetAvatar. photoTarget, uploadPath and cameraFile are the state one pick carries across these
 * steps, so a second pick before the first returns overwrites them.
 */
package com.dq.itopic.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dq.itopic.bean.StringResponse;
import com.dq.itopic.layout.PhotoPickerPopup;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.zalrira.snail.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.Response;

/**
 * A screen that lets the user take or pick a picture (the system camera or gallery), shows it and
 * uploads it. Subclasses hear back through displayAvatar, onAvatarUploaded and resetAvatar.
 */
public class BasePhotoActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult which source answered.
     */
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_GALLERY = 102;

    /**
     * Null until preparePhotoPicker runs; pickAvatar uses it without a check.
     */
    private PhotoPickerPopup photoPicker;
    private ImageView photoTarget;
    private String uploadPath;
    /**
     * The file the camera writes into: set just before the camera starts and read when it returns.
     */
    private File cameraFile;

    /** Makes the popup that offers the camera or the gallery. */
    public void preparePhotoPicker() {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.popup_photo_picker, null);
        photoPicker = new PhotoPickerPopup(this, layout);
        photoPicker.setPhotoSourceListener(new PhotoPickerPopup.OnPhotoSourceListener() {
            @Override
            public void onCamera(View target) {
                openCamera();
            }

            @Override
            public void onGallery(View target) {
                openGallery();
            }
        });
    }

    /**
     * Offers the camera or the gallery; the picture goes into target and up to uploadPath on the
     * server (a null uploadPath keeps it on the device).
     */
    public void pickAvatar(ImageView target, String uploadPath) {
        this.photoTarget = target;
        this.uploadPath = uploadPath;
        // Anchored to the decor view with BOTTOM gravity, so the popup sits at the foot of the
        // window.
        photoPicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void openCamera() {
        // Falls back to internal cache when external storage is unavailable; the millisecond
        // timestamp gives each shot its own file.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        cameraFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app gets a content Uri from the FileProvider with authority package name plus
        // ".provider"; getUriForFile throws if no provider path covers this directory, and without
        // the write grant below the camera could not write the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or failure from either source goes to onPhotoCancelled with the current target.
        if (resultCode != RESULT_OK) {
            onPhotoCancelled(photoTarget);
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            // The picture is read from cameraFile, not from data.
            path = cameraFile.getAbsolutePath();
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            path = getPathFromUri(this, data.getData());
        }
        // A gallery pick that cannot be read leaves path null, and then no hook runs at all, not
        // even onPhotoCancelled.
        if (path != null) {
            displayAvatar(path, photoTarget);
            if (uploadPath != null) {
                uploadAvatar(path, photoTarget);
            }
        }
    }

    private void uploadAvatar(final String path, final ImageView target) {
        HashMap<String, String> params = new HashMap<>();
        // The logged-in user's id goes with the file.
        params.put("userid", getApp().getUserManager().getUserId());
        // The URL is ApiConfig's base URL followed by uploadPath, and the single file is the
        // picked path.
        OkHttpHelper.getInstance().uploadFiles(ApiConfig.getBaseUrl() + uploadPath, params,
                Collections.singletonList(path), this, "image/png", "photo", new BaseResponseCallback<StringResponse>(StringResponse.class) {
                    @Override
                    public void onSuccess(Response response, StringResponse result) {
                        // On success the server's data is the id handed to onAvatarUploaded; a
                        // refusal shows a toast and hands the view to resetAvatar.
                        if (result.isSuccess()) {
                            onAvatarUploaded(result.getData(), path, target);
                        } else {
                            showToast("图片上传失败");
                            resetAvatar(target);
                        }
                    }
                });
    }

    /** The file behind a picture's Uri: its path, or a copy in the cache for a content Uri; null if unreadable. */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file Uri already is a path and needs no copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other Uri is copied into the app's cache, since a content Uri need not map to a
        // readable file; the time-based name keeps copies apart.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The picture at localPath was picked for imageView (the picked file is also the cropped one). */
    public void displayAvatar(String localPath, ImageView imageView) {
        // Subclasses that override displayAvatar skip these two hooks.
        onPhotoSelected(localPath, imageView);
        onPhotoCropped(localPath, localPath, imageView);
    }

    public void onPhotoSelected(String path, ImageView imageView) {
    }

    public void onPhotoCropped(String croppedPath, String path, ImageView imageView) {
    }

    public void onPhotoCancelled(ImageView imageView) {
    }

    /** The picture at localPath is on the server under id. */
    public void onAvatarUploaded(String id, String localPath, ImageView imageView) {
    }

    /** The upload failed: imageView goes back to what it showed. */
    public void resetAvatar(ImageView imageView) {
    }
}
