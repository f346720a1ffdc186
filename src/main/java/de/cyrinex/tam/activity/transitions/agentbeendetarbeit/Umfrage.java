/*
 * Pairs a question DTO with its answer DTO and exposes both as one bean. Choice, remark and
 * question id go to the answer, while options, id, order and text go to the question. Parceler
 * serializes it through these getters and setters, and toAntwortDTO hands the live answer to the
 * completion request.
 */
package de.cyrinex.tam.activity.transitions.agentbeendetarbeit;

import androidx.annotation.Nullable;

import de.cyrinex.tam.server.model.mobile.auftraege.AntwortAuswahlDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AntwortMoeglichkeitDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.FragenkatalogAntwortDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.FragenkatalogDTO;

import org.apache.commons.lang3.ObjectUtils;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelClass;
import org.parceler.ParcelConstructor;

@Parcel(Parcel.Serialization.BEAN)
@ParcelClass(AntwortMoeglichkeitDTO.class)
public class Umfrage {

    public FragenkatalogDTO frage;
    public FragenkatalogAntwortDTO antwort;

    /**
     * Starts from an empty question so that the parcel reader can fill the fields through the
     * setters.
     */
    @ParcelConstructor
    public Umfrage() {
        this(new FragenkatalogDTO());
    }

    public Umfrage(FragenkatalogDTO fk) {
        this.frage = fk;
        // Reuses the answer already attached to the question, or else a new empty one;
        // defaultIfNull builds that new DTO even when it is not used. A null question throws here.
        this.antwort = ObjectUtils.defaultIfNull(fk.getAntwort(), new FragenkatalogAntwortDTO());
        // Overwrites the answer's question id with the question's own id, so the two stay linked.
        setFrageId(fk.getId());
    }

    public boolean addAntwort(AntwortAuswahlDTO ant,
                              boolean keineBemerkung) {
        return frage.addAntwort(ant, keineBemerkung);
    }

    public boolean addAntwort(AntwortMoeglichkeitDTO ant) {
        return frage.addAntwort(ant);
    }

    @Nullable
    public AntwortAuswahlDTO getAuswahl() {
        return antwort.getAuswahl();
    }

    public List<AntwortMoeglichkeitDTO> getAuswahlMoeglichkeiten() {
        return frage.getAuswahlMoeglichkeiten();
    }

    public String getBemerkung() {
        return antwort.getBemerkung();
    }

    public Long getFrageId() {
        return antwort.getFrageId();
    }

    public Long getId() {
        return frage.getId();
    }

    public int getReihenfolge() {
        return frage.getReihenfolge();
    }

    public String getText() {
        return frage.getText();
    }

    public void setAuswahl(AntwortAuswahlDTO auswahl) {
        antwort.setAuswahl(auswahl);
    }

    public void setAuswahlMoeglichkeiten(List<AntwortMoeglichkeitDTO> auswahl) {
        frage.setAuswahlMoeglichkeiten(auswahl);
    }

    public void setBemerkung(String bemerkung) {
        antwort.setBemerkung(bemerkung);
    }

    public void setFrageId(Long frageId) {
        antwort.setFrageId(frageId);
    }

    public void setId(Long id) {
        frage.setId(id);
        setFrageId(frage.getId());
    }

    public void setReihenfolge(int reihenfolge) {
        frage.setReihenfolge(reihenfolge);
    }

    public void setText(String text) {
        frage.setText(text);
    }

    /**
     * Returns the held answer itself, so later setAuswahl or setBemerkung calls change what an
     * already built request holds.
     */
    public FragenkatalogAntwortDTO toAntwortDTO() {
        return antwort;
    }

}
