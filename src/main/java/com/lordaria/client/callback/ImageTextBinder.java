package com.lordaria.client.callback;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用来给图文混合绑定数据
 * 需要传入一个被改变的图片视图和一个被改变的文本视图
 */
public interface ImageTextBinder {
    /**
     * 绑定数据到相应的视图
     */
    void bind(Object data, ImageView imgView, TextView textView, int viewType);
}
