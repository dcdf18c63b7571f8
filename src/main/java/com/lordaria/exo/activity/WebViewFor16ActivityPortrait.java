package com.lordaria.exo.activity;

/**
 * 网页模块（竖屏，SDK 16），同WebViewActivityPortrait。
 */
public class WebViewFor16ActivityPortrait extends WebViewActivityPortrait {
}
