/*
 * Loads the problems of a quaralia through the VomMitarbeiterGemeldetModel superclass. It runs the
 * loading on a background thread and the display on the UI thread, so callers do neither
 * themselves. Instances come from RoboGuice, either shared per context or created per root
 * fragment with member injection.
 */
package app.auftrag.transition.problem;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.activity.transitions.vommitarbeitergemeldet.VomMitarbeiterGemeldetModel;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.ProblemDTO;


import java.util.List;

import roboguice.inject.ContextSingleton;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@ContextSingleton
public final class ProblemViewModel extends VomMitarbeiterGemeldetModel
{
    public static ProblemViewModel getInstance_(Context context)
    {
        RoboInjector injector = RoboGuice.getInjector(context);
        return injector.getInstance(ProblemViewModel.class);
    }

    public Context context;
    public Object rootFragment;

    @Inject
    public ProblemViewModel(Context context)
    {
        this.context = context;
        initialize();
    }

    /**
     * Loads the problems in the background.
     */
    @Override
    public void loadProblems(final Quaralia quaralia)
    {
        // Runs the superclass loading on a background thread with no delay, and any Throwable is
        // handed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {
            @Override
            public void execute()
            {
                try
                {
                    ProblemViewModel.super.loadProblems(quaralia);
                }
                catch (Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Hands the loaded problems over on the UI thread.
     */
    @Override
    public void showProblems(final List<ProblemDTO> problems)
    {
        // Whatever thread calls this, the superclass display runs on the UI thread, which lets the
        // background load hand results here directly.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                ProblemViewModel.super.showProblems(problems);
            }
        }, 0L);
    }

    /**
     * Points the model at a new context without creating a new instance.
     */
    public void rebind(Context context)
    {
        this.context = context;
        initialize();
    }

    /**
     * Unlike the one-argument variant, this builds a new model on each call and only injects its
     * members, so it is not the context-shared instance.
     */
    public static ProblemViewModel getInstance_(Context context, Object rootFragment)
    {
        RoboInjector injector = RoboGuice.getInjector(context);
        ProblemViewModel model = new ProblemViewModel(context, rootFragment);
        injector.injectMembersWithoutViews(model);
        return model;
    }

    public ProblemViewModel(Context context, Object rootFragment)
    {
        this.context = context;
        this.rootFragment = rootFragment;
        initialize();
    }

    /**
     * Has an empty body; every constructor and rebind still call it.
     */
    private void initialize()
    {
    }
}
