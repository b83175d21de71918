package com.braviza.apartmentlock.api;

import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BaseApi {

    private static BaseApi baseApi;
    private OkHttpClient client;
    private Request request;
    private MediaType mediaType;
    private RequestBody body;

    private BaseApi() {
        // http请求
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        //data数据格式
        mediaType = MediaType.parse("application/json");

    }

    public static BaseApi getInstance() {
        if (baseApi == null) {
            baseApi = new BaseApi();
        }
        return baseApi;
    }

    /**
     * 获取Client请求
     */
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * 普通的post方法
     * @param url 地址
     * @param data 数据
     * @return post的创建
     */
    Call post(String url, String data) {
        Logger.d(url);
        body = RequestBody.create(mediaType, data);
        request = new Request.Builder().url(url).post(body).build();
        //执行call
        return client.newCall(request);
    }

    public Call postImage(String url,byte[] data) {
        body = RequestBody.create(mediaType, data);
        request = new Request.Builder().url(url).post(body).build();
        //执行call
        return client.newCall(request);
    }

    /**
     *  普通的post方法
     * @param url 地址
     * @param token access-token
     * @param data 数据
     * @return post的创建
     */
    Call post(String url, String token, String data) {
        Logger.d(url);
        body = RequestBody.create(mediaType, data);
        request = new Request.Builder().url(url).post(body).addHeader("Access-Token", token).build();
        return client.newCall(request);
    }

    /**
     * 普通的 put 方法
     * @param url 地址
     * @param data 数据
     * @return put的创建
     */
    public Call put(String url, String data) {
        Logger.d(url);
        Logger.d(data);
        body = RequestBody.create(mediaType, data);
        request = new Request.Builder().url(url).put(body).build();
        //执行call
        return client.newCall(request);
    }

    /**
     * 普通的 put 方法
     * @param url 地址
     * @param data 数据
     * @param token access-token
     * @return put的创建
     */
    Call put(String url, String token, String data) {
        Logger.d(url);
        body = RequestBody.create(mediaType, data);
        request = new Request.Builder().url(url).put(body).addHeader("Access-Token", token).build();
        return client.newCall(request);
    }

    /**
     *  普通的get方法
     * @param url 地址
     * @param token access-token
     * @return get的创建
     */
    public Call get(String url, String token) {
        Logger.d(url);
        request = new Request.Builder().url(url).get().addHeader("Access-Token", token).build();
        return client.newCall(request);
    }

    /** 删除
     * @param url 地址
     * @return delete
     */
    public Call delete(String url) {
        request = new Request.Builder().url(url).delete().build();
        return client.newCall(request);
    }

    /**
     * 删除
     * @param url 地址
     * @param data 数据
     * @return delete
     */
    public Call delete(String url, String data) {
        body = RequestBody.create(mediaType, data);
        request = new Request.Builder().url(url).delete(body).build();
        return client.newCall(request);
    }

}
