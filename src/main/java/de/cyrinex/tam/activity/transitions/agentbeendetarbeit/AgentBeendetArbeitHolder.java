/*
 * Collects, as one shared instance, the input for completing the agent's work: survey questions,
 * extra services, a remark with its required flag, a Quaralia, and the uploaded and not-uploaded
 * document sets. The setters sort the survey and service lists in place as they arrive. toRequest
 * then turns the held state into a CompletionTransition, mapping each survey to its answer DTO and
 * each service to a billed entry that carries its default value. clear resets every field so that
 * the next completion starts empty.
 */
package de.cyrinex.tam.activity.transitions.agentbeendetarbeit;

import androidx.annotation.NonNull;

import com.google.inject.Singleton;

import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.server.model.mobile.auftraege.AbgerechneteZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AbstractZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AnzahlZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.CheckboxZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.GruppierteZusatzdienstleistungComboBoxDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.SimpleZusatzdienstleistungDTO;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.ObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.agent.finish.CompletionTransition;
import app.agent.finish.ExtraServiceComparator;
import app.agent.finish.SurveyComparator;

@Singleton
public class AgentBeendetArbeitHolder {

    public List<Umfrage> umfragen;
    public Quaralia quaralia;
    public boolean umfrageRequired;
    public List<AbstractZusatzdienstleistungDTO> zusatzdienstleistungen;
    public String bemerkung;
    public boolean bemerkungRequired;
    public Set<UploadDocument> uploadedDocuments;
    public Set<UploadDocument> notUploadedDocuments;

    /**
     * Turns a service into a billed entry that carries its default value. A count service takes
     * its standard value, and a checkbox gets 1 only when it is preselected. A combo box gets 1
     * and the link id of the option whose id matches the preselected id, replacing the service's
     * own link id. Any other case leaves the value unset, and toRequest drops entries whose value
     * is null; for example, an unchecked checkbox yields no entry.
     */
    private AbgerechneteZusatzdienstleistungDTO toAbgerechneteZusatzdienstleistung(AbstractZusatzdienstleistungDTO z) {
        AbgerechneteZusatzdienstleistungDTO result = new AbgerechneteZusatzdienstleistungDTO();
        result.setVerknuepfungId(z.getVerknuepfungId());
        if (z instanceof AnzahlZusatzdienstleistungDTO) {
            result.setWert(((AnzahlZusatzdienstleistungDTO) z).getStandardWert());
        } else if (z instanceof CheckboxZusatzdienstleistungDTO) {
            if (((CheckboxZusatzdienstleistungDTO) z).isVorausgewaehlt()) {
                result.setWert(1);
            }
        } else if (z instanceof GruppierteZusatzdienstleistungComboBoxDTO) {
            GruppierteZusatzdienstleistungComboBoxDTO comboBox = (GruppierteZusatzdienstleistungComboBoxDTO) z;
            SimpleZusatzdienstleistungDTO option = IterableUtils.find(
                    comboBox.getAuswahl(),
                    p -> ObjectUtils.equals(p.getId(), comboBox.getVorausgewaehltId()));

            if (option != null) {
                result.setWert(1);
                result.setVerknuepfungId(option.getVerknuepfungId());
            }
        }
        result.setZusatzdienstleistungId(z.getId());
        return result;
    }

    public CompletionTransition toRequest() {
        CompletionTransition r = new CompletionTransition();
        r.setBemerkung(getBemerkung());
        // Each answer DTO is the live object held by its Umfrage, so the edits made through the
        // view are what gets sent. A null survey list gives an empty list.
        r.setFragenkatalog(new ArrayList<>(CollectionUtils.collect(getUmfrage(), Umfrage::toAntwortDTO)));
        r.setZusatzdienstleistungen(new ArrayList<>(CollectionUtils.select(
                CollectionUtils.collect(getZusatzdienstleistungen(), this::toAbgerechneteZusatzdienstleistung),
                p -> !Objects.isNull(p.getWert()))
        ));
        // The document sets are handed over as they are held, and are null if they were never set.
        r.setUploadedDocs(uploadedDocuments);
        r.setNotUploadedDocs(notUploadedDocuments);
        return r;
    }

    /**
     * Resets every field so the next completion starts without leftovers from this one; both
     * required flags go back to false.
     */
    public void clear() {
        umfragen = null;
        quaralia = null;
        umfrageRequired = false;
        bemerkungRequired = false;
        zusatzdienstleistungen = null;
        bemerkung = null;
        uploadedDocuments = null;
        notUploadedDocuments = null;
    }

    public String getBemerkung() {
        return bemerkung;
    }

    public Quaralia getQuaralia() {
        return quaralia;
    }

    /**
     * Gives a read-only view that is empty when no surveys were set, so callers can iterate
     * without null checks.
     */
    @NonNull
    public List<Umfrage> getUmfrage() {
        return Collections.unmodifiableList(ListUtils.defaultIfNull(umfragen,
                Collections.emptyList()));
    }

    @NonNull
    public List<AbstractZusatzdienstleistungDTO> getZusatzdienstleistungen() {
        // Unlike getUmfrage, this returns the held list itself, so callers can change it.
        return ListUtils.defaultIfNull(zusatzdienstleistungen, Collections.emptyList());
    }

    public boolean isBemerkungRequired() {
        return bemerkungRequired;
    }

    public boolean isUmfrageRequired() {
        return umfrageRequired;
    }

    public void setBemerkung(String bemerkung) {
        this.bemerkung = bemerkung;
    }

    public void setBemerkungRequired(boolean bemerkungRequired) {
        this.bemerkungRequired = bemerkungRequired;
    }

    public void setNotUploadedDocuments(Collection<UploadDocument> documents) {
        this.notUploadedDocuments = new HashSet<>();
        this.notUploadedDocuments.addAll(documents);
    }

    public void setQuaralia(Quaralia quaralia) {
        this.quaralia = quaralia;
    }

    /**
     * Orders two surveys by Reihenfolge. ObjectUtils.compare puts a null before any value, though
     * Umfrage's order is a plain int.
     */
    public static int compareUmfragen(Umfrage one,
                                      Umfrage other) {
        return ObjectUtils.compare(one.getReihenfolge(), other.getReihenfolge());
    }

    public static int compareZusatzdienstleistungen(AbstractZusatzdienstleistungDTO one,
                                                    AbstractZusatzdienstleistungDTO other) {
        return ObjectUtils.compare(one.getReihenfolge(), other.getReihenfolge());
    }

    /**
     * Keeps the given list rather than a copy and sorts it in place with SurveyComparator, so the
     * caller's list is reordered too. A null list throws.
     */
    public void setUmfrage(List<Umfrage> umfragen) {
        this.umfragen = umfragen;
        Collections.sort(umfragen, SurveyComparator.INSTANCE);
    }

    public void setUmfrageRequired(boolean umfrageRequired) {
        this.umfrageRequired = umfrageRequired;
    }

    public void setUploadedDocuments(Collection<UploadDocument> documents) {
        this.uploadedDocuments = new HashSet<>();
        this.uploadedDocuments.addAll(documents);
    }

    /**
     * Sorts in place with ExtraServiceComparator in the same way; the held list is the caller's
     * own list.
     */
    public void setZusatzdienstleistungen(List<AbstractZusatzdienstleistungDTO> zusatzdienstleistungen) {
        this.zusatzdienstleistungen = zusatzdienstleistungen;
        Collections.sort(this.zusatzdienstleistungen, ExtraServiceComparator.INSTANCE);
    }

}
