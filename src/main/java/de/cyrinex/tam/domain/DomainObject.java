/*
 * Domain types expose a Long id and a natural order; two shared comparators sort any of them by
 * locale-aware toString text or by id via NullSafe.compareNullable.
 */
package de.cyrinex.tam.domain;

import java.util.Comparator;

import app.ui.list2.LocaleStringComparator;
import lib.base.lang.util.NullSafe;

public interface DomainObject<T extends DomainObject> extends Comparable<T>
{
    static Comparator<DomainObject> TOSTRING_COMPARATOR =
            (o1, o2) -> LocaleStringComparator.INSTANCE.compare(o1.toString(), o2.toString());

    static Comparator<DomainObject> ID_COMPARATOR =
            (o1, o2) -> NullSafe.compareNullable(o1.getId(), o2.getId());


    Long getId();

    void setId(Long id);
}
