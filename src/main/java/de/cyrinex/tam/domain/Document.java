/*
 * Thin wrapper around a DokumentDTO: the getters read through to the DTO, and the two setters
 * write into it. Equality and hashCode both delegate to the DTO, so wrappers of equal DTOs are
 * equal.
 */
package de.cyrinex.tam.domain;

import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;

public class Document {

    public DokumentDTO dto;

    public Document(final DokumentDTO dto) {
        this.dto = dto;
    }

    @Override
    public boolean equals(final Object other) {
        return this == other ||
                (other != null && Document.class == other.getClass() && this.dto.equals(((Document) other).dto));
    }

    public String getDateiformat() {
        return this.dto.getDateiformat();
    }

    public Long getDateigroesse() {
        return this.dto.getDateigroesse();
    }

    public Long getId() {
        return this.dto.getId();
    }

    public byte[] getPreview() {
        return this.dto.getPreview();
    }

    public String getTitel() {
        return this.dto.getTitel();
    }

    @Override
    public int hashCode() {
        return this.dto.hashCode();
    }

    /**
     * Writes into the DTO passed in, so any other holder of that DTO sees the change.
     */
    public void setDateiformat(final String dateiformat) {
        this.dto.setDateiformat(dateiformat);
    }

    public void setDateigroesse(final Long dateigroesse) {
        this.dto.setDateigroesse(dateigroesse);
    }
}
