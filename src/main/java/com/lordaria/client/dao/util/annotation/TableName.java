/*
 * Runtime class annotation naming the SQLite table; DaoSupport gets a null table name when it is
 * absent.
 */
package com.lordaria.client.dao.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TableName {

	String value();
}
