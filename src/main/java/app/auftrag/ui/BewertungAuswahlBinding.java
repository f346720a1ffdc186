/*
 * Switches the rating selection screen between a progress bar and the list, driven by the
 * observable show-progress flag. The setter registers a listener on the flag, and it and the flag
 * callback both mark bit 0x1 and request a rebind. Bit 0x2 is a full refresh set by invalidateAll.
 * executeBindings clears the mask, reads the flag once, and sets the two views' visibilities to
 * opposite values. When the flag is null it counts as false, so the list shows.
 */
package app.auftrag.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public class BewertungAuswahlBinding extends AuftragTransitionAgentBeendetArbeitBewertungAuswahlBinding {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	public static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = null;
	}
	// views
	@NonNull
	public final FrameLayout container;
	@NonNull
	public final ProgressBar progressBar;
	// combined state variables
	public long mDirtyFlags = -1L;
	/**
	 * Finds the three tagged views: the container at index 0, the progress bar at 1 and the list
	 * at 2.
	 */
	public BewertungAuswahlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	public BewertungAuswahlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// One observable slot, slot 0, which holds the show-progress flag.
		super(bindingComponent, root, 1
				, (ListView) bindings[2]
		);
		this.list.setTag(null);
		this.container = (FrameLayout) bindings[0];
		this.container.setTag(null);
		this.progressBar = (ProgressBar) bindings[1];
		this.progressBar.setTag(null);
		setRootTag(root);
		// Replaces the initial -1 mask with the full-refresh bit and schedules the first pass, so
		// the visibilities are set even if no flag is ever bound.
		invalidateAll();
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x2 alone is enough, because the update mask 0x3 contains it.
				mDirtyFlags = 2L;
		}
		requestRebind();
	}
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only slot 0 is registered, so any other slot reports no change.
		switch (localFieldId) {
			case 0 :
				return onChangeShowProgress((ObservableBoolean) object, fieldId);
		}
		return false;
	}
	private boolean onChangeShowProgress(ObservableBoolean ShowProgress, int fieldId) {
		// fieldId 0 means the flag's value changed. Returning true asks the framework for a
		// rebind.
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	@Override
	public void setShowProgress(@Nullable ObservableBoolean ShowProgress) {
		// Moves the slot-0 listener from the previous flag to the new one. Passing null removes
		// the old listener only.
		updateRegistration(0, ShowProgress);
		this.mShowProgress = ShowProgress;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		// Uses id 6, the id that setVariable routes to this setter.
		notifyPropertyChanged(6);
		super.requestRebind();
	}
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Only id 6 is accepted; any other id returns false and leaves the flag unchanged.
		boolean variableSet = true;
		if (6 == variableId) {
			setShowProgress((ObservableBoolean) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Copies and clears the mask in one locked step, so a flip that happens during the
			// update triggers another pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}

		ObservableBoolean showProgress = mShowProgress;
		int showProgressViewProgressBar = 0;
		int showProgressViewList = 0;
		boolean showProgressBoolean = false;

		// 0x3 means the flag bit or a full refresh. For example, if the flag is true, the progress
		// bar is VISIBLE and the list INVISIBLE; if it is false or null, the reverse. INVISIBLE
		// keeps the list's space in the layout.
		if ((dirtyFlags & 0x3L) != 0) {



				// read showProgress.get()
				showProgressBoolean = (showProgress) != (null) ? showProgress.get() : false;
			if((dirtyFlags & 0x3L) != 0) {
				if(showProgressBoolean) {
						dirtyFlags |= 0x8L;
						dirtyFlags |= 0x20L;
				}
				else {
						dirtyFlags |= 0x4L;
						dirtyFlags |= 0x10L;
				}
			}


				// read showProgress.get() ? View.VISIBLE : View.INVISIBLE
				showProgressViewProgressBar = ((showProgressBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
				// read showProgress.get() ? View.INVISIBLE : View.VISIBLE
				showProgressViewList = ((showProgressBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
		}
		// Both visibilities are set together, so the two views are never visible at the same time
		// after a pass.
		if ((dirtyFlags & 0x3L) != 0) {

			this.list.setVisibility(showProgressViewList);
			this.progressBar.setVisibility(showProgressViewProgressBar);
		}
	}
}
