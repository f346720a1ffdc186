/*
 * Wraps a BemerkungDTO: the getters delegate to the DTO, and equality and hashing go by the DTO.
 * The attached document is built lazily on first request. SORT_DATUM orders notes by date, with
 * the true flag putting notes that have no date after those that have one.
 */
package de.cyrinex.tam.domain;

import de.cyrinex.tam.server.model.mobile.auftraege.BemerkungDTO;

import org.apache.commons.lang3.ObjectUtils;

import java.util.Comparator;
import java.util.Date;

public class Bemerkung {

    /**
     * Orders notes by their date through the helper ObjectUtils.compare with the flag set to true.
     */
    public static final Comparator<Bemerkung> SORT_DATUM =
            (l, r) -> ObjectUtils.compare(l.getDatum(), r.getDatum(), true);

    /**
     * Backing DTO; equals and hashCode both go by it, so two wrappers of equal DTOs are equal.
     */
    public BemerkungDTO dto;

    /**
     * Cache for getDokument, null until the DTO's document is first wrapped.
     */
    public Document     document;

    public Bemerkung(final BemerkungDTO dto) {
        this.dto = dto;
    }

    /**
     * Takes a BemerkungDTO rather than a Bemerkung and delegates to the DTO's own comparison.
     */
    public int compareTo(final BemerkungDTO other) {
        return this.dto.compareTo(other);
    }

    @Override
    public boolean equals(final Object other) {
        return this == other || (other != null && Bemerkung.class == other.getClass() && this.dto.equals(((Bemerkung) other).dto));
    }

    public String getBemerkung() {
        return this.dto.getBemerkung();
    }

    public Long getBenutzerId() {
        return this.dto.getBenutzerId();
    }

    public Date getDatum() {
        return this.dto.getDatum();
    }

    public Document getDokument() {
        // The cache is filled only when the DTO holds a document, so a null result is checked
        // again on each call.
        if ((this.document == null) && (this.dto.getDokument() != null)) {
            this.document = new Document(this.dto.getDokument());
        }
        return this.document;
    }

    public Long getId() {
        return this.dto.getId();
    }

    @Override
    public int hashCode() {
        return this.dto.hashCode();
    }


}
