/*
 * Method annotation, kept in class files but not at runtime, that carries view ids, resource names
 * and a cooldown that defaults to 500 milliseconds.
 */
package de.cyrinex.framework.androidannotations.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface DebounceClick {
	int[] value() default -1;
	String[] resName() default "";
	long cooldownMillis() default 500;
}
