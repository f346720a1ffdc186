/*
 * Exposes two Long ids for a push message: its own and that of its Auftrag.
 */
package de.cyrinex.tam.domain;

public interface AuftragPushMessage {
    Long getAuftragId();

    Long getId();
}
