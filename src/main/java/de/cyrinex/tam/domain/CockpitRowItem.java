/*
 * Wraps one CockpitRow: the SLA counters of one project and status, plus the resolved Project. Two
 * comparators order rows, one by project name and then status text, one by status alone. The
 * natural order compares status text through the locale comparator. Equality and hashCode use the
 * project id and status text, while compareTo looks at status only, so rows of two projects with
 * the same status compare as 0 yet are not equal.
 */
package de.cyrinex.tam.domain;

import androidx.annotation.NonNull;

import de.cyrinex.tam.server.model.mobile.auftraege.CockpitRow;

import org.apache.commons.lang3.ObjectUtils;

import java.util.Comparator;

import app.ui.list2.LocaleStringComparator;

public class CockpitRowItem implements Comparable<CockpitRowItem> {

    /**
     * ObjectUtils.compare without a flag puts null names before non-null ones. Rows of the same
     * project fall back to SORT_BY_STATUS.
     */
    public static Comparator<CockpitRowItem> SORT_BY_PROJECT_AND_STATUS = (l, r) -> {
        int compared = ObjectUtils.compare(l.getProject(), r.getProject());
        if (compared == 0) {
            compared = CockpitRowItem.SORT_BY_STATUS.compare(l, r);
        }

        return compared;
    };

    public static Comparator<CockpitRowItem> SORT_BY_STATUS = (l, r) -> {
        return ObjectUtils.compare(l.getStatus(), r.getStatus());
    };

    public CockpitRow dto;
    public Project    project;

    public CockpitRowItem(final CockpitRow dto,
            final Project project) {
        this.dto = dto;
        this.project = project;
    }

    @Override
    public boolean equals(final Object other) {
        final boolean rc;
        if (this == other) {
            rc = true;
        } else if (other == null || CockpitRowItem.class != other.getClass()) {
            rc = false;
        } else {
            final CockpitRowItem that = (CockpitRowItem) other;
            // Compares the project id and the status text, the same two values hashCode combines.
            rc = this.dto.getProjektId().equals(that.dto.getProjektId()) &&
                    this.getStatus().equals(that.getStatus());
        }
        return rc;
    }

    public Long getAuftraegeImSLA() {
        return this.dto.getAuftraegeImSLA();
    }

    public Long getAuftraegeSlaKritisch() {
        return this.dto.getAuftraegeSlaKritisch();
    }

    public Long getAuftraegeUeberSLA() {
        return this.dto.getAuftraegeUeberSLA();
    }

    /**
     * Reads the name from the Project passed to the constructor, not from the DTO.
     */
    public String getProject() {
        return this.project.getName();
    }

    public String getStatus() {
        return this.dto.getStatusPlaintext();
    }

    public Long getSum() {
        // Each missing counter counts as 0; for example in SLA 3, critical null and over SLA 2
        // give 3 + 0 + 2 = 5.
        final long rc = (long) ObjectUtils.defaultIfNull(getAuftraegeImSLA(), 0L) +
                (long) ObjectUtils.defaultIfNull(getAuftraegeSlaKritisch(), 0L) +
                (long) ObjectUtils.defaultIfNull(getAuftraegeUeberSLA(), 0L);
        return rc;
    }

    @Override
    public int hashCode() {
        return (getStatus().hashCode() * 31) + this.dto.getProjektId().hashCode();
    }

    @Override
    public int compareTo(@NonNull CockpitRowItem other) {
        return LocaleStringComparator.INSTANCE.compare(this.getStatus(), other.getStatus());
    }
}
