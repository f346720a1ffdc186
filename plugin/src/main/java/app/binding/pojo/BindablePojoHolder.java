/*
 * Annotation-processing holder that hands a bindable POJO to a BindablePojoProcessor; the binding
 * source is written by that processor, not through this holder's own generated class.
 */
package app.binding.pojo;

import de.cyrinex.framework.androidannotations.binding.BindablePojo;

import javax.lang.model.element.TypeElement;

import org.androidannotations.AndroidAnnotationsEnvironment;
import org.androidannotations.holder.BaseGeneratedClassHolder;

public class BindablePojoHolder extends BaseGeneratedClassHolder {

	public BindablePojoProcessor processor;

	public BindablePojoHolder(AndroidAnnotationsEnvironment environment,
							  TypeElement annotatedElement) throws Exception {
		super(environment, annotatedElement);
		
	}
	
	/**
	 * Generates the binding class for the given POJO and hides this holder's own generated class.
	 */
	public void generatePojoBinding( TypeElement pojoType, BindablePojo pojo) {
		// The processor is built on first use, then reused for every later POJO passed to this
		// holder.
		if (processor == null)
			processor = new BindablePojoProcessor(getEnvironment());
		processor.generateBindable(pojoType, pojo);
		this.generatedClass.hide();
	}
}
