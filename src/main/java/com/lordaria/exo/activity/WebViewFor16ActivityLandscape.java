package com.lordaria.exo.activity;

/**
 * 视频播放页（横屏，SDK 16），同WebViewActivityPortrait。
 */
public class WebViewFor16ActivityLandscape extends WebViewActivityPortrait {
}
