/*
 * Wraps each method annotated with DebounceRun so that calls arriving too soon after the last
 * accepted call are dropped. The handler overrides the method in the generated subclass and takes
 * out its generated body. It adds two fields per method: a final Long cooldown and a long
 * timestamp of the last accepted run. It then builds a new body that compares the current time
 * against the timestamp, returns early inside the cooldown, records the time otherwise, and
 * appends the original body last.
 */
package app.annotations.handler;

import com.helger.jcodemodel.JBlock;
import com.helger.jcodemodel.JConditional;
import com.helger.jcodemodel.JExpr;
import com.helger.jcodemodel.JFieldVar;
import com.helger.jcodemodel.JMethod;
import com.helger.jcodemodel.JMod;
import com.helger.jcodemodel.JOp;
import com.helger.jcodemodel.JVar;

import de.cyrinex.framework.androidannotations.annotations.DebounceRun;

import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;

import org.androidannotations.AndroidAnnotationsEnvironment;
import org.androidannotations.holder.EComponentHolder;
import org.androidannotations.internal.core.handler.AbstractRunnableHandler;

public class DebounceRunHandler extends AbstractRunnableHandler {

	public DebounceRunHandler(final AndroidAnnotationsEnvironment environment) {
		super(DebounceRun.class, environment);
	}

	@Override
	public void process(final Element element, final EComponentHolder holder)
				throws Exception {
		DebounceRun annotation = element.getAnnotation(DebounceRun.class);
		final long cooldown = annotation.cooldownMillis();

		ExecutableElement executableElement = (ExecutableElement) element;

		JMethod method = codeModelHelper.overrideAnnotatedMethod(executableElement, holder);
		// The body is taken out first so the guard statements are declared ahead of it;
		// guardBody.add puts it back at the end.
		JBlock body = codeModelHelper.removeBody(method);

		JFieldVar minClickInterval = holder.getGeneratedClass().field(JMod.PRIVATE + JMod.FINAL,
				Long.class, uniqueFieldName(holder, "MIN_CLICK_INTERVAL_MILLISECONDS"), JExpr.lit(cooldown));

		// Starting at 0 lets the first call through, since the current epoch time is far larger
		// than any practical cooldown.
		JFieldVar lastClickMilliseconds = holder.getGeneratedClass()
				.field(JMod.PRIVATE, getCodeModel().LONG, uniqueFieldName(holder, "lastClickMilliseconds"), JExpr.lit(0L));

		JBlock guardBody = method.body();
		JVar currentClickMilliseconds = guardBody.decl(getCodeModel().LONG, "currentClickMilliseconds",
				getCodeModel().directClass("java.lang.System").staticInvoke("currentTimeMillis"));

		// skip the original body if the previous run is within the cooldown
		JVar elapsedMilliseconds = guardBody.decl(getCodeModel().LONG, "elapsedMilliseconds",
                JOp.minus(currentClickMilliseconds, lastClickMilliseconds));
		// The comparison is inclusive. With a cooldown of 500 and a last run at 1000, a call at
		// 1400 gives 400 and returns, a call at 1500 gives 500 and also returns, and a call at
		// 1600 gives 600 and runs.
		JConditional jConditional = guardBody._if(JOp.lte(elapsedMilliseconds, minClickInterval));
		JBlock thenBlock = jConditional._then();
		thenBlock._return();

		// Only accepted runs move the timestamp, so dropped calls never extend the cooldown.
		guardBody.assign(lastClickMilliseconds, currentClickMilliseconds);

		guardBody.add(body);
	}

	/**
	 * Adds the suffix _1, _2 and so on until the name is free, so several annotated methods in one
	 * class each get their own cooldown and timestamp fields.
	 */
	private String uniqueFieldName(final EComponentHolder holder, final String base) {
		String name = base;
		int index = 1;
		while (holder.getGeneratedClass().fields().containsKey(name)) {
			name = base + "_" + index++;
		}
		return name;
	}

}
