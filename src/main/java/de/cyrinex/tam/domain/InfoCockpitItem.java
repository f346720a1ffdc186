/*
 * Groups cockpit rows under one project: raw rows are wrapped with that project, the row list is
 * created on first use, and callers read it read-only or re-sort it in place.
 */
package de.cyrinex.tam.domain;

import de.cyrinex.tam.server.model.mobile.auftraege.CockpitRow;

import lib.base.lang.util.NullSafe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InfoCockpitItem
{
    public static Comparator<InfoCockpitItem> SORT_BY_PROJECT =
            (o1, o2) -> NullSafe.compareNullable(o1.getProject(), o2.getProject());

    public List<CockpitRowItem> rows;
    public Project          project;

    public InfoCockpitItem(Project project)
    {
        this.project = project;
    }

    private void ensureRowsNotNull()
    {
        if (rows == null)
            rows = new ArrayList<>();
    }

    public void addRow(CockpitRow row)
    {
        addRow(new CockpitRowItem(row, project));
    }


    public Project getProject()
    {
        return project;
    }

    public List<CockpitRowItem> getRows()
    {
        ensureRowsNotNull();
        // Returns a read-only view, not a copy, so later addRow or sortRows calls show through it.
        return Collections.unmodifiableList(rows);
    }

    public void sortRows(Comparator<CockpitRowItem> sortBy)
    {
        // Before the first addRow or getRows call there is no list, so nothing is sorted.
        if (rows != null)
            Collections.sort(rows, sortBy);
    }

    public void addRow(CockpitRowItem row)
    {
        ensureRowsNotNull();
        rows.add(row);

    }


}
