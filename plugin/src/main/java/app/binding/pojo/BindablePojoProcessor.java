/*
 * Generates a binding source file for a class annotated with BindablePojo. generateBindable
 * resolves the target package and class name from the annotation's generatedClass value, builds a
 * Freemarker model whose bindings entry lists the getter/setter pairs found on the type, and
 * renders BindablePojo.ftl into a file created through the Filer. Getters that carry annotations
 * whose type declares a validatorClass member bring those annotations along as
 * AnnotationDescriptor objects. The Freemarker configuration is built once in the constructor and
 * shared by every generate call.
 */
package app.binding.pojo;

import freemarker.cache.ClassTemplateLoader;
import freemarker.core.Environment;

import de.cyrinex.framework.androidannotations.binding.BindableIgnore;
import de.cyrinex.framework.androidannotations.binding.BindablePojo;

import freemarker.template.Configuration;
import freemarker.template.Template;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.util.ElementFilter;
import javax.lang.model.util.Elements;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

import org.androidannotations.AndroidAnnotationsEnvironment;

public class BindablePojoProcessor {

	/**
	 * Compared against annotation type names in isNotBindableIgnored; a method carrying this
	 * annotation is left out of the accessor map.
	 */
	public final static String BINDABLE_IGNORE_ANNOTATION = BindableIgnore.class.getName();
	public final static String BINDING_SUFFIX = "Binding";
	public final static String PACKAGE_SUFFIX = "binding";
	public Configuration freemarkerConfig;
	public final ProcessingEnvironment processingEnv;
	
	public BindablePojoProcessor( AndroidAnnotationsEnvironment env) {
		this.processingEnv = env.getProcessingEnvironment();
		initFreemarkerConfig();
	}

	/**
	 * Pairs each getX with its setX. Keys are full method names, so getName and setName both
	 * reduce to Name; whichever is reached first adds the property and the second is skipped by
	 * the contains check. A lone setName yields nothing, while a lone getName gives a property
	 * with a null setter. The result is a HashSet, so property order in the output does not follow
	 * declaration order.
	 */
	private Collection<PojoProperty> collectBindableProperties(TypeElement classType) {
		final Set<PojoProperty> properties = new HashSet<PojoProperty>();

		final Map<String, ExecutableElement> methodMap = getAccessorMethods(classType);
		// A single reused probe: PojoProperty equality looks only at the name, so setting the name
		// is enough to test membership.
		final PojoProperty property = new PojoProperty();
		for (final String methodName : methodMap.keySet()) {
			// Every key starts with get or set, so dropping three characters gives the property
			// name, e.g. getFirstName and setFirstName both give FirstName.
			final String propertyName = methodName.substring(3);

			property.setPropertyName(propertyName);

			//getClass() is not a bindable property.
			if (propertyName.equals("Class"))
				continue;

			//If this property is already in the set, we are just overwriting it, so don't
			//include it.
			if (properties.contains(property))
				continue;

			//Get it's setter & getter.
			final ExecutableElement getter = methodMap.get("get" + propertyName);
			ExecutableElement setter       = methodMap.get("set" + propertyName);

			//check if setter has correct method signature
			if (setter != null && setter.getParameters().size() != 1)
				setter = null;

			if (getter == null || getter.getParameters().size() > 0)
				continue;

			final PojoProperty pojoProperty = new PojoProperty(propertyName, getter, setter,
					readValidatorAnnotations(getter));
			properties.add(pojoProperty);
		}
		return properties;
	}

	private void initFreemarkerConfig() {
		// ClassTemplateLoader with base path "/" resolves templates from the classpath root, so
		// BindablePojo.ftl must sit at the top level of the resources.
		freemarkerConfig = new Configuration(Configuration.VERSION_2_3_32);
		freemarkerConfig.setDefaultEncoding("UTF-8");
		freemarkerConfig.setTemplateLoader(new ClassTemplateLoader(BindablePojoProcessor.class, "/"));
	}

