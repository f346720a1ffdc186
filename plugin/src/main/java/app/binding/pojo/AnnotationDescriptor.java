/*
 * Describes one annotation found on a getter whose annotation type declares a validatorClass
 * member: the annotation type name, the resolved validator class name, and a list of attribute
 * name, type and value strings. The processor fills it through the setters and addValue. The list
 * starts empty, so an annotation written with no attributes keeps an empty list.
 */
package app.binding.pojo;

import java.util.ArrayList;
import java.util.Collection;

import javax.lang.model.element.ExecutableElement;

public class AnnotationDescriptor {
	
	public class AttributeValue {
		public ExecutableElement element;
		public String value;
	
		public AttributeValue(ExecutableElement method, String value) {
			this.element  = method;
			this.value    = value;
		}

		public String getName() {
			return element.getSimpleName().toString();
		}

		public String getType() {
			return element.getReturnType().toString();
		}

		public String getValue() {
			return value;
		}
	}
	
	public String validatorClass;
	public String annotationType;
	public Collection<AttributeValue> values = new ArrayList<AttributeValue>();
	
	public void addValue( ExecutableElement attribute, String value) {
		values.add(new AttributeValue(attribute, value));
	}
	public String getAnnotationType() {
		return annotationType;
	}
	public Collection<AttributeValue> getValues() {
		return values;
	}
	public String getValidatorClass() {
		return validatorClass;
	}

	public void setAnnotationType(String annotationType) {
		this.annotationType = annotationType;
	}
	
	public void setValidatorClass(String validatorClass) {
		this.validatorClass = validatorClass;
	}
}
