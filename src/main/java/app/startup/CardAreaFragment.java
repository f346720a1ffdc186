/*
 * Abstract card fragment that resets the column count whenever an orientation callback arrives
 * from CardLayoutBean. It applies the count to either the card layout or the legacy grid, taking
 * the value from the cardAreaColumnCount integer resource.
 */
package app.startup;

import de.cyrinex.android.widget.cards.CardLayout;
import de.cyrinex.android.widget.cards.GridCardLayout;
import de.cyrinex.tam.R;

import org.androidannotations.annotations.EFragment;

@EFragment
abstract public class CardAreaFragment extends CardFragmentBase
{

    @Override
    public void onOrientationChanged( CardLayout cardLayout )
    {
        super.onOrientationChanged( cardLayout );
        cardLayout.setNumColumns( getCardColumnCount() );
    }

    @Override
    public void onOrientationChanged( GridCardLayout gridCardLayout )
    {
        super.onOrientationChanged( gridCardLayout );
        gridCardLayout.setNumColumns( getCardColumnCount() );
    }

    /**
     * Read from resources on every call rather than cached, so after a rotation it reflects the
     * new configuration.
     */
    public int getCardColumnCount()
    {
        return getResources().getInteger( R.integer.cardAreaColumnCount );
    }

}
