/*
 * Decides whether a Quaralia passes a free-text search held in query. evaluate lets every item
 * through while the query is blank or shorter than MIN_QUERY_LENGTH. Otherwise it tests the item's
 * own text fields, then its Dienstleistung's, then its Standort's, each through matchesAnyText,
 * and accepts the item on the first field that contains the query, ignoring case.
 */
package app.auftrag.list;

import de.cyrinex.tam.domain.Dienstleistung;
import de.cyrinex.tam.domain.Standort;
import de.cyrinex.tam.domain.Quaralia;

import org.apache.commons.collections4.Predicate;
import org.apache.commons.lang3.StringUtils;

import java.util.Collection;

/**
 * Predicate for free-text search over a Quaralia, its Dienstleistung and its Standort.
 */
public class AuftragFilter
    implements
    Predicate<Quaralia> {

    /**
     * Queries shorter than this turn filtering off; AuftragListFragment uses the same limit to
     * decide when to show its filter notice.
     */
    public final static int MIN_QUERY_LENGTH = 3;

    /**
     * Read on every evaluate call, so reassigning it changes later results without a new filter
     * instance.
     */
    public String query;

    public AuftragFilter(String query) {
        this.query = query;
    }

    /**
     * Skips null and blank texts, so a missing field never matches, and returns on the first hit;
     * for example, query "ber" hits "Berlin".
     */
    private boolean matchesAnyText(String... texte) {
        for (String text : texte) {
            if (StringUtils.isNotBlank(text)) {
                if (StringUtils.containsIgnoreCase(text, query)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean excludesProjektId(Collection<Integer> selectedProjektIds, Quaralia quaraLia) {
        return !selectedProjektIds.isEmpty() && quaraLia.getDienstleistung().getProjektId() != null
            && !selectedProjektIds.contains(quaraLia.getDienstleistung().getProjektId().intValue());
    }

    private boolean excludesDienstleistungId(Collection<Integer> selectedDienstleistungItems, Quaralia quaralia) {
        return !selectedDienstleistungItems.isEmpty() && quaralia.getDienstleistungId() != null
            && !selectedDienstleistungItems.contains(quaralia.getDienstleistungId().intValue());
    }

    private boolean excludesPostalCode(String postleitzahl, Quaralia quaraLia) {
        if (StringUtils.isNotBlank(postleitzahl)) {
            return !quaraLia.getStandort().getPlz().startsWith(postleitzahl);
        }
        return false;
    }

    @Override
    public boolean evaluate(Quaralia auftrag) {
        // A blank query or one like "ab" (length 2) makes every item pass, so the list appears
        // unfiltered.
        if (StringUtils.isBlank(query) || query.length() < MIN_QUERY_LENGTH) {
            return true;
        }

        // match auftrag
        if (matchesAnyText(auftrag.getAuftragstext(), auftrag.getReferenz(), auftrag.getReferenz2(),
            auftrag.getStatusPlaintext(), auftrag.getQuaraLiaNr(), auftrag.getTerminArt(),
            auftrag.getVertragsNr(), auftrag.getZeichenAgent(), auftrag.getZusatzInfo())) {
            return true;
        }

        // match dienstleistung
        Dienstleistung dienstleistung = auftrag.getDienstleistung();
        if (matchesAnyText(dienstleistung.getAuftragsBeschreibung(), dienstleistung.getName(),
            dienstleistung.getTelefonAnsprechpartner(), dienstleistung.getProject().getName())) {
            return true;
        }

        // match standort
        Standort standort = auftrag.getStandort();
        if (matchesAnyText(standort.getKontakt(), standort.getLand(), standort.getName(), standort.getOrt(),
            standort.getPlz(), standort.getStrasse())) {
            return true;
        }

        // Reached only when no field in any of the three groups contains the query.
        return false;
    }

}
