/*
 * Empty domain class with no table name or column annotations.
 */
package com.lordaria.client.domain;

public class News {
}
