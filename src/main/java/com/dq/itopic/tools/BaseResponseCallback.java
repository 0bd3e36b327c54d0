/*
 * Adapts ApiCallback for results that extend BaseResponse, so that subclasses implement one typed
 * onSuccess and also receive network failures there as a BaseResponse.
 */
package com.dq.itopic.tools;

import com.dq.itopic.bean.BaseResponse;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 结果类型为 BaseResponse 子类的网络回调
 *
 * @param <T>
 */
public abstract class BaseResponseCallback<T extends BaseResponse> extends ApiCallback {
    public BaseResponseCallback(Class beanClass) {
        super(beanClass);
    }

    /**
     * 子类直接实现 onSuccess 方法，处理网络接口返回的结果
     *
     * @param response
     * @param result   Json对应的Java类
     */
    @Override
    public void onSuccess(Response response, Object result) {
        // Bridges the raw ApiCallback signature to the typed one through handleResponse.
        handleResponse(response, (T) result);
    }

    /**
     * Only real network results pass through here; the failure path below calls the typed
     * onSuccess directly.
     */
    public void handleResponse(Response response, T result) {
        onSuccess(response, result);
    }

    public abstract void onSuccess(Response response, T result);

    //处理网络访问失败的情况
    @Override
    public void onFailure(Request request, Exception e) {
        //当网络出现故障，或者数据解析失败时，这里返回请求失败的 BaseResponse
        try {
            //首先创建 T BaseResponse对应的对象实例
            BaseResponse baseResponse = (T) beanClass.newInstance();
            //设置默认消息和错误码
            baseResponse.setMessage("网络访问失败");
            // Subclasses tell a failure apart by code 10000 and a null Response passed to
            // onSuccess.
            baseResponse.setCode(10000);

            //调用子类接收数据的方法，默认错误码和错误信息给子类处理
            onSuccess(null, (T) baseResponse);

        } catch (InstantiationException e1) {
            // If beanClass has no accessible no-argument constructor, the exception is printed and
            // the subclass receives nothing for this failure.
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }


    }
}
