/*
 * WheelView calls this with the previous and the new current index.
 */
package com.lordaria.client.wheel;

/**
 * 滚轮当前项变化的监听。
 */
public interface WheelChangeListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
