/*
 * Runtime field annotation naming the table column that DaoSupport reads into and writes from that
 * field.
 */
package com.lordaria.client.dao.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

	String value();
}
