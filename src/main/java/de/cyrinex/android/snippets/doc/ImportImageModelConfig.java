/*
 * Runtime-retained, inherited class annotation naming an ImageImporter type and an image file
 * name, plus an optional directory name that defaults to empty.
 */
package de.cyrinex.android.snippets.doc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.attachment.image.ImageImporter;

@Target({ElementType.TYPE})
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface ImportImageModelConfig {

	Class<? extends ImageImporter> model();

	String imageFileName();

	String imageDirName() default "";

}
