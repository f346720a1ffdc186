/*
 * Shows cockpit rows in sections keyed by project name, each row listing a status with in-SLA,
 * critical, beyond-SLA and sum counts. Rows and headers cache their TextViews in a holder stored
 * under the R.id.status tag. createHeaderView records the ListView, which bindView later uses to
 * show a visible header's counts only when its section is the first visible section.
 */
package app.ui.cockpit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.MediumHeaderAdapter;

import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.CockpitRowItem;

import java.util.ArrayList;

public class CockpitListAdapter extends MediumHeaderAdapter<CockpitRowItem>
{
    /**
     * Set in createHeaderView and read by bindView for visible headers, so a header view must have
     * been created first.
     */
    public ListView listView;

    public CockpitListAdapter(Context context)
    {
        super(context, R.layout.info_cockpit_item, new ArrayList<CockpitRowItem>());
    }

    private String formatCount(Long value)
    {
        // Null counts show as 0; for example, 12 shows as 12 and null shows as 0.
        return value == null ? "0" : value.toString();
    }

    @Override
    public View createHeaderView(ViewGroup parent)
    {
        listView = (ListView) parent;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.info_cockpit_header, parent, false);
    }

    @Override
    public void bindView(View view, int position)
    {
        super.bindView(view, position);

        if (getRowHolder(view).headerView.getVisibility() == View.VISIBLE) // Header is visible
        {
            HeaderHolder header = (HeaderHolder) view.getTag(R.id.status);

            if (header == null)
            {
                header = new HeaderHolder(view);
                view.setTag(R.id.status, header);
            }

            // The first visible row decides which section's header shows its counts. If that row
            // is in section Project B, a visible header for a Project B item shows its four
            // counts, and headers of other projects hide them.
            int firstVisibleSection = getSectionForPosition(listView.getFirstVisiblePosition());
            Boolean sameSection = getSections()[firstVisibleSection].equals(getSectionKey(getItem(position)));

            header.inSlaText.setVisibility(sameSection ? View.VISIBLE : View.GONE);
            header.criticalSlaText.setVisibility(sameSection ? View.VISIBLE : View.GONE);
            header.beyondSlaText.setVisibility(sameSection ? View.VISIBLE : View.GONE);
            header.sumText.setVisibility(sameSection ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void sort()
    {
        // Orders by project, then status, which keeps each project's rows together so the project
        // section keys form contiguous sections.
        sort(CockpitRowItem.SORT_BY_PROJECT_AND_STATUS);
    }

    @Override
    public void bindItemView(View view, CockpitRowItem item)
    {
        // The holder is built once per view and reused on later binds, which spares repeated
        // findViewById calls.
        StatusHolder status = (StatusHolder) view.getTag(R.id.status);

        if (status == null)
        {
            status = new StatusHolder(view);
            view.setTag(R.id.status, status);
        }

        status.statusText.setText(item.getStatus());
        status.inSlaText.setText(formatCount(item.getAuftraegeImSLA()));
        status.criticalSlaText.setText(formatCount(item.getAuftraegeSlaKritisch()));
        status.beyondSlaText.setText(formatCount(item.getAuftraegeUeberSLA()));
        status.sumText.setText(formatCount(item.getSum()));
    }

    @Override
    public String getSectionKey(CockpitRowItem item)
    {
        // The project string is the section key, so rows are grouped under one header per project.
        return item.getProject();
    }

    /**
     * Shared by the row and header holders, since both layouts carry the same four count views.
     */
    public static class CountsHolder
    {
        public TextView inSlaText;
        public TextView criticalSlaText;
        public TextView beyondSlaText;
        public TextView sumText;

        public CountsHolder(View view)
        {
            inSlaText = (TextView) view.findViewById(R.id.inSLA);
            criticalSlaText = (TextView) view.findViewById(R.id.criticalSLA);
            beyondSlaText = (TextView) view.findViewById(R.id.beyondSLA);
            sumText = (TextView) view.findViewById(R.id.sum);
        }
    }

    public static class StatusHolder extends CountsHolder
    {
        public TextView statusText;

        public StatusHolder(View view)
        {
            super(view);
            statusText = (TextView) view.findViewById(R.id.status);
        }
    }

    public static class HeaderHolder extends CountsHolder
    {
        public TextView headerText;

        public HeaderHolder(View view)
        {
            super(view);
            headerText = (TextView) view.findViewById(android.R.id.text1);
        }
    }

}
