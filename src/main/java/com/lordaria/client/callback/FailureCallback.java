/*
 * Declares one callback method that receives an untyped failure detail.
 */
package com.lordaria.client.callback;

/**
 * 失败的时候执行的回调接口
 */
public interface FailureCallback {
    void onFailure(Object detail);
}
