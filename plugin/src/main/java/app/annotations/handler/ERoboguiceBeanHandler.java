/*
 * Adapts a generated bean class to RoboGuice. validate rejects interfaces and private elements and
 * checks that RoboGuice is available. process replaces the bodies of the generated
 * getInstance(Context) and getInstance(Context, Object) methods with RoboGuice-based code. It then
 * marks the generated Context constructor with Guice's Inject annotation so the injector can call
 * it. Each of these methods and the constructor is looked up by its exact parameter types and left
 * alone when absent, so the holder must already have generated them for anything to change.
 */
package app.annotations.handler;

import com.helger.jcodemodel.AbstractJClass;
import com.helger.jcodemodel.AbstractJType;
import com.helger.jcodemodel.IJAnnotatable;
import com.helger.jcodemodel.JAnnotationUse;
import com.helger.jcodemodel.JBlock;
import com.helger.jcodemodel.JExpr;
import com.helger.jcodemodel.JMethod;
import com.helger.jcodemodel.JVar;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;

import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

import org.androidannotations.AndroidAnnotationsEnvironment;
import org.androidannotations.ElementValidation;
import org.androidannotations.handler.BaseAnnotationHandler;
import org.androidannotations.holder.EBeanHolder;
import org.androidannotations.holder.EComponentHolder;

import app.roboguice.validation.RoboGuiceValidator;

public class ERoboguiceBeanHandler extends BaseAnnotationHandler<EComponentHolder> {

	/**
	 * Created in a field initializer, which runs after the superclass constructor has set
	 * annotationHelper.
	 */
	public final RoboGuiceValidator injectionHelper = new RoboGuiceValidator(annotationHelper);

	public ERoboguiceBeanHandler(final AndroidAnnotationsEnvironment environment) {
		super(ERoboguiceBean.class, environment);
	}

	/**
	 * Matches on the fully qualified annotation class name and returns false when the target has
	 * no annotations.
	 */
	private boolean hasAnnotation(IJAnnotatable annotatable, String name) {
		for (JAnnotationUse jAnnotationUse : annotatable.annotations()) {
			if (jAnnotationUse.getAnnotationClass().fullName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	private void generateBeanMethods(final Element element, final EComponentHolder holder) {
		generateGetInstance(element, holder);
		generateGetInstanceWithArg(element, holder);
	}

	private void generateGetInstanceWithArg(final Element element, final EComponentHolder holder) {
		AbstractJClass narrowedGeneratedClass = codeModelHelper.narrowGeneratedClass(holder.getGeneratedClass(),
				element.asType());


		JMethod getInstance = holder.getGeneratedClass().getMethod(
				EBeanHolder.GET_INSTANCE_METHOD_NAME, new AbstractJType[] { getClasses().CONTEXT,
                getClasses().OBJECT });


		if (getInstance != null) {
			JBlock body = getInstance.body();
			// Clearing the body discards whatever the holder generated, so the method consists
			// only of the injector code below.
			body.removeAll();
			JBlock thenBlock = body;

			JVar injector = thenBlock.decl(getJClass("roboguice.inject.RoboInjector"), "injector");

            JVar contextParams = getInstance.listParams()[0];
            JVar extraParams = getInstance.listParams()[1];
			thenBlock.assign(injector, getJClass("roboguice.RoboGuice").staticInvoke("getInjector").arg(contextParams));

			JVar newInstance = thenBlock.decl(holder.getGeneratedClass(), "instance");
			// This overload builds the instance with new, passing both arguments, and only
			// afterwards injects members. Guice therefore does not choose the constructor here,
			// unlike the one-argument variant.
			thenBlock.assign(newInstance, JExpr._new(narrowedGeneratedClass).arg(contextParams).arg(extraParams));

			// injectMembersWithoutViews fills the instance's injected members, not views, after
			// construction.
			thenBlock.invoke(injector, "injectMembersWithoutViews").arg(newInstance);
			thenBlock._return(newInstance);
		}
	}

	private void generateGetInstance(final Element element, final EComponentHolder holder) {
		AbstractJClass narrowedGeneratedClass = codeModelHelper.narrowGeneratedClass(holder.getGeneratedClass(),
				element.asType());

		JMethod getInstance = holder.getGeneratedClass().getMethod(
				EBeanHolder.GET_INSTANCE_METHOD_NAME, new AbstractJType[] { getClasses().CONTEXT });

		if (getInstance != null) {
			JBlock body = getInstance.body();
			body.removeAll();
			JBlock thenBlock = body;

			JVar injector = thenBlock.decl(getJClass("roboguice.inject.RoboInjector"), "injector");

			thenBlock.assign(injector, getJClass("roboguice.RoboGuice").staticInvoke("getInjector").arg(getInstance.listParams()[0]));

			// The injector builds the narrowed generated class itself. That needs an injectable
			// constructor, which process supplies by annotating the Context constructor.
			thenBlock._return(injector.invoke("getInstance").arg(narrowedGeneratedClass.dotclass()));
		}
	}

	@Override
	public void process(Element element, EComponentHolder holder) {

		generateBeanMethods(element, holder);

		// Only a constructor taking exactly one Context parameter is considered.
		JMethod constructor = holder.getGeneratedClass().getConstructor(new AbstractJType[] { getClasses().CONTEXT });


		AbstractJClass inject = getJClass("com.google.inject.Inject");
		// Returns early when Inject is already present so the annotation is never added twice.
		if (constructor != null && hasAnnotation(constructor, "com.google.inject.Inject")) {
			return;
		}
		if (constructor != null) {
			constructor.annotate(inject);
		}


	}

	@Override
	public void validate(Element element, ElementValidation valid) {
		validatorHelper.isNotInterface((TypeElement)element, valid);
		validatorHelper.isNotPrivate(element, valid);

		// Adds a validation error when RoboGuice cannot be found, before process generates any
		// references to its classes.
		injectionHelper.validateRoboGuicePresent(valid);
	}
}
