/*
 * Updates the legend item's icon and label from the two bindable variables. It uses dirty bits:
 * 0x1 for the drawable, 0x2 for the text and 0x4 for a full refresh. Each setter marks its bit
 * under the object lock and requests a rebind. executeBindings then clears the mask and touches
 * only the views whose bits are set. No observables are registered, so nothing updates unless a
 * setter or invalidateAll is called.
 */
package app.auftrag.ui;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AuftragListLegendItemBindingImpl extends AuftragListLegendItemBinding {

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
	public final LinearLayout root;
	@NonNull
	public final ImageView icon;
	@NonNull
	public final TextView label;
	// combined state variables
	public long mDirtyFlags = -1L;
	/**
	 * Finds the three tagged views (the root layout, the icon and the label) for the array that
	 * the other constructor unpacks by index.
	 */
	public AuftragListLegendItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	public AuftragListLegendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
		);
		this.root = (LinearLayout) bindings[0];
		this.root.setTag(null);
		this.icon = (ImageView) bindings[1];
		this.icon.setTag(null);
		this.label = (TextView) bindings[2];
		this.label.setTag(null);
		setRootTag(root);
		// Replaces the initial -1 mask with the full-refresh bit and schedules the first
		// executeBindings.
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
				// A single bit is enough, because the masks 0x5 and 0x6 in executeBindings both
				// contain 0x4.
				mDirtyFlags = 4L;
		}
		requestRebind();
	}
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Always false, because no observable slot is ever registered.
		return false;
	}
	@Override
	public void setDrawable(@Nullable Drawable Drawable) {
		this.mDrawable = Drawable;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		// Uses id 4, the id that setVariable routes to setDrawable.
		notifyPropertyChanged(4);
		super.requestRebind();
	}
	@Override
	public void setText(@Nullable CharSequence Text) {
		this.mText = Text;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Id 4 sets the drawable and id 7 sets the text. Any other id returns false without
		// changing anything.
		boolean variableSet = true;
		if (4 == variableId) {
			setDrawable((Drawable) variable);
		}
		else if (7 == variableId) {
			setText((CharSequence) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		// Copies and clears the mask under the lock, so a setter that runs during the update sets
		// a fresh bit for the next pass.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}

		Drawable drawable = mDrawable;
		java.lang.CharSequence text = mText;


		// For example, after only setText the mask is 0x2. Since 0x2 & 0x5 is 0, the icon is left
		// alone, and since 0x2 & 0x6 is nonzero, the label is rewritten.
		if ((dirtyFlags & 0x5L) != 0) {

			ImageViewBindingAdapter.setImageDrawable(this.icon, drawable);
		}
		if ((dirtyFlags & 0x6L) != 0) {

			TextViewBindingAdapter.setText(this.label, text);
		}
	}
}
