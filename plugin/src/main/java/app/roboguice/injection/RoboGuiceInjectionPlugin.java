/*
 * Extends the code AndroidAnnotations generates for a bean so that RoboGuice can build it and fill
 * its members. Creating the plugin marks the generated class's Context constructor with Guice's
 * Inject annotation, so that constructor must already exist. addInjectionCall then appends to the
 * same constructor body, after any statements already there, a lookup of the injector from the
 * holder's context field and a call that injects this instance's members.
 */
package app.roboguice.injection;

import com.helger.jcodemodel.AbstractJType;
import com.helger.jcodemodel.JBlock;
import com.helger.jcodemodel.JExpr;
import com.helger.jcodemodel.JMethod;
import com.helger.jcodemodel.JVar;

import org.androidannotations.holder.EBeanHolder;
import org.androidannotations.plugin.PluginClassHolder;

public class RoboGuiceInjectionPlugin extends PluginClassHolder<EBeanHolder> {

	public JMethod injectConstructor;

	public RoboGuiceInjectionPlugin(EBeanHolder holder) {
		super(holder);
		annotateConstructor();
	}

	private void annotateConstructor() {
		injectConstructor = getGeneratedClass().getConstructor(
				new AbstractJType[] { environment().getClasses().CONTEXT } );
		injectConstructor.annotate(getJClass("com.google.inject.Inject"));
	}

	/**
	 * Adds code to the bean's context constructor that lets RoboGuice inject the bean's members.
	 */
	public void addInjectionCall() {
		JBlock body = injectConstructor.body();
		
		//Call
		//	RoboGuice.getInjector(context).injectMembersWithoutViews(this)
		JVar injector = body.decl(
				getJClass("roboguice.inject.RoboInjector"), "injector");
		body.assign(
				injector,
				getJClass("roboguice.RoboGuice").staticInvoke("getInjector").arg(
						holder().getContextField()));
		body.invoke(injector, "injectMembersWithoutViews").arg(JExpr._this());
	}
}
