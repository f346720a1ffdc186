/*
 * Generates a class for each type annotated with BindablePojo. The framework first asks
 * createGeneratedClassHolder for a BindablePojoHolder built around the annotated type. It then
 * passes the element and that holder to process, which reads the annotation's values and hands
 * both to the holder to emit the binding code.
 */
package app.annotations.handler;

import de.cyrinex.framework.androidannotations.binding.BindablePojo;

import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

import org.androidannotations.AndroidAnnotationsEnvironment;
import org.androidannotations.handler.BaseGeneratingAnnotationHandler;

import app.binding.pojo.BindablePojoHolder;

public class BindablePojoHandler extends BaseGeneratingAnnotationHandler<BindablePojoHolder> {

	public BindablePojoHandler(final AndroidAnnotationsEnvironment environment) {
		super(BindablePojo.class, environment);
	}

	@Override
	public BindablePojoHolder createGeneratedClassHolder(AndroidAnnotationsEnvironment environment, TypeElement annotatedElement) throws Exception {
		BindablePojoHolder holder =  new BindablePojoHolder(environment, annotatedElement);
		return holder;
	}

	@Override
	public void process(final Element element, final BindablePojoHolder holder)
			throws Exception {
		BindablePojo annotation = element.getAnnotation(BindablePojo.class);

		holder.generatePojoBinding((TypeElement)element, annotation);
	}


}
