/*
 * Marks the key field whose value update matches on; an autoincrement key is left out of the
 * values DaoSupport writes.
 */
package com.lordaria.client.dao.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ID {

	// 是否是自增类型
	boolean autoincrement();
}
