/*
 * Supplies server addresses derived from ServerUrls and the request-signing scheme. generateSign
 * sorts the parameters, joins them as key=value pairs and hashes the result with encrypt;
 * buildQueryString appends that signature to a URL-encoded query. httpGet is a separate blocking
 * fetch on one shared OkHttpClient.
 */
package com.dq.itopic.tools;

import com.zalrira.snail.util.ServerUrls;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Addresses of the itopic server and the signing of its requests.
 */
public class ApiConfig {

    public static String getBaseUrl() {
        return ServerUrls.getItopicBaseUrl();
    }

    /** Image paths the server gives are relative to its base address. */
    public static String getImageUrlPrefix() { return getBaseUrl(); }

    /** Address of a topic's page; the topic id is appended. */
    public static String getTopicShareUrl() {
        return ServerUrls.local("http://app.example/topic/view?id=");
    }

    /** Address of an article's page; the article id is appended. */
    public static String getShareUrlPrefix() {
        return ServerUrls.local("http://app.example/news/view?id=");
    }

    /**
     * One client serves all httpGet calls, so connections and threads are pooled across them.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();

    /** The body of a plain GET of the url. */
    public static String httpGet(String url) throws Exception {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, on the error path below as well.
        try (Response response = httpClient.newCall(request).execute()) {
            // Any code outside 2xx becomes an IOException that carries the code and the url.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().string();
        }
    }

    /** The MD5 of the text as 32 hex digits. */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger with sign 1 reads the digest as a positive number, and %032x pads with
            // zeros. A digest that starts with a zero byte therefore still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signature of the parameters: the MD5 of "key=value" pairs sorted by key, joined by "&". */
    public static String generateSign(Map<String, String> params)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts by key, so the same parameters always give the same string whatever order
        // the caller's map has: {b=2, a=1} becomes "a=1&b=2". A null key throws a
        // NullPointerException here.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) text.append('&');
            // Values are taken unencoded, and each one passes through StringUtils.nullToEmpty
            // before joining.
            text.append(entry.getKey()).append('=').append(StringUtils.nullToEmpty(entry.getValue()));
        }
        return encrypt(text.toString());
    }

    /** The URL-encoded query of the parameters, with their signature as "sig". */
    public static String buildQueryString(Map<String, String> params)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        StringBuilder query = new StringBuilder();
        // Pairs follow the map's own iteration order, each URL-encoded and ending in '&', so
        // "sig=" follows the last pair directly: {a=1} gives "a=1&sig=" plus the hash of "a=1".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(StringUtils.nullToEmpty(entry.getValue()), "UTF-8")).append('&');
        }
        // The signature is computed over the raw values, not the encoded ones written above.
        return query.append("sig=").append(generateSign(params)).toString();
    }
}
