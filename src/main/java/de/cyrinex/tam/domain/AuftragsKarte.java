/*
 * Wraps an AuftragsKarteResponseDTO and exposes its fields as plain getters or as fresh domain
 * wrappers. getQuaralia is the one getter with state: it builds the Quaralia on first use and
 * keeps it in the quaralia field. Before the Quaralia is built, it links the card's Dienstleistung
 * DTO into the Quaralia DTO, then gives the Dienstleistung the card's project.
 */
package de.cyrinex.tam.domain;

import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsKarteResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.BemerkungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.HistorienEintragDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.QuaraliaDTO;

import java.util.List;

public class AuftragsKarte {

    /**
     * Shared instance made by the no-arg constructor, so both its dto and its quaralia start out
     * null.
     */
    public static final AuftragsKarte NULL = new AuftragsKarte();

    public AuftragsKarteResponseDTO dto;
    public Quaralia              quaralia;

    public AuftragsKarte() {
    }

    public AuftragsKarte(final AuftragsKarteResponseDTO dto) {
        this.dto = dto;
    }

    public List<DokumentDTO> getAuftragsdokumente() {
        return this.dto.getAuftragsdokumente();
    }

    public List<BemerkungDTO> getBemerkungen() {
        return this.dto.getBemerkungen();
    }

    public int getCode() {
        return this.dto.getCode();
    }

    /**
     * Builds a new wrapper on each call, so two calls return distinct objects over the same DTO.
     */
    public Dienstleistung getDienstleistung() {
        return new Dienstleistung(this.dto.getDienstleistung());
    }

    public List<HistorienEintragDTO> getHistorie() {
        return this.dto.getHistorie();
    }

    public String getMessage() {
        return this.dto.getMessage();
    }

    /**
     * Builds a new Project on each call, so a project handed to the cached Quaralia is not the
     * object a later call returns.
     */
    public Project getProjekt() {
        return new Project(this.dto.getProjekt());
    }

    /**
     * Built once and cached; the shared DTO is given the card's Dienstleistung and the project is
     * attached afterwards, so later calls return the same Quaralia with those links in place.
     */
    public Quaralia getQuaralia() {
        if (quaralia == null) {
            final QuaraliaDTO quaraliaDTO = dto.getQuaralia();
            quaraliaDTO.setDienstleistung(this.dto.getDienstleistung());
            quaralia = new Quaralia(quaraliaDTO);
            // The Dienstleistung constructor only builds a Project that carries the id, so the
            // card's full project replaces it here.
            quaralia.getDienstleistung().setProject(getProjekt());
        }

        return this.quaralia;
    }
}
