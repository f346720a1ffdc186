/*
 * Context-scoped AgentCompletionViewModel that keeps the Context it was made for and an optional
 * extra object. getInstance_(Context) asks the RoboGuice injector for the scoped instance.
 * getInstance_(Context, Object) builds a separate object with new and then injects its members,
 * and rebind swaps the stored context.
 */
package app.agent.finish;

import android.content.Context;

import com.google.inject.Inject;

import roboguice.inject.ContextSingleton;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

/**
 * ViewModel-class for view-model "ContextViewModel"
 */
@ContextSingleton
public final class ContextViewModel
	extends AgentCompletionViewModel
{

	public Context context;

	public Object extra;

	@Inject
	public ContextViewModel(Context context)
	{
		this.context = context;
		initialize();
	}

	private void initialize()
	{
	}

	public static ContextViewModel getInstance_(Context context, Object extra)
	{
		RoboInjector component = RoboGuice.getInjector(context);
		ContextViewModel instance = new ContextViewModel(context, extra);
		// The object was not created by the injector, so this call is what fills its @Inject
		// fields, such as agentBeendetArbeitHolder.
		component.injectMembersWithoutViews(instance);
		return instance;
	}

	public static ContextViewModel getInstance_(Context context)
	{
		RoboInjector injector = RoboGuice.getInjector(context);
		// Returns the instance held for the context's scope, so repeated calls with the same
		// context share one object.
		return injector.getInstance(ContextViewModel.class);
	}

	public void rebind(Context context)
	{
		this.context = context;
		initialize();
	}

	public ContextViewModel(Context context, Object extra)
	{
		this.context = context;
		this.extra = extra;
		initialize();
	}

}
