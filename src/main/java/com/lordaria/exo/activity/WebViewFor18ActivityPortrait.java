package com.lordaria.exo.activity;

/**
 * 网页模块（竖屏，SDK 16以上），同WebViewActivityPortrait。
 */
public class WebViewFor18ActivityPortrait extends WebViewActivityPortrait {
}
