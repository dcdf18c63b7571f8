package com.lordaria.exo.activity;

/**
 * 视频播放页（横屏，SDK 16以上），同WebViewActivityPortrait。
 */
public class WebViewFor18ActivityLandscape extends WebViewActivityPortrait {
}
