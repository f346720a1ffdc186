/*
 * Hosts an edit dialog on top of BaseEditDialogFragment, taking all its settings from the fragment
 * arguments. Builder packs layout, view-model class, the Quaralia, save-menu text, resource and
 * icon, and cancel confirmation into a bundle, and onCreate copies them into inherited fields
 * before the base onCreate runs. While onCreate runs, this fragment's notifier is made current, so
 * listeners registered then, including the fragment itself, are called from onViewCreated, which
 * leads to setupActionBar. The options menu adds a save item and routes save and home to the base
 * handlers.
 */
package app.quaralia.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.startup.CardLayoutInjected;
import app.viewmodel.BaseViewModel;

import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class EditDialogFragment extends BaseEditDialogFragment
	implements BeanHolder, HasViews, OnViewChangedListener
{
   /**
    * Bundle keys written by Builder and read back only by readArguments; both sides must use the
    * same constant.
    */
   public static final String MODEL_CLASS_ARG = "modelClass";
	public static final String QUARALIA_ARG = "quaralia";
	public static final String LAYOUT_ARG = "layout";
	public static final String SAVE_MENU_TEXT_ARG = "saveMenuText";
	public static final String SAVE_MENU_RES_ARG = "saveMenuRes";
	public static final String SAVE_MENU_ICON_ARG = "saveMenuIcon";
	public static final String CONFIRM_CANCEL_ARG = "confirmCancel";

	/**
	 * Set in onCreateView and cleared in onDestroyView, so view lookups work only while the view
	 * exists.
	 */
	public View rootView;

	/**
	 * Collects the listeners registered during onCreate and notifies them once the view is
	 * created.
	 */
	public final OnViewChangedNotifier helper = new OnViewChangedNotifier();

	/**
	 * One bean per class; putting a second bean for the same class replaces the first.
	 */
	public final Map<Class<?>, Object> beans = new HashMap<>();
	
	@Override
	public <T> void putBean(Class<T> class_, T bean)
	{
		beans.put(class_, bean);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getBean(Class<T> class_)
	{
		// Returns null when no bean was put for the class.
		return (T) beans.get(class_);
	}
	
	@Override
	public <T extends View> T internalFindViewById(int viewId)
	{
		// Returns null before onCreateView and after onDestroyView instead of throwing.
		return rootView == null ? null: (T) rootView.findViewById(viewId);
	}

		@Override
		public void onCreate(Bundle savedInstanceState)
		{
		// Makes helper the current notifier so registerOnViewChangedListener inside initialize
		// attaches to this fragment, not to an outer one.
		final OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(helper);
			// Runs before super.onCreate, so the argument fields are already filled when the base
			// class's onCreate runs.
			initialize(savedInstanceState);
			super.onCreate(savedInstanceState);
			// Restores the outer notifier so later registrations elsewhere are not captured by
			// this fragment.
			OnViewChangedNotifier.replaceNotifier(previousContext);
		}

		public static Builder builder()
		{
			return new Builder();
		}

		public static class Builder
				extends FragmentBuilder<Builder, BaseEditDialogFragment>
		{
			public Builder layout(int layoutResId)
			{
				args.putInt(LAYOUT_ARG, layoutResId);
				return this;
			}

         public Builder modelClass(Class<? extends BaseViewModel> modelClass)
         {
            args.putSerializable(MODEL_CLASS_ARG, modelClass);
            return this;
         }

			public Builder quaralia(Quaralia quaralia)
			{
				args.putSerializable(QUARALIA_ARG, quaralia);
				return this;
			}

			public Builder saveMenuText(CharSequence saveMenuText)
			{
				args.putCharSequence(SAVE_MENU_TEXT_ARG, saveMenuText);
				return this;
			}

			/**
			 * Boxed values go in as Serializable, so null can be stored and later read back as
			 * null.
			 */
			public Builder saveMenuRes(Integer saveMenuRes)
			{
				args.putSerializable(SAVE_MENU_RES_ARG, saveMenuRes);
				return this;
			}

			public Builder saveMenuIcon(Integer saveMenuIcon)
			{
				args.putSerializable(SAVE_MENU_ICON_ARG, saveMenuIcon);
				return this;
			}

			public Builder confirmCancel(Boolean confirmCancel)
			{
				args.putSerializable(CONFIRM_CANCEL_ARG, confirmCancel);
				return this;
			}

			@Override
			public BaseEditDialogFragment build()
			{
				// Always builds this subclass, so the argument reading and menu wiring below
				// apply.
				BaseEditDialogFragment
						fragment = new EditDialogFragment();
				fragment.setArguments(args);
				return fragment;
			}
		}

		private void initialize(Bundle savedInstanceState)
		{
	     readArguments();
	      
	     // Created after the arguments are read, with the hosting activity and this fragment.
	     cardOrientationHelper = CardLayoutInjected.getInstance_(
	         getActivity(),
	         this
	      );
	     
	     OnViewChangedNotifier.registerOnViewChangedListener(this);
	     
			initOrientationListener();
			
			// Without this, onCreateOptionsMenu is never called and the save item never appears.
			setHasOptionsMenu(true);
		}
	
		private void readArguments()
		{
		Bundle arguments = getArguments();
		
// A fragment created without arguments keeps every field at its default.
if (arguments != null) {
if (arguments.containsKey(LAYOUT_ARG)) {
layoutResId = arguments.getInt(LAYOUT_ARG);
}
if (arguments.containsKey(SAVE_MENU_TEXT_ARG)) {
title = arguments.getCharSequence(SAVE_MENU_TEXT_ARG);
}
// Keys are checked with containsKey, so an absent key keeps the default, while a key stored with
// null overwrites the field with null.
if (arguments.containsKey(SAVE_MENU_RES_ARG)) {
titleResId = (java.lang.Integer) arguments.getSerializable(SAVE_MENU_RES_ARG);
}
if (arguments.containsKey(SAVE_MENU_ICON_ARG)) {
iconResId = (java.lang.Integer) arguments.getSerializable(SAVE_MENU_ICON_ARG);
}
if (arguments.containsKey(CONFIRM_CANCEL_ARG)) {
cancelConfirm = (java.lang.Boolean) arguments.getSerializable(CONFIRM_CANCEL_ARG);
}
if (arguments.containsKey(MODEL_CLASS_ARG)) {
viewModelClass = (java.lang.Class<? extends app.viewmodel.BaseViewModel>) arguments.getSerializable(MODEL_CLASS_ARG);
}
if (arguments.containsKey(QUARALIA_ARG)) {
quaralia = (de.cyrinex.tam.domain.Quaralia) arguments.getSerializable(QUARALIA_ARG);
}
}
		}
		
		@Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	         Bundle savedInstanceState)
	   {
			// Keeps the base-built view so internalFindViewById can search it.
			return rootView =
					super.onCreateView(inflater, container, savedInstanceState);
	   }
		
		@Override
	   public void onViewCreated(View view, Bundle savedInstanceState)
	   {
	      super.onViewCreated(view, savedInstanceState);
	      
	      // Fires only after super.onViewCreated, so listeners such as onViewChanged see a
	      // finished view.
	      helper.notifyViewChanged(this);
	   }

		@Override
	   public void onViewChanged(HasViews hasViews)
	   {
	        setupActionBar();
	   }

		@Override
         public void onDestroyView()
		 {
			super.onDestroyView();
			// Drops the view reference so lookups return null instead of reaching a destroyed
			// view.
			rootView = null;
		 }

	   @Override
	   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	   {
		   inflater.inflate(R.menu.edit_dialog_activity_menu, menu);
		   
		   // Stored before super runs, so the base implementation can already use saveMenuItem.
		   saveMenuItem = menu.findItem(R.id.save);
		   
	     super.onCreateOptionsMenu(menu, inflater);
	   }

		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			final int id = item.getItemId();
			
			// Home and save are consumed here; any other item goes to the base class.
			if(id == android.R.id.home)
			{
				onHomeSelected();
				return true;
			}
			else if(id == R.id.save)
			{
				onSaveSelected();
				return true;
			}
			else return super.onOptionsItemSelected(item);
		}
	}
