/*
 * Simulates a request by reading a JSON asset and delivering its data through callbacks.
 * postFormHttpRequest loads the asset text and parses it as a BaseMockResponse. It then
 * deserializes that response's data into the subclass's type argument T and passes it to success.
 * A missing asset or malformed JSON goes to fail instead.
 */
package com.dramevan;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class MockListener<T> {

    private Context mContext;
    private String mJsonName;

    private Gson gson = new Gson();

    public MockListener(Context mContext, String mJsonName) {
        this.mContext = mContext;
        this.mJsonName = mJsonName;
    }

    public abstract void success(T data);

    public abstract void fail(String errorMsg);

    public String getAssetsJson(){
        String assetsJson = "";
        try {
            assetsJson = JsonFromAssetsUtilImpl.initialize().getStringAssets(mContext, mJsonName);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return assetsJson;
    }

    public void postFormHttpRequest(){

        try {
            String assetsJson = getAssetsJson();
            BaseMockResponse baseResponse = gson.fromJson(assetsJson, BaseMockResponse.class);
            if (baseResponse == null) {
                fail("");
                return;
            }

            // T is read from the subclass's generic superclass, so the listener must be subclassed
            // with a concrete type, e.g. new MockListener<User>(...){...}. Otherwise this cast
            // throws ClassCastException, which is not caught here.
            Type superClass = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            if (superClass != null) {
                success(gson.fromJson(baseResponse.getData(), superClass));
            }
        } catch (JsonSyntaxException e) {
            // Only JSON syntax errors and an empty asset reach fail, and always with an empty message.
            e.printStackTrace();
            fail("");
        }

    }

}
