/*
 * Sends one local picture to the server's user/upload endpoint as a multipart file part, with the
 * user id and the tag as form fields. It reports the server's verdict to an UploadListener. The
 * tag selects the upload type on the server and also comes back to the listener, so one listener
 * can tell several uploads apart.
 */
package com.dq.itopic.manager;

import com.dq.itopic.bean.StringResponse;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;

import java.util.Collections;
import java.util.HashMap;

import okhttp3.Response;

/**
 * Uploads a picture of the user's profile (tag "background": the home page's background image).
 */
public class UploadManager {

    /** Hears how an upload ended; path is where the server keeps the picture. */
    public interface UploadListener {
        void onUploadSuccess(String tag, String path);

        void onUploadFailure(String tag, String message);
    }

    private final ITopicApplication app;

    public UploadManager(ITopicApplication app) {
        this.app = app;
    }

    public void uploadImage(final String tag, String localPath, final UploadListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", app.getUserManager().getUserId());
        params.put("type", tag);
        // The file goes up as the "photo" part with type image/png; this manager is handed to
        // OkHttpHelper along with the request.
        OkHttpHelper.getInstance().uploadFiles(ApiConfig.getBaseUrl() + "user/upload", params,
                Collections.singletonList(localPath), this, "image/png", "photo", new BaseResponseCallback<StringResponse>(StringResponse.class) {
                    @Override
                    public void onSuccess(Response response, StringResponse result) {
                        // Only the parsed server reply is handled here. The listener hears success
                        // with the server path from getData, or failure with the server's message,
                        // and must not be null.
                        if (result.isSuccess()) {
                            listener.onUploadSuccess(tag, result.getData());
                        } else {
                            listener.onUploadFailure(tag, result.getMessage());
                        }
                    }
                });
    }
}
