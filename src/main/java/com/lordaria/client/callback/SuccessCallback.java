/*
 * Declares one success callback; the result arrives as Object and needs casting.
 */
package com.lordaria.client.callback;

/**
 * 成功的时候执行的回调接口
 */
public interface SuccessCallback {
    void onSuccess(Object result);
}
