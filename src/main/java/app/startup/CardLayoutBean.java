/*
 * Holds the card layout and legacy grid views found by id, and passes configuration changes of the
 * host to one registered listener through RoboGuice events. On destroy it empties both views and
 * drops them and the listener, so the bean no longer references any of them.
 */
package app.startup;

import de.cyrinex.android.widget.cards.CardLayout;
import de.cyrinex.android.widget.cards.GridCardLayout;
import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;

import roboguice.activity.event.OnConfigurationChangedEvent;
import roboguice.activity.event.OnDestroyEvent;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.ViewById;

import roboguice.event.Observes;

@EBean
@ERoboguiceBean
public class CardLayoutBean
{

    @ViewById(R.id.cardLayout)
    public CardLayout cardLayout;

    @ViewById(R.id.legacyGridLayout)
    public GridCardLayout legacyGridLayout;

    public CardLayoutListener listener;

    /**
     * The no-argument callback fires on every change once a listener is set. The view-specific
     * callbacks fire only for layouts present on the current screen, since either field may be
     * null.
     */
    private void onConfigurationChanged( @Observes OnConfigurationChangedEvent event )
    {
        if ( listener != null ) {
            listener.onOrientationChanged();
            if ( cardLayout != null ) {
                listener.onOrientationChanged( cardLayout );
            }
            if ( legacyGridLayout != null ) {
                listener.onOrientationChanged( legacyGridLayout );
            }
        }
    }

    /**
     * Children are removed before the references are cleared. After this, a later configuration
     * event does nothing because the listener is null.
     */
    private void onDestroyEvent( @Observes OnDestroyEvent event )
    {
        if ( cardLayout != null ) {
            cardLayout.removeAllViews();
        }
        cardLayout = null;
        if ( legacyGridLayout != null ) {
            legacyGridLayout.removeAllViews();
        }
        legacyGridLayout = null;
        listener = null;

    }

    /**
     * Holds one listener at a time; a new call replaces the previous one.
     */
    public void setListener( CardLayoutListener listener )
    {
        this.listener = listener;
    }

    public interface CardLayoutListener
    {
        void onOrientationChanged();

        void onOrientationChanged( CardLayout cardLayout );

        void onOrientationChanged( GridCardLayout gridCardLayout );

    }

}
