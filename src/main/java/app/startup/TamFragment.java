/*
 * Base fragment that sizes card layouts to a column count taken from resources whenever
 * CardLayoutBean reports an orientation change. After injection it registers itself as the
 * listener on the injected bean. Subclasses can override getColumnCount to change the number,
 * which both layout callbacks read.
 */
package app.startup;

import de.cyrinex.android.widget.cards.CardLayout;
import de.cyrinex.android.widget.cards.GridCardLayout;
import de.cyrinex.tam.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

import app.ui.binding.BindingFormFragment;

@EFragment
public class TamFragment extends BindingFormFragment implements CardLayoutBean.CardLayoutListener {

    /**
     * Runs after injection, once cardOrientationHelper is set, so the listener can be registered.
     */
    @AfterInject
    public final void initOrientationListener() {
        cardOrientationHelper.setListener(this);
    }

    /**
     * @return Default number of card columns
     */
    public int getColumnCount() {
        return getResources().getInteger(R.integer.cardAreaColumnCount);
    }

    @Override
    public void onOrientationChanged() {
        // Nothing to do by default
    }

    @Override
    public void onOrientationChanged(CardLayout column) {
        column.setNumColumns(getColumnCount());
    }

    @Override
    public void onOrientationChanged(GridCardLayout layout) {
        layout.setNumColumns(getColumnCount());
    }

    @Bean
    public CardLayoutBean cardOrientationHelper;
}
