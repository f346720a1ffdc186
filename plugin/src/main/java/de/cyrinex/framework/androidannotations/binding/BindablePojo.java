/*
 * Type annotation retained at runtime, carrying a class name string in generatedClass and an
 * extendsPojo flag that defaults to false.
 */
package de.cyrinex.framework.androidannotations.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.TYPE })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface BindablePojo {

	String generatedClass() default "";
	boolean extendsPojo() default false;
}
