/*
 * Turns an AuftragsListeDTO into a list of Quaralia domain objects. getAuftraege converts each
 * Auftrag DTO through toQuaralia on the first call and caches the result in teilauftrage. Each DTO
 * is first resolved against the list DTO. Its project is then looked up in the list's project map
 * by the Dienstleistung's projektId and attached.
 */
package de.cyrinex.tam.domain;

import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsListeDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.ProjektDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.QuaraliaDTO;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuftragsListe {

    /**
     * Cache for getAuftraege; it stays null until the first call fills it.
     */
    public List<Quaralia> teilauftrage;

    public AuftragsListeDTO auftragsListeDTO;

    public AuftragsListe(final AuftragsListeDTO dto) {
        this.auftragsListeDTO = dto;
    }

    private Map<Long, ProjektDTO> getProjekte() {
        return this.auftragsListeDTO.getProjekte();
    }

    public void resolve(final Quaralia quaralia) {
    }

    private Quaralia toQuaralia(final QuaraliaDTO dto) {
        // Resolving runs before the Quaralia is built, so the wrapper sees the resolved DTO.
        this.auftragsListeDTO.resolve(dto);
        final Quaralia quaralia = new Quaralia(dto);
        // Projekt-Objekt aus Projekt-Map mergen
        final ProjektDTO projektDTO = getProjekte().get(dto.getDienstleistung().getProjektId());
        // If the map has no entry for that projektId, the Quaralia keeps its Dienstleistung's
        // default project.
        if (projektDTO != null) {
            quaralia.getDienstleistung().setProject(new Project(projektDTO));
        }
        return quaralia;
    }

    public List<Quaralia> getAuftraege() {
        if (this.teilauftrage == null) {
            // CollectionUtils.collect yields a Collection, so it is copied into an ArrayList to
            // give a List. Later changes to the DTO's list are not seen once the cache is filled.
            this.teilauftrage = new ArrayList<>(CollectionUtils.collect(this.auftragsListeDTO.getAuftraege(),
                    quaralia -> toQuaralia(quaralia)));
        }

        return this.teilauftrage;
    }

}
