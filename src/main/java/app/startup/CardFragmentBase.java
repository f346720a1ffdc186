/*
 * Base for card fragments. After injection it registers itself as the listener of its
 * CardLayoutBean, which then forwards orientation changes to the three callbacks here. The
 * callbacks do nothing by default, so subclasses override only the ones they need and call super.
 */
package app.startup;

import de.cyrinex.android.widget.cards.CardLayout;
import de.cyrinex.android.widget.cards.GridCardLayout;

import app.ui.binding.BindingSupportFragment;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
abstract public class CardFragmentBase extends BindingSupportFragment implements CardLayoutBean.CardLayoutListener
{

    @Bean
    public CardLayoutBean v_cardLayoutBean;

    @Override
    public void onOrientationChanged()
    {
    }

    @Override
    public void onOrientationChanged( CardLayout cardLayout )
    {
    }

    @Override
    public void onOrientationChanged( GridCardLayout gridCardLayout )
    {
    }

    @AfterInject
    public final void bindListener()
    {
        v_cardLayoutBean.setListener( this );
    }

}
