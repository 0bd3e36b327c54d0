/*
 * Reads each response body without consuming it and, if it is uncompressed text whose JSON has
 * status -1, posts a LoginExpired event on the default EventBus. The same response object is
 * returned on every path, including when the charset is unsupported, the body looks binary or
 * parsing throws, since all exceptions are caught and printed.
 */
package com.zalrira.snail.di.module;

import android.text.TextUtils;

import com.zalrira.snail.model.EventBus.LoginExpired;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a LoginExpired event when the plain-text JSON response body
 * carries status -1.
 */
public class LoginExpiredInterceptor implements Interceptor {

  private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

  @Override
  public Response intercept(Chain chain) throws IOException {
    Response response = chain.proceed(chain.request());

    try {
      ResponseBody responseBody = response.body();
      long contentLength = responseBody.contentLength();
      if (HttpHeaders.hasBody(response) && !isEncoded(response.headers())) {
        BufferedSource source = responseBody.source();
        // Buffers the whole body and then reads a clone of the buffer, so the bytes stay available
        // for whoever reads the response next.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();

        Charset charset = UTF8_CHARSET;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
          try {
            charset = contentType.charset(UTF8_CHARSET);
          } catch (UnsupportedCharsetException e) {
            return response;
          }
        }
        // A declared length of 0 skips parsing; an unknown length of -1 does not.
        if (!isPlainText(buffer) || contentLength == 0) return response;

        String bodyString = buffer.clone().readString(charset);
        if (!TextUtils.isEmpty(bodyString)) {
          JSONObject jsonObject = new JSONObject(bodyString);
          if (jsonObject == null) return response;
          // optInt returns 0 when status is missing or not numeric, so only an explicit -1
          // triggers the event.
          int status = jsonObject.optInt("status");
          if (status == -1) {
            EventBus.getDefault().post(new LoginExpired());
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return response;
  }

  /**
   * Checks at most 16 code points within the first 64 bytes: a non-whitespace control character
   * such as NUL, or a UTF-8 sequence cut at the prefix end, means binary, while tabs and newlines
   * pass.
   */
  static boolean isPlainText(Buffer buffer) throws EOFException {
    try {
      Buffer prefix = new Buffer();
      long byteCount = buffer.size() < 64 ? buffer.size() : 64;
      buffer.copyTo(prefix, 0, byteCount);
      for (int i = 0; i < 16; i++) {
        if (prefix.exhausted()) {
          break;
        }
        int codePoint = prefix.readUtf8CodePoint();
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
          return false;
        }
      }
      return true;
    } catch (EOFException e) {
      return false; // Truncated UTF-8 sequence.
    }
  }

  private boolean isEncoded(Headers headers) {
    String contentEncoding = headers.get("Content-Encoding");
    return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
  }
}
