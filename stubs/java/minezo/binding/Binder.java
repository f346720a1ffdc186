// Stand-in for the minezo.binding view-model binding library: inflates layouts and binds their views to a view model.
package minezo.binding;

import android.view.ViewGroup;

/**
 * Layouts state their bindings as attributes in the plain namespace {@link #NAMESPACE}
 * (xmlns:binding="http://minezo/binding"; aapt needs no declared attrs for it). Each value names a
 * property or command of the view model: a public field or getter holding an IObservable, a Command
 * or a plain value, or a dotted path through such fields ("auftrag.status" reads the observable
 * "status" of the PropertyContainer in field "auftrag"). Observables bound to attributes a view edits
 * are bound both ways; the others one way (model to view).
 *
 * Attributes per provider (first provider that accepts view and name wins):
 * <ul>
 * <li>ViewProvider, any View: visibility (true = VISIBLE, false = GONE), enabled, onClick, onLongClick</li>
 * <li>ViewProviderV30, any View: activated</li>
 * <li>TextViewProvider, TextView/EditText/Button: text (two-way for editable text; validation errors
 *     show through setError)</li>
 * <li>CompoundButtonProvider, CheckBox/Switch/RadioButton: checked (two-way)</li>
 * <li>ProgressBarProvider, ProgressBar except SeekBar: progress; SeekBarProvider, SeekBar: progress
 *     (two-way); RatingBarProvider, RatingBar: rating (two-way)</li>
 * <li>ImageViewProvider, ImageView: image (drawable resource id, Drawable, Bitmap or Uri)</li>
 * <li>ViewAnimatorProvider, ViewAnimator/ViewFlipper: displayedChild</li>
 * <li>AdapterViewProvider, any AdapterView: adapter, onItemClicked (not on spinners), onItemSelected</li>
 * <li>ListViewProvider, ListView: items (a List or array shown with simple_list_item_1)</li>
 * <li>ListViewProviderV30, AbsListView with choiceMode multipleChoiceModal: onItemCheckedStateChanged,
 *     checkedItemPositions, and its action mode: actionModeMenu, actionModeTitle,
 *     onActionItem_&lt;menu item id name&gt;, actionItemVisible_&lt;menu item id name&gt;</li>
 * <li>ExpandableListViewProvider, ExpandableListView: adapter (an ExpandableListAdapter)</li>
 * <li>AbsSpinnerViewProvider, Spinner: items (a List or array), selectedItem (two-way)</li>
 * <li>ViewPagerViewProviderV30, androidx ViewPager: adapter; RecyclerViewProvider, RecyclerView: adapter</li>
 * <li>SwipeRefreshLayoutProvider, SwipeRefreshLayout: refreshing, onRefresh</li>
 * <li>app providers: DateEdit value, MoneyEdit value, FloatingActionsMenu expanded, GridAdapterView
 *     adapter/selectedPosition/selectedObjectID, AbstractSearchableSpinner favouritesAdapter</li>
 * </ul>
 * Commands are called as invoke(view) for clicks; for item events as invoke(adapterView, item,
 * position, id), or onItemClicked/onItemSelected for ItemClickedCommand/ItemSelectedCommand.
 */
public interface Binder {
    String NAMESPACE = "http://minezo/binding";

    InflateResult inflateView(int layoutId, ViewGroup parent, boolean attachToRoot);

    void bindView(InflateResult inflateResult, Object model);
}
