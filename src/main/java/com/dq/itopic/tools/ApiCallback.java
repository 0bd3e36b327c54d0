/*
 * Base for asynchronous HTTP callbacks. It holds the class that a response body is parsed into,
 * and it gives the request helpers hooks to add a query string or a signature before sending.
 * OkHttpHelper calls appendQuery or appendSignature while it builds a request. It calls parseBody
 * on OkHttp's worker thread once the body is read, and then calls onSuccess or onFailure on the
 * main thread.
 */
package com.dq.itopic.tools;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 目标是封装好HTTP请求中的通用的功能，将HTTP请求转化为异步请求
 *
 * @param <T> T为JSON字符串对应的JAVA类
 */
public abstract class ApiCallback<T> {
    /**
     * Target type for parseBody; BaseResponseCallback also instantiates it by reflection to build
     * its failure result.
     */
    protected Class<T> beanClass;

    /**
     * 构造方法，用于提供json字符串生成对应的JAVA对象实例的class对象
     *
     * @param clazz json字符串转成对应的JAVA对象实例的class对象
     */
    public ApiCallback(Class<T> clazz) {
        this.beanClass = clazz;
    }

    /**
     * 供子类实现网络访问成功时处理方式的方法
     *
     * @param response
     * @param result
     */
    public abstract void onSuccess(Response response, T result);

    /**
     * 供子类实现网络访问失败时处理方式的方法
     *
     * @param request
     * @param e
     */
    public abstract void onFailure(Request request, Exception e);

    /**
     * 将JSON字符串和对应的JAVA类进行封装处理
     *
     * @param json 字符串
     * @return 对应的类对象实例
     */
    protected T parseBody(String json) {
        // Logs the raw body, then returns the parsed object, or null when JsonUtils cannot parse
        // it; OkHttpHelper turns that null into onFailure.
        Log.d("NetWorkCallback", "json = " + json);
        return JsonUtils.fromJson(json, beanClass);
    }

    /**
     * 将参数添加到url中
     *
     * @param url 原有的url
     * @return 添加参数后的url
     */
    protected String appendQuery(String url, Map<String, String> params) {
        // Null params leave the URL as given; if building the query string throws, the exception
        // is printed and the URL also comes back unchanged.
        if (params != null) {
            try {
                url += "?" + ApiConfig.buildQueryString(params);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * 将签名sig添加到params参数组中
     *
     * @param params 原有的POST参数
     * @return 添加签名后的参数
     */
    protected Map<String, String> appendSignature(Map<String, String> params) {
        // Puts the generated signature under key sig into the same map it returns, so the map must
        // be mutable; if signing throws, the map is returned without sig.
        try {
            String signkey = ApiConfig.generateSign(params);
            params.put("sig", signkey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return params;
    }

}
