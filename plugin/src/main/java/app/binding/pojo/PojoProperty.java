/*
 * One bindable property: its name, a getter, an optional setter and the validator annotations read
 * from the getter. Equality and hash code use only the name, which lets the processor's HashSet
 * drop the second accessor of a pair and test membership with a probe that holds nothing but a
 * name.
 */
package app.binding.pojo;

import java.util.Collection;

import javax.lang.model.element.ExecutableElement;

public class PojoProperty {

	public String                        propertyName;
	public ExecutableElement             getter;
	public ExecutableElement             setter;
	public Collection<AnnotationDescriptor> validators;
	
	public PojoProperty() {
	}

	public PojoProperty(String name, ExecutableElement getter, ExecutableElement setter,
						Collection<AnnotationDescriptor> validators) {
		this.propertyName = name;
		this.getter = getter;
		this.setter = setter;
		this.validators = validators;
	}

	public String getGetterName() {
		return getter.getSimpleName().toString();
	}
	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Null means the property has no one-argument setter and is read-only.
	 */
	public String getSetterName() {
		return setter != null? setter.getSimpleName().toString() : null;
	}

	public String getType() {
		return getter.getReturnType().toString();
	}

	public Collection<AnnotationDescriptor> getValidators() {
		return validators;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || PojoProperty.class != obj.getClass() )
			return false;
		final PojoProperty that = (PojoProperty) obj;
		return this.getPropertyName().equals(that.getPropertyName());
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	@Override
	public int hashCode() {
		return this.getPropertyName().hashCode();
	}
}
