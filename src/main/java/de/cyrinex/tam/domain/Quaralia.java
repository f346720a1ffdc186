/*
 * Presents a server-side QuaraliaDTO as a domain object. Most getters read straight from the held
 * DTO. The Dienstleistung, Standort and list of possible transitions are built on first access and
 * cached in fields. Three composite comparators order lists, and each first puts unseen entries
 * ahead of seen ones. They then compare SLA agent start, service name or distance, falling back to
 * service name. equals and hashCode go by the DTO alone, and custom Java serialization writes a
 * reduced record and rebuilds a DTO holding only those values.
 */
package de.cyrinex.tam.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.order.list.OrderStatus;

import de.cyrinex.framework.androidannotations.binding.BindableIgnore;
import de.cyrinex.framework.androidannotations.binding.BindablePojo;
import de.cyrinex.tam.server.model.mobile.auftraege.DienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.ProjektDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.ServiceLevelAgreementDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.SystemDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.QuaraliaDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.TeilauftragsVisualisierung;
import de.cyrinex.tam.server.model.mobile.auftraege.TransitionDTO;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Wraps a QuaraliaDTO; most getters read straight through to it, so the DTO must be set before
 * any getter is called.
 */
@SuppressWarnings({"WeakerAccess", "unused", "SerializableHasSerialVersionUIDField",
                      "FieldNotUsedInToString"}) @BindablePojo
public class Quaralia implements Serializable
{
    public static final long serialVersionUID = 0;

    // Negates ObjectUtils.compare on the unseen flags so unseen entries sort ahead of seen ones.
    public static int compareUnseen(@NonNull Quaralia t1, @NonNull Quaralia t2) {
        // Example: t1 unseen and t2 seen box to true and false, Boolean ordering gives 1, and the
        // negation turns it into -1, so t1 comes first. Equal flags give 0 and leave the decision
        // to the next criterion.
        return ObjectUtils.compare(t1.isUnseen, t2.isUnseen) * -1;
    }

    public static final Comparator<Quaralia> SORT_NEW_ALWAYS_FIRST = Quaralia::compareUnseen;

    // Method references call the static methods only when compare runs, so SORT_DIENSTLEISTUNG,
    // declared further down, is already initialized by then.
    public static final Comparator<Quaralia> SORT_TERMIN_BEGINN = Quaralia::compareSlaBeginn;

    public static int compareSlaBeginn(@NonNull Quaralia t1, @NonNull Quaralia t2) {
        final int cmpNewAlwaysFirst = SORT_NEW_ALWAYS_FIRST.compare(t1, t2);
        if (cmpNewAlwaysFirst != 0) {
            return cmpNewAlwaysFirst;
        }

        final Date t1SlaBeginn = t1.getSlaAgent() != null ? t1.getSlaAgent().getBeginn() : null;
        final Date t2SlaBeginn = t2.getSlaAgent() != null ? t2.getSlaAgent().getBeginn() : null;
        // The true argument makes null greater, so an entry without an SLA agent or start date
        // sorts after every dated one. With t1 dated and t2 missing, the result is negative and t1
        // comes first.
        final int cmpSla = ObjectUtils.compare(t1SlaBeginn, t2SlaBeginn, true);
        if (cmpSla != 0) {
            return cmpSla;
        }

        return SORT_DIENSTLEISTUNG.compare(t1, t2);
    }

    private static final class DienstleistungComparator implements Comparator<Quaralia>
    {
        @Override
        public int compare(Quaralia t1, Quaralia t2) {
            final int cmpNewAlwaysFirst = SORT_NEW_ALWAYS_FIRST.compare(t1, t2);
            if (cmpNewAlwaysFirst != 0) {
                return cmpNewAlwaysFirst;
            }

            // getDienstleistung creates a wrapper around an empty DTO when the order carries none,
            // so d1 and d2 are non-null here.
            final Dienstleistung d1 = t1.getDienstleistung();
            final Dienstleistung d2 = t2.getDienstleistung();
            // A null service name sorts after all present names, and present names compare by
            // String ordering, which is case-sensitive.
            return ObjectUtils.compare(d1.getName(), d2.getName(), true);
        }
    }

    public static final Comparator<Quaralia> SORT_DIENSTLEISTUNG = new DienstleistungComparator();

    private static final class DistanceComparator implements Comparator<Quaralia>
    {
        @Override
        public int compare(Quaralia t1, Quaralia t2) {
            final int cmpNewAlwaysFirst = SORT_NEW_ALWAYS_FIRST.compare(t1, t2);
            if (cmpNewAlwaysFirst != 0) {
                return cmpNewAlwaysFirst;
            }

            // A null distance sorts after any known one, and equal distances fall back to the
            // service-name order.
            final int cmpDistance = ObjectUtils.compare(t1.getDistanceToCurrentLocation(), t2.getDistanceToCurrentLocation(), true);
            return cmpDistance != 0 ? cmpDistance : SORT_DIENSTLEISTUNG.compare(t1, t2);
        }
    }

    public static final Comparator<Quaralia> SORT_DISTANCE = new DistanceComparator();

    @NonNull
    public Dienstleistung dienstleistung;

    @NonNull
    public Standort standort;

    // Every delegating getter dereferences this, so it must be set before any of them is called.
    public QuaraliaDTO dto;

    // Lives only on this wrapper, so it is not serialized and plays no part in equals.
    public Float distanceToCurrentLocation;

    public boolean isUnseen;

    // Cache for getMoeglicheUebergaenge; once built, it is not rebuilt when the DTO's transitions
    // change.
    public ArrayList<Transition> uebergaenge;

    public Long getBenutzerId() {
        return dto.getBenutzerId();
    }

