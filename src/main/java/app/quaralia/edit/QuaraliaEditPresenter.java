/*
 * Subclass of AnTeamAnbietenViewModel that runs loadTeams on a background thread and showTeams on
 * the UI thread, each time handing over to the superclass implementation once on the right thread.
 * Instances come from the RoboGuice injector, one per Context through @ContextSingleton, or from
 * getInstance_(context, rootFragment), which builds a new one and injects its members. rebind
 * swaps the held Context.
 */
package app.quaralia.edit;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.OrganisationDTO;


import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import roboguice.inject.ContextSingleton;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@ContextSingleton
public final class QuaraliaEditPresenter extends AnTeamAnbietenViewModel
{
   public Context context;

   /**
    * Set only by the two-argument constructor; stays null for injector-built instances.
    */
   public Object rootFragment;

   @Inject
   public QuaraliaEditPresenter(Context context)
   {
      this.context = context;
      setUp();
   }

   public static QuaraliaEditPresenter getInstance_(Context context)
   {
      return RoboGuice.getInjector(context).getInstance(QuaraliaEditPresenter.class);
   }

   /**
    * These bridges reach the superclass methods through private helpers; calling showTeams or
    * loadTeams here instead would re-enter the overrides and post the same work again without end.
    */
   public static void callSuperShowTeams(QuaraliaEditPresenter presenter, List organisations)
   {
      presenter.super$showTeams(organisations);
   }

   public static void callSuperLoadTeams(QuaraliaEditPresenter presenter, Quaralia quaralia)
   {
      presenter.super$loadTeams(quaralia);
   }
   
   @Override
   public void loadTeams(final Quaralia quaralia)
   {
      // super.loadTeams runs on a background thread, so it must not touch views directly.
      BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
      {
         @Override
         public void execute()
         {
            try
            {
               QuaraliaEditPresenter.callSuperLoadTeams(QuaraliaEditPresenter.this, quaralia);
            }
            catch (Throwable e)
            {
               // Any throwable is handed to the process-wide default handler, so a failure is not
               // lost inside the executor.
               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
         }
      });
   }

   @Override
   public void showTeams(final List<OrganisationDTO> organisations)
   {
      // Posts to the UI thread, so this may be called from the background task above.
      UiThreadExecutor.runTask("", new Runnable()
      {
         @Override
         public void run()
         {
            QuaraliaEditPresenter.callSuperShowTeams(QuaraliaEditPresenter.this, organisations);
         }
      }, 0L);
   }

   /**
    * Replaces the held Context on an existing instance instead of building a new one.
    */
   public void rebind(Context context)
   {
      this.context = context;
      setUp();
   }

   public static QuaraliaEditPresenter getInstance_(Context context, Object rootFragment)
   {
      RoboInjector injector = RoboGuice.getInjector(context);
      QuaraliaEditPresenter presenter = new QuaraliaEditPresenter(context, rootFragment);
      injector.injectMembersWithoutViews(presenter);
      return presenter;
   }

   public QuaraliaEditPresenter(Context context, Object rootFragment)
   {
      this.context = context;
      this.rootFragment = rootFragment;
      setUp();
   }

   private void setUp()
   {
   }

   private void super$showTeams(List organisations)
   {
      super.showTeams(organisations);
   }

   private void super$loadTeams(Quaralia quaralia)
   {
      super.loadTeams(quaralia);
   }
}
