package com.lordaria.exo.activity;

/**
 * 视频播放页（横屏，SDK 16以下），同WebViewActivityPortrait。
 */
public class WebViewActivityLandscape extends WebViewActivityPortrait {
}
