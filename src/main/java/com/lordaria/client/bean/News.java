package com.lordaria.client.bean;

/**
 * 新闻对象
 */
public class News {
}
