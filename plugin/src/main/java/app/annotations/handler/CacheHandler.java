/*
 * Handles one annotation for components built by AndroidAnnotations, found by the fully qualified
 * name given to the base class; both hooks are empty, so no element is ever rejected and no code
 * is generated.
 */
package app.annotations.handler;

import javax.lang.model.element.Element;

import org.androidannotations.AndroidAnnotationsEnvironment;
import org.androidannotations.ElementValidation;
import org.androidannotations.handler.BaseAnnotationHandler;
import org.androidannotations.holder.EComponentHolder;

/**
 * Registered by FrameworkAnnotationsPlugin next to the other handlers. The project has no cache
 * annotation, so this handler targets the name one would have beside DebounceRun and does nothing:
 * AndroidAnnotations matches handlers to annotations by name, so it is never called.
 */
public class CacheHandler extends BaseAnnotationHandler<EComponentHolder> {

	public CacheHandler(final AndroidAnnotationsEnvironment environment) {
		super("de.cyrinex.framework.androidannotations.annotations.Cache", environment);
	}

	/**
	 * Adds nothing to valid, so an element carrying the annotation never raises an error.
	 */
	@Override
	protected void validate(Element element, ElementValidation valid) {
	}

	@Override
	public void process(Element element, EComponentHolder holder) {
	}
}
