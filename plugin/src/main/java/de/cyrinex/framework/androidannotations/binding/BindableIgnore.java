/*
 * Memberless marker for methods, retained at runtime so that reflection can find it on a method.
 */
package de.cyrinex.framework.androidannotations.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface BindableIgnore {
}
