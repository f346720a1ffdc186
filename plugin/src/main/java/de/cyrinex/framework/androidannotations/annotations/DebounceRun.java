/*
 * Method annotation, kept in class files but not at runtime, whose only member is a cooldown in
 * milliseconds that defaults to 500.
 */
package de.cyrinex.framework.androidannotations.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface DebounceRun {
	long cooldownMillis() default 500;
}
