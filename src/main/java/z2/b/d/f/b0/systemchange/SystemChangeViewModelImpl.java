/*
 * Concrete SystemChangeViewModel that moves loadSystems onto the AndroidAnnotations background
 * executor and showSystems onto the UI thread, each time by calling the parent's version inside a
 * task. Instances come either from the RoboGuice injector as a context singleton, or from
 * getInstance_ with an owner, which builds a new bean and injects its members.
 */
package z2.b.d.f.b0.systemchange;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.SystemDTO;


import java.util.List;

import roboguice.inject.ContextSingleton;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@ContextSingleton
public final class SystemChangeViewModelImpl extends SystemChangeViewModel {

	public Object owner;

	public Context context;

	@Inject
	public SystemChangeViewModelImpl(final android.content.Context context) {
		this.context = context;
		initialize();
	}

	// runs the loading in the background executor
	@Override
	public void loadSystems(final Quaralia quaralia) {
		final String name_ = "";
		// With zero delay the task is queued on the background executor and this method returns at
		// once.
		BackgroundExecutor.execute(new BackgroundExecutor.Task(name_, 0L, "") {

			@Override
			public void execute() {
				try {
					SystemChangeViewModelImpl.super.loadSystems(quaralia);
				} catch (Throwable exception_) {
					// Any failure in the parent's loading is passed to the default uncaught
					// exception handler on the worker thread.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception_);;
				}
				return;
			}

		});
		return;
	}

	// posts the result to the UI thread
	@Override
	public void showSystems(final List<SystemDTO> systems) {
		final String name_ = "";
		// Posted with zero delay so the parent updates the list on the UI thread.
		UiThreadExecutor.runTask(name_, new Runnable() {

			@Override
			public void run() {
				SystemChangeViewModelImpl.super.showSystems(systems);
				return;
			}

		}
		, 0L);
		return;
	}

	/**
	 * Swaps in a new context for an existing instance.
	 */
	public void rebind(Context context) {
		this.context = context;
		initialize();
	}

	public static SystemChangeViewModelImpl getInstance_(Context context) {
		return RoboGuice.getInjector(context).getInstance(SystemChangeViewModelImpl.class);
	}

	public static SystemChangeViewModelImpl getInstance_(Context context, java.lang.Object owner) {
		RoboInjector injector_ = RoboGuice.getInjector(context);
		SystemChangeViewModelImpl bean = new SystemChangeViewModelImpl(context, owner);
		injector_.injectMembersWithoutViews(bean);
		return bean;
	}

	public SystemChangeViewModelImpl(final Context context, final Object owner) {
		this.context = context;
		this.owner = owner;
		initialize();
	}

	private void initialize() {


	}

}
