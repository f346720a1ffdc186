/*
 * Adds view and menu wiring to CockpitFragment. onCreate registers the fragment with its own
 * OnViewChangedNotifier, and onViewCreated fires that notifier so onViewChanged can pick up the
 * swipe layout and call setupSwipeRefresh. onDestroyView drops the view references. The options
 * menu is inflated here, and its refresh item routes to onRefreshClicked. New instances are made
 * through builder(), which passes the builder's arguments on.
 */
package app.ui.cockpit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.android.widget.MultiSwipeRefreshLayout;
import de.cyrinex.tam.R;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;

public final class CockpitFragmentProxy extends CockpitFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{
  public static CockpitFragmentBuilder builder()
  {
    return new CockpitFragmentBuilder();
  }
  
  private void initInjections(Bundle bundle)
  {
    // Registers with whichever notifier is current, which onCreate has just set to viewBinder5.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    setHasOptionsMenu(true);
  }
  
  @Override
  public <T> T getBean(Class<T> beanClass)
  {
    return (T) this.beans.get(beanClass);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Before onCreateView or after onDestroyView there is no root view, so lookups return null.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    // Swaps in this fragment's notifier for the duration of injection and super.onCreate, then
    // restores the previous one so that listeners belonging to an enclosing component are not
    // redirected here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewBinder5);
    initInjections(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    inflater.inflate(R.menu.refresh_menu, menu);
    // The refresh item is stored in refreshMenuItem before delegating to the superclass.
    this.refreshMenuItem = menu.findItem(R.id.actionRefresh);
    super.onCreateOptionsMenu(menu, inflater);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    this.rootView = super.onCreateView(inflater, container, bundle);
    return this.rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Cleared so the fragment keeps no reference to views destroyed with this layout;
    // internalFindViewById then returns null.
    this.rootView = null;
    this.swipeRefreshLayout = null;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == R.id.actionRefresh)
    {
      onRefreshClicked();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Runs only after onViewCreated has notified, when rootView is set, so the lookup of the swipe
    // view can succeed.
    this.swipeRefreshLayout = ((MultiSwipeRefreshLayout)hasViews.internalFindViewById(R.id.swipe));
    setupSwipeRefresh();
  }
  
  @Override
  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    this.viewBinder5.notifyViewChanged(this);
  }
  
  @Override
  public <T> void putBean(Class<T> beanClass, T bean)
  {
    this.beans.put(beanClass, bean);
  }
  
  public static class CockpitFragmentBuilder
    extends FragmentBuilder<CockpitFragmentBuilder, CockpitFragment>
  {
    @Override
    public CockpitFragment build()
    {
      CockpitFragmentProxy fragment = new CockpitFragmentProxy();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
  
  public View rootView;
  public final OnViewChangedNotifier viewBinder5 = new OnViewChangedNotifier();
  public final Map<Class<?>, Object> beans = new HashMap();
}
