/*
 * Receives either a request's raw response or its error, each with a tag.
 */
package com.pelledor.mvpframe.net;

public interface ResponseListener {
    void onResp(String response, String tag);
    void onErr(int code, String err, String tag);
}
