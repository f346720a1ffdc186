/*
 * Wires DigitalAusweisFragment into the AndroidAnnotations runtime. It inflates the
 * digital_ausweis layout, keeps its root in contentView, binds each view field when notified, and
 * then calls fillCard. The order matters: onCreate registers this fragment on its own notifier,
 * onViewCreated fires that notifier, and onViewChanged binds the views before the card is filled.
 * Menu selections are dispatched by id to takePicture and pickImagesFromGallery, and onDestroyView
 * clears every view reference. Instances come from Builder, which attaches the collected
 * arguments.
 */
package app.refresh;

import de.cyrinex.tam.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DigitalAusweisFragmentImpl
        extends DigitalAusweisFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root returned by onCreateView; internalFindViewById searches below it, and it is null before
     * onCreateView and after onDestroyView.
     */
    public android.view.View contentView;

    public final OnViewChangedNotifier injectionHelper
            = new OnViewChangedNotifier();

    /**
     * Bean store for BeanHolder, keyed by class, so a second putBean with the same type replaces
     * the first.
     */
    public final java.util.Map<java.lang.Class<?>, java.lang.Object> beans
            = new java.util.HashMap<java.lang.Class<?>, java.lang.Object>();

    public static
    DigitalAusweisFragmentImpl.Builder builder() {
        return new Builder();
    }

    private void initialize(android.os.Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // injectionHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        setHasOptionsMenu(true);
    }

    @Override
    public <T> T getBean(java.lang.Class<T> type) {
        // Unchecked cast; returns null for a type that was never put.
        return (T) beans.get(type);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        android.view.View view = contentView;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Installs this fragment's notifier for the length of initialize and super.onCreate, then
        // restores the previous one so the enclosing component keeps its own.
        final OnViewChangedNotifier encompassingBeanHelper
                = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(encompassingBeanHelper);
    }

    @Override
    public void onCreateOptionsMenu(
            final android.view.Menu menu,
            final android.view.MenuInflater menuInflater) {
        // Supplies the takePicture and importPicture ids that onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.digital_ausweis_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public android.view.View onCreateView(
            android.view.LayoutInflater inflater,
            android.view.ViewGroup container,
            android.os.Bundle savedInstanceState) {
        android.view.View superResult
                = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the base class wins; otherwise the layout is inflated without attaching,
        // since the container attaches the returned view itself.
        if (superResult != null) {
            contentView = superResult;
            return superResult;
        }
        android.view.View result = inflater.inflate(
                R.layout.digital_ausweis,
                container,
                false);
        contentView = result;
        return result;
    }

    @Override
    public void onDestroyView() {
        // super runs first, so the base class deletes tempFile while the view fields are still
        // set; the references are cleared afterwards.
        super.onDestroyView();
        contentView = null;
        photoView = null;
        lightLineView = null;
        cardView = null;
        endOfValidityView = null;
        nameView = null;
        validityView = null;
        idView = null;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Handled ids return true; any other id goes to super.
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.takePicture) {
            takePicture();
            return true;
        } else if (itemId_ == R.id.importPicture) {
            pickImagesFromGallery();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through internalFindViewById and need contentView, which onCreateView sets
        // before onViewCreated triggers this method.
        photoView = (android.widget.ImageView) hasViews.internalFindViewById(
                R.id.foto);
        lightLineView = (android.view.View) hasViews.internalFindViewById(
                R.id.lightLine);
        cardView = (androidx.cardview.widget.CardView) hasViews.internalFindViewById(
                R.id.mainCard);
        endOfValidityView = (android.widget.TextView) hasViews.internalFindViewById(
                R.id.endOfValidity);
        nameView = (android.widget.TextView) hasViews.internalFindViewById(
                R.id.name);
        validityView = (android.widget.TextView) hasViews.internalFindViewById(
                R.id.validity);
        idView = (android.widget.TextView) hasViews.internalFindViewById(
                R.id.id);
        // Called only after every field is assigned, because fillCard writes into these views.
        fillCard();
    }

    @Override
    public void onViewCreated(
            android.view.View view,
            android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires injectionHelper, which calls onViewChanged on the listener registered in
        // initialize.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(java.lang.Class<T> type, T bean) {
        beans.put(type, bean);
    }

    public static class Builder
            extends FragmentBuilder<
            DigitalAusweisFragmentImpl.Builder, DigitalAusweisFragment> {

        @Override
        public DigitalAusweisFragment build() {
            // The arguments collected by FragmentBuilder become the fragment's arguments.
            final DigitalAusweisFragmentImpl fragment_
                    = new DigitalAusweisFragmentImpl();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
