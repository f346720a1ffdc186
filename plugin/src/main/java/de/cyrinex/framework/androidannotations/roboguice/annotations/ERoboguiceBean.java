package de.cyrinex.framework.androidannotations.roboguice.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotate an <code>@EBean</code> class where you want Google Guice injection
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface ERoboguiceBean {
}