	/**
	 * getElementValues holds only the attributes written at the use site, so defaults are absent
	 * from the descriptor's value list; only validatorClass is resolved with defaults below.
	 */
	private AnnotationDescriptor readValidatorAnnotation( AnnotationMirror mirror ) {
		final AnnotationDescriptor descriptor = new AnnotationDescriptor();
		
		descriptor.setAnnotationType(mirror.getAnnotationType().toString());
		final Map<? extends ExecutableElement, ? extends AnnotationValue> values = mirror.getElementValues();
		for (final Entry<? extends ExecutableElement, ? extends AnnotationValue> entry : values.entrySet() ) {
			descriptor.addValue(entry.getKey(), entry.getValue().toString());
		}
		final DeclaredType annotationType = mirror.getAnnotationType();
		// Searches the annotation type's own members by name; if none is called validatorClass,
		// the descriptor's validatorClass stays null.
		final List<? extends Element> allMembers = annotationType.asElement().getEnclosedElements();
		for (final Element element : allMembers) {
			if (element.getSimpleName().contentEquals("validatorClass")) {
				final ExecutableElement method = (ExecutableElement) element;
				// Takes the value of validatorClass set at the use site, or its declared default.
				descriptor.setValidatorClass(processingEnv.getElementUtils()
						.getElementValuesWithDefaults(mirror).get(method).toString());
			}
		}
		return descriptor;
	}

	private GeneratedName buildDefaultGeneratedName( TypeElement pojoType) {
		final GeneratedName name = new GeneratedName();
		// For a.b.Person this gives package a.b.binding and class PersonBinding, assuming ClassUtils.getPackageName and
		// ClassUtils.getShortClassName split off the package and the simple name.
		name.packageName = ClassUtils.getPackageName(pojoType.getQualifiedName().toString()) + "." + PACKAGE_SUFFIX;
		name.className   = ClassUtils.getShortClassName(pojoType.getQualifiedName().toString()) + BINDING_SUFFIX;
		return name;
	}

	private GeneratedName buildInnerGeneratedName( TypeElement pojoType) {
		final GeneratedName name = new GeneratedName();
		name.packageName = ClassUtils.getPackageName(pojoType.getQualifiedName().toString());
		name.className   = ClassUtils.getShortClassName(pojoType.getQualifiedName().toString()) + BINDING_SUFFIX;
		return name;
	}

	private GeneratedName buildNameFromQualifiedName( String name) {
		final GeneratedName result = new GeneratedName();
		result.packageName = ClassUtils.getPackageName(name);
		result.className   = ClassUtils.getShortClassName(name);
		return result;
	}

	private GeneratedName buildNameFromSimpleName( TypeElement typeElement,
			String className) {
		final GeneratedName result = new GeneratedName();
		result.packageName = ClassUtils.getPackageName(typeElement.getQualifiedName().toString()) + "." + PACKAGE_SUFFIX;
		result.className   = className;
		return result;
	}

	/**
	 * pojoPackage and pojoClassName come from splitting the POJO's qualified name at its last dot,
	 * so a.b.Person gives a.b and Person, while package and className describe the class being
	 * generated.
	 */
	private Map<String, Object> buildTemplateModel( GeneratedName generatedName,
			BindablePojo pojo, TypeElement pojoType) {
		final Map<String, Object> templateModel = new HashMap<String, Object>();

		final String qualifiedName = pojoType.getQualifiedName().toString();
		final int packageSeparator = qualifiedName.lastIndexOf(".");
		final String packageName = qualifiedName.substring(0,packageSeparator);
		final String className = qualifiedName.substring(packageSeparator+1);

		//Create the values needed to fill out the Freemarker template.
		templateModel.put("package", generatedName.packageName);
		templateModel.put("className", generatedName.className);
		templateModel.put("extendsPojo", pojo.extendsPojo());
		templateModel.put("pojoPackage", packageName);
		templateModel.put("pojoClassName", className);
		templateModel.put("annotationProcessor", "BindablePojoHandler");
		templateModel.put("generationDate", formatGenerationDate(new Date()));
		templateModel.put("bindings", collectBindableProperties(pojoType));
		return templateModel;
	}

	private String formatGenerationDate(Date date) {
		final DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		simpleDateFormat.setTimeZone(TimeZone.getDefault());
		return simpleDateFormat.format(date);
	}

	/**
	 * Maps each method name to one element, keeping only no-argument get methods and one-argument
	 * set methods that lack BindableIgnore. Overloads share a name, so a later set method with the
	 * same name replaces an earlier one. getAllMembers includes methods inherited from
	 * superclasses and Object, which is why getClass appears and is skipped later.
	 */
	private Map<String, ExecutableElement> getAccessorMethods(final TypeElement typeElement) {
		final Elements elementUtils = processingEnv.getElementUtils();
		final Map<String, ExecutableElement> methodMap = new HashMap<String, ExecutableElement>();

		//List all methods of the type, including inherited ones.
		final List<ExecutableElement> methodList = ElementFilter.methodsIn(elementUtils.getAllMembers(typeElement));

		for (final ExecutableElement method : methodList) {

			final String methodName = method.getSimpleName().toString();
			//Add method if it starts with get or set.
			if (isNotBindableIgnored(method) &&
				   (methodName.startsWith("get") &&  method.getParameters().size() == 0 || 
					methodName.startsWith("set") &&  method.getParameters().size() == 1)) {
				methodMap.put(methodName, method);
			}
		}
		return methodMap;
	}

