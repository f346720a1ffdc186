/*
 * Binds one rating selection card: a TimBewertungsInfoDTO and two ObservableField<String> values
 * for date and time are written into six TextViews and into the container's opacity. Setters and
 * observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the same lock and refreshes only the views whose bit, or the
 * full-rebind bit 0x8, is set. The ids passed to updateRegistration, notifyPropertyChanged and
 * setVariable must stay in step with each other.
 */
package app.auftrag.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.cyrinex.tam.server.model.mobile.workflow.agents.TimBewertungsInfoDTO;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;

public class BewertungBinding extends AuftragTransitionAgentBewertungAuswahlItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final CardView cardView;
    @NonNull
    public final RelativeLayout container;
    /**
     * Pending work as bits, guarded by synchronized(this): 0x1 is date, 0x2 is time, 0x4 is the
     * rating and 0x8 is everything. The starting value of -1 is replaced by 0x8 when the
     * constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1;

    public BewertungBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings collects the layout's 8 views into an array indexed 0 to 7, which the other
        // constructor unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Indices 0 and 1 hold the card and its container, and indices 2 to 7 are the six TextViews
     * handed to the superclass.
     */
    public BewertungBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 is the count of observable local fields (date and time), matching localFieldId 0
        // and 1 in onFieldChange.
        super(bindingComponent, view, 2
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
        );
        this.dateText.setTag(null);
        this.hersteller.setTag(null);
        this.kunde.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.produkt.setTag(null);
        this.status.setTag(null);
        this.timeText.setTag(null);
        // Tags are cleared before setRootTag so the root view is registered only after every child has
        // been wired.
        setRootTag(view);
        // Starting with a full invalidation makes the first executeBindings fill every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone forces a full rebind because every mask tested in executeBindings includes it.
            mDirtyFlags = 8;
        }
        requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the slots registered in setDate and setTime, so a change reported for
        // any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeDate((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeTime((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDate(ObservableField<String> DateObservable, int dirtyFlagsBits) {
        // Only fieldId 0 marks the date dirty and returns true; a change under any other id
        // returns false and leaves the flags untouched.
        if (dirtyFlagsBits == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTime(ObservableField<String> TimeObservable, int dirtyFlagsBits) {
        if (dirtyFlagsBits == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A setter that runs during this pass
        // sets fresh bits for the next rebind, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String DateObservableGet = null;
        String bewertungStandort = null;
        float dynamicCardViewAlpha0 = 0;
        ObservableField<String> DateObservable = this.mDate;
        String bewertungFin = null;
        TimBewertungsInfoDTO bewertung = this.mBewertung;
        ObservableField<String> TimeObservable = this.mTime;
        String TimeObservableGet = null;
        String bewertungModell = null;
        String bewertungKunde = null;
        String bewertungStatus = null;
        boolean bewertungIsGueltig = false;
        String bewertungHersteller = null;
        String bewertungProdukt = null;

        // Each mask pairs one input bit with 0x8: 0x9 for date, 0xc for the rating and 0xa for
        // time. For example, after only setDate the flags are 0x1, so only the date text is read
        // and written and the other views are skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            if (DateObservable != null) {
                DateObservableGet = DateObservable.get();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {


            // With a null rating every string stays null and the validity flag stays false, so the
            // card is shown at reduced opacity.
            if (bewertung != null) {
                // read bewertung.kunde
                bewertungKunde = bewertung.getKunde();
                // read bewertung.hersteller
                bewertungHersteller = bewertung.getHersteller();
                // read bewertung.isGueltig()
                bewertungIsGueltig = bewertung.isGueltig();
                // read bewertung.status
                bewertungStatus = bewertung.getStatus();
                // read bewertung.produkt
                bewertungProdukt = bewertung.getProdukt();
                // read bewertung.fin
                bewertungFin = bewertung.getFin();
                // read bewertung.standort
                bewertungStandort = bewertung.getStandort();
                // read bewertung.modell
                bewertungModell = bewertung.getModell();
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (bewertungIsGueltig) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // String.format prints a null argument as null. So kunde A with standort B gives "A /
            // B", while a missing rating gives "null / null".
            bewertungKunde = String.format("%s / %s", bewertungKunde, bewertungStandort);

            bewertungHersteller = String.format("%s %s %s", bewertungHersteller, bewertungModell, bewertungFin);


            // Valid ratings are fully opaque; any other case, including a null rating, gets 0.2
            // opacity.
            dynamicCardViewAlpha0 = bewertungIsGueltig ? 1.0f : 0.2f;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if (TimeObservable != null) {
                TimeObservableGet = TimeObservable.get();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, DateObservableGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.hersteller, bewertungHersteller);
            TextViewBindingAdapter.setText(this.kunde, bewertungKunde);
            TextViewBindingAdapter.setText(this.produkt, bewertungProdukt);
            TextViewBindingAdapter.setText(this.status, bewertungStatus);

            // View.setAlpha exists from API level 11, so builds below that skip the opacity
            // update. The opacity is applied to the inner container, not the card.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.container.setAlpha(dynamicCardViewAlpha0);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.timeText, TimeObservableGet);
        }
    }

    @Override
    public void setBewertung(@Nullable TimBewertungsInfoDTO bewertung) {
        // The DTO is held as a plain field and is not observed. Edits inside the same object show
        // only after setBewertung is called again or the binding is invalidated.
        this.mBewertung = bewertung;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // The ids 2, 3 and 8 are the same variable ids that setVariable dispatches on.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setDate(@Nullable ObservableField<String> date) {
        // updateRegistration moves the change listener from the old observable to the new one before the field is
        // replaced.
        updateRegistration(0, date);
        this.mDate = date;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setTime(@Nullable ObservableField<String> time) {
        updateRegistration(1, time);
        this.mTime = time;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 3, 2 or 8, and leaves the binding unchanged.
        boolean variableSet = true;
        if (3 == variableId) {
            setDate((ObservableField<String>) variable);
        } else if (2 == variableId) {
            setBewertung((TimBewertungsInfoDTO) variable);
        } else if (8 == variableId) {
            setTime((ObservableField<String>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
