/*
 * Holds unread push messages in two sets, one for new Auftraege and one for modified Auftraege.
 * Every add first drops older messages for the same Auftrag ID. Each call to notifyListeners calls
 * every registered PushListener synchronously inside the storage lock, so a listener can read the
 * storage straight back. The getters return read-only views of the live sets.
 */
package de.cyrinex.tam.push;

import com.google.inject.Singleton;

import de.cyrinex.tam.domain.AuftragPushMessage;
import de.cyrinex.tam.domain.GeaenderterAuftragMessage;
import de.cyrinex.tam.domain.NeuerAuftragMessage;
import de.cyrinex.tam.server.model.mobile.push.NeuerAuftragDTO;
import de.cyrinex.tam.server.model.mobile.push.PushMessageDTO;

import org.apache.commons.lang3.ArrayUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import roboguice.util.Ln;

/**
 * Speichert die empfangenen Push Nachrichten
 *
 */
@Singleton
public class PushMessageStorage {

    public Set<GeaenderterAuftragMessage> modifiedMessages = new HashSet<>();
    public Set<NeuerAuftragMessage> addedMessages = new HashSet<>();
    /**
     * A HashSet, so registering the same listener twice still gives one callback per notification.
     */
    public Set<PushListener> listeners = new HashSet<>();

    /**
     * Called only from synchronized methods, so listeners run on the changing thread while it
     * holds the lock. A listener that modifies the storage re-enters the same monitor.
     */
    private void notifyListeners() {
        for (PushListener listener : listeners) {
            listener.onPushStorageModified();
        }
    }

    /**
     * Any earlier unread message for the same Quaralia, new or modified, is dropped first, so
     * each ID has at most one entry. Listeners can be notified twice: once for the removal and
     * once for the addition.
     */
    public synchronized void add(PushMessageDTO message) {
        removeUnreadMessagesForAuftragIDs(message.getQuaraliaId());
        modifiedMessages.add(new GeaenderterAuftragMessage(message));
        notifyListeners();
    }

    public synchronized void add(NeuerAuftragDTO added) {
        // Uses the Quaralia ID from the nested object; otherwise the same replacement rule
        // applies.
        removeUnreadMessagesForAuftragIDs(added.getQuaralia().getId());
        addedMessages.add(new NeuerAuftragMessage(added));
        notifyListeners();
    }

    public synchronized void clear() {
        modifiedMessages.clear();
        addedMessages.clear();
        notifyListeners();
    }

    /**
     * The view follows later changes to the set and is not a snapshot.
     */
    public Set<NeuerAuftragMessage> getAdded() {
        return Collections.unmodifiableSet(addedMessages);
    }

    public Set<GeaenderterAuftragMessage> getNotifications() {
        return Collections.unmodifiableSet(modifiedMessages);
    }

    public synchronized boolean isEmpty() {
        return addedMessages.isEmpty() && modifiedMessages.isEmpty();
    }

    public void registerListener(PushListener listener) {
        listeners.add(listener);
    }

    /**
     * Entfernt alle ungelesenen Nachrichten zu den Auftrag-IDs.
     */
    public synchronized void removeUnreadMessagesForAuftragIDs(Long... quaraliaIDs) {

        // A null or empty ID array does nothing and notifies no one.
        if (ArrayUtils.isNotEmpty(quaraliaIDs)) {
            boolean removed = false;
            // Each set is walked with its own iterator, so matching entries can be removed during
            // the scan. IDs 7 and 9 drop every message for Auftrag 7 or 9 from either set.
            for (Iterator<? extends AuftragPushMessage> iterator : Arrays.asList(modifiedMessages.iterator(), addedMessages.iterator())) {
                while (iterator.hasNext()) {
                    final AuftragPushMessage message = iterator.next();
                    if (ArrayUtils.contains(quaraliaIDs, message.getAuftragId())) {
                        Ln.w("Entferne Auftrag %s", message.getAuftragId());
                        iterator.remove();
                        removed = true;
                    }
                }
            }
            // Listeners hear of the removal once, however many messages were dropped.
            if (removed) {
                notifyListeners();
            }
        }
    }

    public void unregisterListener(PushListener listener) {
        listeners.remove(listener);
    }

    public interface PushListener {
        void onPushStorageModified();
    }
}