    public SystemDTO getExternesSystemId() {
        return dto.getSystem();
    }

    public Long getId() {
        return dto.getId();
    }

    public Date getLetzterStatuswechselAm() {
        return dto.getLetzterStatuswechselAm();
    }

    public Double getPreis() {
        return dto.getPreis();
    }

    public String getReferenz() {
        return dto.getReferenz();
    }

    public String getReferenz2() {
        return dto.getReferenz2();
    }

    public String getQuaraLiaNr() {
        return dto.getQuaraLiaNr();
    }

    public Date getTermin() {
        return dto.getTermin();
    }

    public String getTerminArt() {
        return dto.getTerminArt();
    }

    public String getVertragsNr() {
        return dto.getVertragsNr();
    }

    public TeilauftragsVisualisierung getVisualisierung() {
        return dto.getVisualisierung();
    }

    public String getZeichenAgent() {
        return dto.getZeichenAgent();
    }

    public String getZusatzInfo() {
        return dto.getZusatzInfo();
    }

    public boolean isUnseen() {
        return isUnseen;
    }

    public String getStatusPlaintext() {
        return dto.getStatusPlaintext();
    }

    @Nullable
    public OrderStatus getStatus() {
        return dto.getStatus();
    }

    @NonNull
    public Dienstleistung getDienstleistung() {
        if (dienstleistung == null) {
            // Falls back to an empty DienstleistungDTO to keep the @NonNull contract. Replacing
            // the DTO's service later does not update this cached wrapper.
            dienstleistung = new Dienstleistung(dto.getDienstleistung() != null
            ? dto.getDienstleistung()
            : new DienstleistungDTO());
        }
        return dienstleistung;
    }

    public Long getDienstleistungId() {
        return dto.getDienstleistungId();
    }

    @NonNull
    public Standort getStandort() {
        if (standort == null) {
            // Unlike getDienstleistung, this passes the DTO's Standort on even when it is null.
            standort = new Standort(dto.getStandort());
        }
        return standort;
    }

    public Float getDistanceToCurrentLocation() {
        return distanceToCurrentLocation;
    }

    public String getAuftragstext() {
        return dto.getAuftragstext();
    }

    public QuaraliaDTO toDTO() {
        return dto;
    }

    public ServiceLevelAgreementDTO getSla() {
        return dto.getSla();
    }

    public ServiceLevelAgreementDTO getSlaAgent() {
        return dto.getSlaAgent();
    }

    // Joins both references with " / "; each value passes through StringUtils.defaultString before formatting.
    public String getReferenzFull() {
        // Example: referenz "A-1" and referenz2 null give "A-1 / ".
        return String.format("%s / %s", StringUtils.defaultString(getReferenz()), StringUtils.defaultString(getReferenz2()));
    }

    public void setZeichenAgent(String zeichenAgent) {
        dto.setZeichenAgent(zeichenAgent);
    }

    public void setDistanceToCurrentLocation(Float dist) {
        distanceToCurrentLocation = dist;
    }

    public void setUnseen(boolean b) {
        isUnseen = b;
    }

    public Quaralia(QuaraliaDTO dto) {
        this.dto = dto;
    }

    @Override
    public int hashCode() {
        return dto.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Quaralia that = (Quaralia) o;

        // Two wrappers around equal DTOs are equal even when their unseen flag or distance differ,
        // matching hashCode, which also uses only the DTO.
        return ObjectUtils.equals(dto, that.dto);
    }

    // Only id, number, agent sign, service name, project name and the working system are serialized.
    @SuppressWarnings("ConstantConditions")
    private void readObject(java.io.ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // Reads the fields back in exactly the order writeObject writes them: id, number, agent
        // sign, service name, project name, system.
        dto = new QuaraliaDTO();
        dto.setId(stream.readLong());
        dto.setQuaraLiaNr(stream.readUTF());
        dto.setZeichenAgent(stream.readUTF());
        dto.setDienstleistung(new DienstleistungDTO());
        dto.getDienstleistung().setName(stream.readUTF());
        // Fields not read here keep their defaults after deserialization. So isUnseen is false,
        // distance is null, and getDienstleistung wraps the DienstleistungDTO set just above
        // before a project is attached.
        getDienstleistung().setProject(new Project(new ProjektDTO()));
        getDienstleistung().getProject().setName(stream.readUTF());
        dto.setSystem((SystemDTO) stream.readObject());
    }

    private void writeObject(java.io.ObjectOutputStream stream) throws IOException {
        // getId is unboxed here, so only an order with a non-null id can be serialized.
        stream.writeLong(getId());
        // Null strings are written as empty strings, so they come back as "" rather than null.
        stream.writeUTF(StringUtils.defaultString(getQuaraLiaNr()));
        stream.writeUTF(StringUtils.defaultString(getZeichenAgent()));

        final Dienstleistung dienstleistung = getDienstleistung();
        stream.writeUTF(StringUtils.defaultString(dienstleistung.getName()));
        stream.writeUTF(StringUtils.defaultString(dienstleistung.getProject().getName()));
        // Written as an object, so a non-null SystemDTO must itself be serializable.
        stream.writeObject(dto.getSystem());
    }

    @BindableIgnore
    public List<Transition> getMoeglicheUebergaenge() {
        if (uebergaenge == null) {
            // Only transitions whose DTO reports isValid are kept, and each is wrapped in a
            // Transition.
            final Collection<TransitionDTO> dtoStream = CollectionUtils.select(dto.getMoeglicheUebergaenge(), TransitionDTO::isValid);
            uebergaenge = new ArrayList<>(CollectionUtils.collect(dtoStream, Transition::new));
        }

        return uebergaenge;
    }

}
