/*
 * Parcelable domain wrapper around a DienstleistungDTO, with a Project attached next to it.
 * Construction from a DTO builds a Project that carries only the projektId, and setProject swaps
 * in a full project later. Equality and hashing go by the DTO, and ordering goes by name through
 * the locale comparator. Only the id and the name pass through a Parcel: writeToParcel and
 * readFromParcel must keep the same order of id, then name.
 */
package de.cyrinex.tam.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.cyrinex.framework.androidannotations.binding.BindablePojo;
import de.cyrinex.tam.server.model.mobile.auftraege.DienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.ProjektDTO;

import app.ui.list2.LocaleStringComparator;

@BindablePojo
public class Dienstleistung
    implements DomainObject<Dienstleistung>, Parcelable {

    /**
     * Rebuilds instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<Dienstleistung> CREATOR = new Parcelable.Creator<Dienstleistung>() {

        @Override
        public Dienstleistung createFromParcel(final Parcel in) {
            return new Dienstleistung(in);
        }

        @Override
        public Dienstleistung[] newArray(final int size) {
            return new Dienstleistung[size];
        }
    };

    public DienstleistungDTO dto;

    /**
     * Separate from the DTO's projektId; setProjektId does not update it, and setProject does not
     * change the id.
     */
    public Project           project;

    /**
     * The placeholder project holds only the id, so its name and other fields stay empty until
     * setProject replaces it.
     */
    public Dienstleistung(@NonNull final DienstleistungDTO dto) {
        this.dto = dto;
        final ProjektDTO projektDTO = new ProjektDTO();
        projektDTO.setId(this.dto.getProjektId());
        this.project = new Project(projektDTO);
    }

    /**
     * Only id and name are restored, so projektId, description and phone numbers come back unset
     * and the project is an empty ProjektDTO.
     */
    private Dienstleistung(final Parcel in) {
        this.dto = new DienstleistungDTO();
        readFromParcel(in);
        this.project = new Project(new ProjektDTO());
    }

    @Override
    public int compareTo(@Nullable final Dienstleistung other) {
        // A null other sorts before this, since the result is 1.
        final int rc = (other == null) ? 1 : LocaleStringComparator.INSTANCE.compare(getName(), other.getName());
        return rc;
    }

    @Override
    public boolean equals(final Object other) {
        return this == other ||
                (other != null && Dienstleistung.class == other.getClass() && this.dto.equals(((Dienstleistung) other).dto));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuftragsBeschreibung() {
        return this.dto.getAuftragsBeschreibung();
    }

    @Override
    public Long getId() {
        return this.dto.getId();
    }

    public String getName() {
        return this.dto.getName();
    }

    @NonNull
    public Project getProject() {
        return this.project;
    }

    public Long getProjektId() {
        return this.dto.getProjektId();
    }

    public String getTelefonAnsprechpartner() {
        return this.dto.getTelefonAnsprechpartner();
    }

    public String getTelefonDispo() {
        return this.dto.getTelefonDispo();
    }

    @Override
    public int hashCode() {
        return this.dto.hashCode();
    }

    private void readFromParcel(final Parcel in) {
        // Reads id then name, the order writeToParcel writes them in.
        setId(in.readLong());
        setName(in.readString());
    }

    public void setAuftragsBeschreibung(final String auftragsBeschreibung) {
        this.dto.setAuftragsBeschreibung(auftragsBeschreibung);
    }

    @Override
    public void setId(final Long id) {
        this.dto.setId(id);
    }

    public void setName(final String name) {
        this.dto.setName(name);
    }

    public void setProject(final Project project) {
        this.project = project;
    }

    public void setProjektId(final Long projektId) {
        this.dto.setProjektId(projektId);
    }

    public void setTelefonAnsprechpartner(final String telefonAnsprechpartner) {
        this.dto.setTelefonAnsprechpartner(telefonAnsprechpartner);
    }

    public void setTelefonDispo(final String telefonDispo) {
        this.dto.setTelefonDispo(telefonDispo);
    }

    @Override
    public String toString() {
        // Returns the name, which can be null when the DTO has none.
        return getName();
    }

    @Override
    public void writeToParcel(final Parcel out,
            final int flags) {
        out.writeLong(getId());
        out.writeString(getName());
    }

}
