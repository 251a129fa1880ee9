/*
 * Small working replacement for ActiveAndroid's @Column: not the library's code; written from this
 * app's calls. Marks a public int or String field of a Model as a stored column.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String name();
}
