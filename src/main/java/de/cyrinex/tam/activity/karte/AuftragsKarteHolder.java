/*
 * Holds one order card reference shared across threads; every accessor is synchronized on the
 * instance, so a card set on one thread is seen by getKarte or isNotEmpty on another.
 */
package de.cyrinex.tam.activity.karte;

import com.google.inject.Singleton;

import de.cyrinex.tam.domain.AuftragsKarte;

/**
 * Keeps the order card that is open, for the card screen and its fragments.
 */
@Singleton
public class AuftragsKarteHolder {

    public AuftragsKarte karte;

    public synchronized AuftragsKarte getKarte() {
        return karte;
    }

    public synchronized void setKarte(AuftragsKarte karte) {
        this.karte = karte;
    }

    public synchronized boolean isNotEmpty() {
        return karte != null;
    }

    /**
     * After clear, isNotEmpty returns false until setKarte is called again with a non-null card.
     */
    public synchronized void clear() {
        karte = null;
    }
}
