/*
 * Declares one callback method; implementers must cast the Object result themselves.
 */
package com.lordaria.client.callback;

/**
 * 返回结果的回调接口
 * 执行结果可返回任意类型的数据
 */
public interface ResultCallback {
    void onResult(Object result);
}
