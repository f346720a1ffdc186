/*
 * Concrete fragment behind the system change dialog. Its Builder packs arguments into a Bundle,
 * readArguments copies them into inherited fields during onCreate, and rootView is kept for view
 * lookups while the view exists. After onViewCreated the view injector calls onViewChanged, which
 * sets up the action bar. The options menu supplies the save item and routes home and save
 * selections to the inherited handlers.
 */
package z2.b.d.f.b0.systemchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.viewmodel.BaseViewModel;
import app.startup.CardLayoutInjected;

import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;

public final class EditDialogFragment extends AgentBeginsWorkFragment implements BeanHolder, HasViews, OnViewChangedListener {



	/**
	 * Each setter writes one argument under the key that the matching *_ARG constant names, and
	 * build attaches the bundle to a new EditDialogFragment.
	 */
	public static class Builder extends FragmentBuilder<Builder, AgentBeginsWorkFragment> {


		public Builder confirmCancel(Boolean confirmCancel) {
			args.putSerializable("confirmCancel", confirmCancel);
			return this;
		}


		public Builder layout(int layout) {
			args.putInt("layout", layout);
			return this;
		}


		public Builder modelClass(Class<? extends BaseViewModel> modelClass) {
			args.putSerializable("modelClass", modelClass);
			return this;
		}


		public Builder saveMenuIcon(Integer saveMenuIcon) {
			args.putSerializable("saveMenuIcon", saveMenuIcon);
			return this;
		}


		public Builder saveMenuRes(Integer saveMenuRes) {
			args.putSerializable("saveMenuRes", saveMenuRes);
			return this;
		}


		public Builder saveMenuText(CharSequence saveMenuText) {
			args.putCharSequence("saveMenuText", saveMenuText);
			return this;
		}

		@Override
		public AgentBeginsWorkFragment build() {
			// The built instance is this subclass, although the declared return type is the
			// parent.
			EditDialogFragment fragment_ = new EditDialogFragment();
			fragment_.setArguments(args);
			return (fragment_);
		}


		public Builder quaralia(Quaralia quaralia) {
			args.putSerializable("quaralia", quaralia);
			return this;
		}

	}


	public static final String CONFIRM_CANCEL_ARG = "confirmCancel";
	public static final String LAYOUT_ARG = "layout";
	public static final String MODEL_CLASS_ARG = "modelClass";
	public static final String SAVE_MENU_ICON_ARG = "saveMenuIcon";
	public static final String SAVE_MENU_RES_ARG = "saveMenuRes";
	public static final String SAVE_MENU_TEXT_ARG = "saveMenuText";
	public static final String QUARALIA_ARG = "quaralia";
	public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
	public View rootView;
	public final Map<Class<?>, Object> beanMap = new HashMap<Class<?>, Object>();

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Runs inside onCreate while viewInjector is the current notifier, so
	 * registerOnViewChangedListener(this) attaches to this fragment's own notifier.
	 */
	private void initialize(Bundle savedInstanceState) {
		readArguments();
		cardOrientationHelper = CardLayoutInjected.getInstance_(getActivity(), this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		initOrientationListener();
		setHasOptionsMenu(true);
	}

	private void readArguments() {
		final Bundle args = getArguments();
		// Each field is set only when its key is present, so a fragment created without that
		// argument keeps the inherited value.
		if (args != null) {
			if (args.containsKey(LAYOUT_ARG)) {
				layoutResId = args.getInt(LAYOUT_ARG);
			}
			if (args.containsKey(SAVE_MENU_TEXT_ARG)) {
				// Note the mapping: saveMenuText sets title, saveMenuRes sets titleResId and
				// saveMenuIcon sets iconResId.
				title = args.getCharSequence(SAVE_MENU_TEXT_ARG);
			}
			if (args.containsKey(SAVE_MENU_RES_ARG)) {
				titleResId = (Integer) args.getSerializable(SAVE_MENU_RES_ARG);
			}
			if (args.containsKey(SAVE_MENU_ICON_ARG)) {
				iconResId = (Integer) args.getSerializable(SAVE_MENU_ICON_ARG);
			}
			if (args.containsKey(CONFIRM_CANCEL_ARG)) {
				cancelConfirm = (Boolean) args.getSerializable(CONFIRM_CANCEL_ARG);
			}
			if (args.containsKey(MODEL_CLASS_ARG)) {
				viewModelClass = (Class) args.getSerializable(MODEL_CLASS_ARG);
			}
			if (args.containsKey(QUARALIA_ARG)) {
				quaralia = (Quaralia) args.getSerializable(QUARALIA_ARG);
			}
		}
	}


	@Override
	public <T> T getBean(final Class<T> type) {
		// Returns null for a type that was never put, and the cast is unchecked.
		return (T)beanMap.get(type);
	}


	@Override
	public <T extends View> T internalFindViewById(final int id) {
		// Yields null before onCreateView and after onDestroyView, when rootView is unset.
		return ((T)((rootView == null)?null:rootView.findViewById(id)));
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The notifier swap makes listeners registered during initialize join viewInjector, and
		// the previous notifier is put back after super.onCreate.
		final OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewInjector);
		initialize(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is inflated before super is called, so saveMenuItem is already set when the
		// parent's handler runs.
		inflater.inflate(R.menu.edit_dialog_activity_menu, menu);
		saveMenuItem = menu.findItem(R.id.save);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return rootView = super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the root view makes later lookups return null instead of touching a destroyed
		// view hierarchy.
		rootView = null;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Home and save are consumed here, and any other item goes to the parent.
		switch (item.getItemId()) {

		case android.R.id.home:
			onHomeSelected();
			return (true);


		case R.id.save:
			onSaveSelected();
			return (true);


		default:
		}
		return (super.onOptionsItemSelected(item));
	}


	@Override
	public void onViewChanged(final HasViews view) {
		setupActionBar();
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires onViewChanged for registered listeners, which for this fragment runs
		// setupActionBar once the view exists.
		viewInjector.notifyViewChanged(this);
	}

	@Override
	public <T> void putBean(Class<T> type, T yourBean) {
		beanMap.put(type, yourBean);
	}

}
