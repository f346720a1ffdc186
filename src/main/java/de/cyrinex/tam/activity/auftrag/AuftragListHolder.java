/*
 * Process-wide store of the three most recently loaded order lists and of the ids of orders the
 * user has not seen yet. Every method synchronizes on the holder, so threads see whole
 * assignments, but the returned responses are shared objects that the lock does not guard. A null
 * list means it has not been loaded since start or since the last clear.
 */
package de.cyrinex.tam.activity.auftrag;

import com.google.inject.Singleton;

import de.cyrinex.tam.domain.ListResponse;
import de.cyrinex.tam.domain.Quaralia;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Keeps the last loaded order lists (needs attention, own, published) for the whole app, and the
 * ids of orders the user has not seen yet.
 */
@Singleton
public class AuftragListHolder {

    public ListResponse aufmerksamkeitAuftraege;
    public ListResponse eigeneAuftraege;
    public ListResponse veroeffentlichteAuftraege;
    /**
     * Boxed ids, so lookups with a Long compare by value.
     */
    public final Set<Long> unseenAuftragIds = new HashSet<>();

    public synchronized boolean hasAufmerksamkeitAuftraege() {
        return aufmerksamkeitAuftraege != null;
    }

    public synchronized ListResponse getAufmerksamkeitAuftraege() {
        return aufmerksamkeitAuftraege;
    }

    public synchronized void setAufmerksamkeitAuftraege(ListResponse aufmerksamkeitAuftraege) {
        this.aufmerksamkeitAuftraege = aufmerksamkeitAuftraege;
    }

    public synchronized boolean hasEigeneAuftraege() {
        return eigeneAuftraege != null;
    }

    public synchronized ListResponse getEigeneAuftraege() {
        return eigeneAuftraege;
    }

    public synchronized void setEigeneAuftraege(ListResponse eigeneAuftraege) {
        this.eigeneAuftraege = eigeneAuftraege;
    }

    public synchronized boolean hasVeroeffentlichteAuftraege() {
        return veroeffentlichteAuftraege != null;
    }

    public synchronized ListResponse getVeroeffentlichteAuftraege() {
        return veroeffentlichteAuftraege;
    }

    public synchronized void setVeroeffentlichteAuftraege(ListResponse veroeffentlichteAuftraege) {
        this.veroeffentlichteAuftraege = veroeffentlichteAuftraege;
    }

    /**
     * True when the order is in the loaded list of the user's own orders.
     */
    public synchronized boolean isEigenerAuftrag(Quaralia auftrag) {
        // Without a loaded own list every order counts as not own.
        if (auftrag == null || eigeneAuftraege == null) {
            return false;
        }
        // Linear scan comparing ids by value through Objects.equals; the first match returns at
        // once.
        for (Quaralia eigener : eigeneAuftraege.getResult().getAuftraege()) {
            if (Objects.equals(eigener.getId(), auftrag.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the unseen ids; null clears them.
     */
    public synchronized void setUnseenAuftrageIDs(long[] ids) {
        // Earlier ids are dropped first. Example: ids 5, 5, 7 leave the set holding 5 and 7.
        unseenAuftragIds.clear();
        if (ids != null) {
            for (long id : ids) {
                unseenAuftragIds.add(id);
            }
        }
    }

    public synchronized boolean isUnseenAuftrag(Long id) {
        // A null id, or an id that was never set, gives false.
        return unseenAuftragIds.contains(id);
    }

    public synchronized void markAuftragAsSeen(Long id) {
        // Removing an id that is not present does nothing.
        unseenAuftragIds.remove(id);
    }

    /**
     * Returns the holder to its initial, empty state.
     */
    public synchronized void clear() {
        aufmerksamkeitAuftraege = null;
        eigeneAuftraege = null;
        veroeffentlichteAuftraege = null;
        unseenAuftragIds.clear();
    }
}