	/**
	 * Keeps the annotations whose type declares a validatorClass member, in the order the getter
	 * lists them; a getter with none gives an empty collection, not null.
	 */
	private Collection<AnnotationDescriptor> readValidatorAnnotations(ExecutableElement method) {
		final List<? extends AnnotationMirror> annotationMirrors = method.getAnnotationMirrors();
		final Collection<AnnotationDescriptor> result = new ArrayList<AnnotationDescriptor>();
		
		for (final AnnotationMirror mirror : annotationMirrors) {
			if (hasValidatorClass(mirror)) 
				result.add(readValidatorAnnotation(mirror));
		}
		return result;
	}

	/**
	 * The rules are checked in this order. For a.b.Person: blank gives a.b.binding.PersonBinding,
	 * a value starting with a dot such as .X gives a.b.PersonBinding, x.y.Custom gives x.y.Custom,
	 * and Custom gives a.b.binding.Custom. The leading-dot test must come before the contains
	 * test, because such a value also contains a dot.
	 */
	private GeneratedName resolveGeneratedName(BindablePojo pojo, TypeElement pojoType) {
		
		final String generatedClassName = pojo.generatedClass();

		if (StringUtils.isBlank(generatedClassName))
			return buildDefaultGeneratedName(pojoType);

		//If a class name starts with a ".", the binding is generated in the annotated
		//class's own package.
		if (generatedClassName.startsWith("."))
			return buildInnerGeneratedName(pojoType);

		//If the class name contains a ".", it specifies the generated class's fully
		//qualifed class name.
		if (generatedClassName.contains("."))
			return buildNameFromQualifiedName(generatedClassName);

		//Else, the simple name is used in the binding subpackage of the annotated class's package.
		return buildNameFromSimpleName(pojoType, generatedClassName);
	}

	/**
	 * Only the member name is checked, not its type, so any annotation type with a member called
	 * validatorClass counts.
	 */
	private boolean hasValidatorClass( AnnotationMirror mirror) {
		final DeclaredType annotationType = mirror.getAnnotationType();
		final List<? extends Element> allMembers = annotationType.asElement().getEnclosedElements();
		for (final Element element : allMembers) {
			if (element.getSimpleName().contentEquals("validatorClass")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches the annotation type's string form against the qualified BindableIgnore name; returns
	 * true when nothing matches, including when the method has no annotations.
	 */
	private boolean isNotBindableIgnored(ExecutableElement method) {
		final List<? extends AnnotationMirror> annotationMirrors = method.getAnnotationMirrors();
		for (final AnnotationMirror mirror : annotationMirrors) {
			if (mirror.getAnnotationType().toString().equals(BINDABLE_IGNORE_ANNOTATION))
				return false;
		}
		return true;
	}

	/**
	 * Writes one source file per call, with the POJO type passed to createSourceFile as the
	 * originating element. The Filer rejects a second file with the same qualified name in one
	 * run, so two POJOs resolving to the same name fail. Any failure from the Filer, the template
	 * lookup or rendering is rethrown unchecked.
	 */
	public void generateBindable( TypeElement pojoType, BindablePojo pojo) {


		final GeneratedName name = resolveGeneratedName(pojo, pojoType);

		processingEnv.getMessager().printMessage(Diagnostic.Kind.NOTE, 
				String.format("Generating file %s for %s",name.toQualifiedName(), pojoType.getQualifiedName().toString()));

		try {
			final JavaFileObject sourceFile = processingEnv.getFiler().createSourceFile(
				name.toQualifiedName(), pojoType);
			final Map<String, Object> model = buildTemplateModel(name, pojo, pojoType);

			//Load Freemarker template
			final Template temp = freemarkerConfig.getTemplate("BindablePojo.ftl");

			final Writer out = sourceFile.openWriter();

			final Environment envs = temp.createProcessingEnvironment(model, out);
			envs.setOutputEncoding(freemarkerConfig.getOutputEncoding());
			envs.process();
			out.close();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		} 
	}
}
