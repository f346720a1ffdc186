/*
 * Keeps the auftrag_agent_zeichen views in step with three variables through a bit mask of dirty
 * flags. Setters and observable callbacks OR a bit into mDirtyFlags under the object lock and then
 * request a rebind. executeBindings later takes and clears the mask, reads each variable once, and
 * updates only the views whose bits are set. Bit 0x1 is the in-progress flag, 0x2 the observable
 * string, 0x4 the order, and 0x8 a full refresh set by invalidateAll. Text typed into bemerkung
 * flows back into the observable string through an inverse listener, so that text is two-way.
 */
package app.auftrag.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.cyrinex.tam.domain.Dienstleistung;
import de.cyrinex.tam.domain.Project;
import de.cyrinex.tam.domain.Quaralia;

public class AuftragAgentZeichenBindingImpl extends AuftragAgentZeichenBinding {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	public static final SparseIntArray sViewsWithIds;
	static {
		// Both are null because the layout has no included layouts and no extra id-only views, so
		// mapBindings finds every view through its tag.
		sIncludes = null;
		sViewsWithIds = null;
	}
	// views
	@NonNull
	public final ScrollView scrollView;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final TableLayout tableLayout;
	@NonNull
	public final TextView projectName;
	@NonNull
	public final TextView dienstleistungName;
	// listeners
	public InverseBindingListener bemerkungCallback = new InverseBindingListener() {
		// Runs when the user edits bemerkung and copies the current text into the bound observable
		// string. If no string is bound, the edit is not stored anywhere. Setting the field fires
		// onChangeZeichenAgent, which marks bit 0x2 and schedules a rebind.
		@Override
		public void onChange() {
			// Inverse of zeichenAgent.get()
			// Get the new value.
			String zeichenAgentValue = TextViewBindingAdapter.getTextString(bemerkung);

			// Set value to observable field.
			ObservableField<String> observableValue = mZeichenAgent;
			if ((observableValue != null)) {
				observableValue.set(zeichenAgentValue);
			}
		}
	};
	// combined state variables
	public long mDirtyFlags = -1L;
	/**
	 * Finds the six tagged views of the layout (scroll view, progress bar, table, the two labels
	 * and bemerkung) and puts them in an array that the second constructor unpacks by index.
	 */
	public AuftragAgentZeichenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	public AuftragAgentZeichenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 2 gives the number of observable slots: slot 0 holds the in-progress flag and slot 1
		// the string, as used by updateRegistration and onFieldChange.
		super(bindingComponent, root, 2
				, (EditText) bindings[5]
		);
		// Removes the tag that mapBindings used to locate each view, after the view has been
		// captured in a field.
		this.bemerkung.setTag(null);
		this.scrollView = (ScrollView) bindings[0];
		this.scrollView.setTag(null);
		this.progressBar = (ProgressBar) bindings[1];
		this.progressBar.setTag(null);
		this.tableLayout = (TableLayout) bindings[2];
		this.tableLayout.setTag(null);
		this.projectName = (TextView) bindings[3];
		this.projectName.setTag(null);
		this.dienstleistungName = (TextView) bindings[4];
		this.dienstleistungName.setTag(null);
		setRootTag(root);
		// mDirtyFlags starts at -1, but this call replaces it with 0x8 and schedules the first
		// executeBindings. That first pass gives the views their initial values and installs the
		// text watcher.
		invalidateAll();
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any bit still waiting for executeBindings counts as pending.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
				// The flag is assigned rather than OR-ed. Every block in executeBindings tests a
				// mask that contains 0x8 (0xc, 0x9, 0xa and 0x8), so this single bit refreshes all
				// views and reinstalls the text watcher.
				mDirtyFlags = 8L;
		}
		requestRebind();
	}
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot given to updateRegistration: 0 goes to the in-progress handler
		// and 1 to the string handler, while any other slot reports no change.
		switch (localFieldId) {
			case 0 :
				return onChangeInProgress((ObservableBoolean) object, fieldId);
			case 1 :
				return onChangeZeichenAgent((ObservableField<String>) object, fieldId);
		}
		return false;
	}
	private boolean onChangeInProgress(ObservableBoolean InProgress, int fieldId) {
		// fieldId 0 means the observable's whole value changed. Only then is the bit set and true
		// returned to ask for a rebind.
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeZeichenAgent(ObservableField<String> ZeichenAgent, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	@Override
	public void setAuftrag(@Nullable Quaralia Auftrag) {
		this.mAuftrag = Auftrag;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		// Uses id 1, the same id that setVariable routes to this setter.
		notifyPropertyChanged(1);
		super.requestRebind();
	}
	@Override
	public void setInProgress(@Nullable ObservableBoolean InProgress) {
		// Moves the slot-0 listener from the previous observable to the new one, so flips of the
		// new flag reach onFieldChange. Passing null only removes the old listener.
		updateRegistration(0, InProgress);
		this.mInProgress = InProgress;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(5);
		super.requestRebind();
	}
	@Override
	public void setZeichenAgent(@Nullable ObservableField<String> ZeichenAgent) {
		// Registers in slot 1, so both programmatic set calls and edits written back by
		// bemerkungCallback mark bit 0x2.
		updateRegistration(1, ZeichenAgent);
		this.mZeichenAgent = ZeichenAgent;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(9);
		super.requestRebind();
	}
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (1 == variableId) {
			setAuftrag((Quaralia) variable);
		}
		else if (5 == variableId) {
			setInProgress((ObservableBoolean) variable);
		}
		else if (9 == variableId) {
			setZeichenAgent((ObservableField<String>) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		// Copies and clears the mask in one locked step. Changes that arrive while the views are
		// being updated then set fresh bits and cause another pass instead of being lost.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}

		Quaralia auftrag = mAuftrag;
		ObservableBoolean inProgress = mInProgress;
		ObservableField<String> zeichenAgent = mZeichenAgent;
		java.lang.String auftragDienstleistungProjectName = null;
		int inProgressViewProgressBar = 0;
		int inProgressViewTableLayout = 0;
		Dienstleistung auftragDienstleistung = null;
		java.lang.String auftragDienstleistungName = null;
		java.lang.String zeichenAgentGet = null;
		boolean inProgressBoolean = false;
		Project auftragDienstleistungProject = null;

		// 0xc means the order bit (0x4) or a full refresh (0x8). The chain order → dienstleistung
		// → project is null-checked at each step, so a missing link yields null text rather than
		// an exception.
		if ((dirtyFlags & 0xcL) != 0) {

				// read auftrag.dienstleistung
				auftragDienstleistung = (auftrag != null) ? auftrag.getDienstleistung() : null;

				// read auftrag.dienstleistung.project
				auftragDienstleistungProject = (auftragDienstleistung != null) ? auftragDienstleistung.getProject() : null;
				// read auftrag.dienstleistung.name
				auftragDienstleistungName = (auftragDienstleistung != null) ? auftragDienstleistung.getName() : null;

				// read auftrag.dienstleistung.project.name
				auftragDienstleistungProjectName = (auftragDienstleistungProject != null) ? auftragDienstleistungProject.getName() : null;
		}

		// 0x9 means the flag bit (0x1) or a full refresh; a null observable counts as false. For
		// example, if the flag is true, the progress bar becomes VISIBLE and the table INVISIBLE,
		// and the reverse when it is false. INVISIBLE keeps the hidden view's space in the layout.
		if ((dirtyFlags & 0x9L) != 0) {

				// read inProgress.get()
				inProgressBoolean = (inProgress) != (null) ? inProgress.get() : false;
			if((dirtyFlags & 0x9L) != 0) {
				if(inProgressBoolean) {
						dirtyFlags |= 0x20L;
						dirtyFlags |= 0x80L;
				}
				else {
						dirtyFlags |= 0x10L;
						dirtyFlags |= 0x40L;
				}
			}

				// read inProgress.get() ? View.VISIBLE : View.INVISIBLE
				inProgressViewProgressBar = ((inProgressBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
				// read inProgress.get() ? View.INVISIBLE : View.VISIBLE
				inProgressViewTableLayout = ((inProgressBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
		}
		// 0xa means the string bit (0x2) or a full refresh. A null field yields null text.
		if ((dirtyFlags & 0xaL) != 0) {

				// read zeichenAgent.get()
				zeichenAgentGet = (zeichenAgent != null) ? zeichenAgent.get() : null;
		}
		if ((dirtyFlags & 0xaL) != 0) {

			TextViewBindingAdapter.setText(this.bemerkung, zeichenAgentGet);
		}
		// Runs only on a full refresh, so the watcher is installed after construction or
		// invalidateAll, not on every change.
		if ((dirtyFlags & 0x8L) != 0) {

			TextViewBindingAdapter.setTextWatcher(this.bemerkung, null, null, null, bemerkungCallback);
		}
		if ((dirtyFlags & 0x9L) != 0) {

			this.progressBar.setVisibility(inProgressViewProgressBar);
			this.tableLayout.setVisibility(inProgressViewTableLayout);
		}
		// Both labels share the 0xc mask because both come from the same order chain.
		if ((dirtyFlags & 0xcL) != 0) {

			TextViewBindingAdapter.setText(this.projectName, auftragDienstleistungProjectName);
			TextViewBindingAdapter.setText(this.dienstleistungName, auftragDienstleistungName);
		}
	}
}
