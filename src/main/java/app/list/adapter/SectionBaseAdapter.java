/*
 * Turns a list of items into a sectioned list whose rows carry their own section header, and
 * drives a pinned header that follows scrolling. Each item's section key comes from getSectionKey,
 * and rebuildSections collects the keys into the sections array. The lookups getSectionForPosition
 * and getPositionForSection both resolve through that array, so it must be rebuilt whenever the
 * items change. getView wraps a header view and a content view in one vertical CheckableLayout and
 * keeps them in a RowHolder stored in the row's tag, then bindView fills the content and shows the
 * header only on the first row of each section.
 */
package app.list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import de.cyrinex.android.widget.PinnedHeaderListView;

import app.list.resources.R;

import org.apache.commons.lang3.ArrayUtils;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class SectionBaseAdapter<T> extends ListAdapterBase<T> implements PinnedHeaderListView.PinnedHeaderAdapter, SectionIndexer {
    /**
     * Key under which each row's RowHolder is stored with setTag, so a recycled row finds its
     * header and content views again.
     */
    public static final int viewTagKey = 477836768;

    public String[] sections;

    public SectionBaseAdapter(Context context) {
        super(context, -1);
    }

    public SectionBaseAdapter(Context context, List<T> items) {
        this(context, -1, items);
    }

    public SectionBaseAdapter(Context context, int layout, List<T> items) {
        super(context, layout, items);
        rebuildSections();
    }

    /**
     * When findTextView locates a text view in the content, bindText fills it; otherwise the whole
     * content view goes to bindItemView.
     */
    private void bindRow(View view, int position) {
        TextView textView = findTextView(view);
        T item = getItem(position);
        if (null != textView)
            bindText(textView, item);
        else
            bindItemView(view, item);
    }

    /**
     * Binds an item to a row content view that has no text view; by default through
     * bindView(View, T).
     */
    public void bindItemView(View view, T item) {
        bindView(view, item);
    }

    /**
     * Binds the row built by getView at the position: its content, then its header visibility.
     */
    public void bindView(View view, int position) {
        bindRow(getRowHolder(view).contentView, position);
        updateHeaderVisibility(view, position);
    }

    /**
     * Shows the row's section header only on the first row of its section.
     */
    public void updateHeaderVisibility(View view, int position) {
        bindHeaderVisibility(view, position);
    }

    /**
     * The title shown in the header of the item's section; by default its section key.
     */
    public String getSectionTitle(T item) {
        return getSectionKey(item);
    }

    /**
     * Called after the sections have been rebuilt from the items.
     */
    public void onSectionsChanged() {
    }


    public abstract String getSectionKey(T item);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView can reposition its pinned header, so other list types are
        // ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
    }


    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The alpha from the list is applied to the header background only; the text is left as
        // is.
        Drawable background = header.getBackground();
        if (null != background)
            background.setAlpha(alpha);

        TextView headerText = findHeaderText(header);
        if (null != headerText) {
            int section = getSectionForPosition(position);
            String sectionName = (String) getSections()[section];
            headerText.setText(sectionName);
        }
    }

    @Override
    public View createHeaderView(ViewGroup header) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is false because getView adds the header to its own LinearLayout instead of
        // to the list.
        View view = inflater.inflate(R.layout.pinned_list_item_header, header, false);
        return view;
    }

    public View createContentView(int position, View convertView, ViewGroup parent) {
        // getView calls this only when there is no recycled row, so convertView is always null
        // here.
        return super.getView(position, convertView, parent);
    }

    public TextView findHeaderText(View headerView) {
        if (headerView instanceof TextView)
            return (TextView) headerView;
        else
            return ((TextView) headerView.findViewById(android.R.id.text1));
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 for an empty list or a negative position, 2 for the last row of a section and
        // 1 otherwise; for keys A,A,B, position 1 is in section 0, section 1 starts at 2, and 1 ==
        // 2 - 1 gives 2.
        if (getCount() == 0)
            return 0;
        if (position < 0)
            return 0;

        int section = getSectionForPosition(position);
        // For the last section, section + 1 is clamped back to that section, so its start is at or
        // before the position and 2 is not returned.
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            // last row before the next section starts
            return 2;
        } else {
            return 1;
        }

    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Negative indices map to row 0 and indices past the end map to the last section; a linear
        // scan finds the first item whose key matches, and 0 is returned if none does.
        if (sectionIndex < 0)
            return 0;
        if (sectionIndex >= getSections().length)
            sectionIndex = getSections().length - 1;

        String sectionName = (String) getSections()[sectionIndex];
        for (int i = 0; i < getCount(); i++) {
            String currentSection = getSectionKey(getItem(i));
            if (currentSection.equals(sectionName)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Gives -1 when the item's key is not in sections, such as after items change without
        // rebuildSections.
        String sectionName = getSectionKey(getItem(position));
        return ArrayUtils.indexOf(getSections(), sectionName);
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * Final, so subclasses shape rows through createHeaderView, createContentView and bindItemView
     * instead.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View view;

        RowHolder holder;

        if (null == convertView) {
            // A new row is a vertical stack: header first, content below.
            view = new CheckableLayout(getContext());
            ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);

            holder = getRowHolder(view);

            View headerView = createHeaderView(parent);
            holder.headerText = findHeaderText(headerView);
            holder.headerView = headerView;
            holder.contentView = createContentView(position, convertView, parent);

            ((LinearLayout) view).addView(holder.headerView);
            ((LinearLayout) view).addView(holder.contentView);
        } else {
            view = convertView;
            holder = getRowHolder(view);
        }

        bindView(view, position);

        return view;
    }

    public RowHolder getRowHolder(View view) {
        // The holder is created on first access and attached to the view, so later calls return
        // the same instance.
        RowHolder holder = (RowHolder) view.getTag(viewTagKey);
        if (null == holder) {
            holder = new RowHolder();
            view.setTag(viewTagKey, holder);
        }
        return holder;
    }

    public void bindHeaderVisibility(View parent, int position) {
        RowHolder holder = getRowHolder(parent);
        TextView headerText = holder.headerText;
        View headerView = holder.headerView;
        int section = getSectionForPosition(position);
        int headerPosition = getPositionForSection(section);
        // Only the first row of a section shows the header; for keys A,A,B rows 0 and 2 show it
        // and row 1 hides it with GONE, so it takes no space.
        if (headerPosition == position) {
            if (null != headerText)
                headerText.setText(getSectionTitle(getItem(position)));
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }

    }

    /**
     * Each distinct key appears once, in the order in which its first item appears, so section
     * indices follow item order.
     */
    public void rebuildSections() {

        // LinkedHashSet drops repeated keys but keeps first-seen order, so keys B,A,B give
        // sections [B,A].
        HashSet<String> sectionNameSet = new LinkedHashSet<>();

        for (int i = 0; i < getCount(); i++) {
            String sectionName = getSectionKey(getItem(i));
            sectionNameSet.add(sectionName);
        }

        sections = new String[sectionNameSet.size()];
        sectionNameSet.toArray(sections);
        onSectionsChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Sections are rebuilt before the base class notifies observers, so views rebound after
        // the notification already see the new sections.
        rebuildSections();
        super.notifyDataSetChanged();
    }


    public static class RowHolder {
        public View contentView;
        public View headerView;
        public TextView headerText;
    }

    public static class CheckableLayout extends LinearLayout implements Checkable {

        /**
         * First Checkable child, cached on first lookup and not searched for again afterwards.
         */
        public Checkable checkableChild;

        public CheckableLayout(Context context) {
            super(context);
        }


        private Checkable findCheckableChild() {
            if (null == checkableChild) {
                // Children are searched in order, so a checkable header would be picked before the
                // content view.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof Checkable) {
                        checkableChild = (Checkable) child;
                        break;
                    }
                }
            }
            return checkableChild;
        }

        @Override
        public boolean isChecked() {
            Checkable checkable = findCheckableChild();

            if (null != checkable) {
                return findCheckableChild().isChecked();

            } else {
                // Without a checkable child the row reports unchecked.
                return false;
            }
        }

        @Override
        public void setChecked(boolean checked) {
            Checkable checkable = findCheckableChild();

            // The checked state goes to the checkable child; without one it is shown as the
            // layout's activated state.
            if (null != checkable) {
                findCheckableChild().setChecked(checked);

            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    setActivated(checked);
                }
            }
        }

        @Override
        public void toggle() {
            Checkable checkable = findCheckableChild();

            // Without a checkable child toggling does nothing.
            if (null != checkable) {
                findCheckableChild().toggle();

            }
        }
    }


}
