/*
 * Checks that RoboGuice is on the compile classpath by looking up its RoboContext type; when the
 * lookup returns null, an error is recorded on the given ElementValidation instead of being
 * thrown, so processing can report it.
 */
package app.roboguice.validation;

import javax.lang.model.element.TypeElement;

import org.androidannotations.ElementValidation;
import org.androidannotations.helper.AnnotationHelper;

public class RoboGuiceValidator {

	public AnnotationHelper helper;

	public RoboGuiceValidator(AnnotationHelper helper) {
		this.helper = helper;
	  }

	public void validateRoboGuicePresent(ElementValidation valid) {
		
		final TypeElement elementType = helper.getElementUtils().getTypeElement(
			"roboguice.util.RoboContext");	
		if (elementType == null) {
		      valid.addError("Could not find the RoboGuice framework in the classpath, the following class is missing: roboguice.util.RoboContext");
		    }
	}
}
