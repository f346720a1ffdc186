/*
 * Injectable form of CardLayoutBean, built through RoboGuice. The constructors store the context,
 * and optionally a bound object, and register the instance for view-change notices. onViewChanged
 * then fills cardLayout and legacyGridLayout from the views of the host. getInstance_ either asks
 * the injector for an instance or creates one with an extra object and injects its members without
 * views. rebind swaps in a new context and registers again.
 */
package app.startup;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

public final class CardLayoutInjected
        extends CardLayoutBean
        implements OnViewChangedListener
{

    public Context bindContext_;

    public Object bindObject_;

    @Inject
    public CardLayoutInjected( Context context )
    {
        bindContext_ = context;
        // Registers this instance with OnViewChangedNotifier, so the view fields are filled by a
        // later view-change notice.
        releaseResources();
    }

    private void releaseResources()
    {
        OnViewChangedNotifier.registerOnViewChangedListener( this );
    }

    @Override
    public void onViewChanged( HasViews hasViews )
    {
        // Both fields are reassigned on every notice, so they point at the views of the host that
        // sent the latest one.
        cardLayout = (de.cyrinex.android.widget.cards.CardLayout) hasViews.internalFindViewById( R.id.cardLayout );
        legacyGridLayout = (de.cyrinex.android.widget.cards.GridCardLayout) hasViews.internalFindViewById( R.id.legacyGridLayout );
    }

    public void rebind( Context context )
    {
        bindContext_ = context;
        releaseResources();
    }

    public static CardLayoutInjected getInstance_( Context context )
    {
        return RoboGuice.getInjector( context ).getInstance( CardLayoutInjected.class );
    }

    public static CardLayoutInjected getInstance_( Context context, Object object )
    {
        RoboInjector injector = RoboGuice.getInjector( context );
        CardLayoutInjected fragment_ = new CardLayoutInjected( context, object );
        // Injected fields are filled here, but the views are not; they arrive later through
        // onViewChanged.
        injector.injectMembersWithoutViews( fragment_ );
        return fragment_;
    }

    public CardLayoutInjected( Context context, Object object )
    {
        bindContext_ = context;
        bindObject_ = object;
        releaseResources();
    }

}
