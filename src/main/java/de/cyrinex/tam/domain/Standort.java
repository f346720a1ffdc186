/*
 * Wraps a location DTO that is never null and exposes its fields plus two formatted strings: a
 * comma-separated address line and a multi-line block starting with the name.
 */
package de.cyrinex.tam.domain;

import de.cyrinex.tam.server.model.mobile.auftraege.KoordinatenDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.StandortDTO;

import lib.base.lang.util.NullSafe;

public class Standort
{
    public StandortDTO dto;

    public Standort(StandortDTO dto)
    {
        // A null dto is replaced by an empty StandortDTO, so the getters can dereference dto
        // without checks.
        this.dto = NullSafe.firstNonNull(dto, new StandortDTO());
    }

    public String getFullAddress()
    {
        // String.format prints any null field as the text "null".
        return String.format("%s, %s %s, %s", getStrasse(), getPlz(), getOrt(), getLand());
    }

    public String getFullDescription()
    {
        return String.format("%s\n%s\n%s %s\n%s", getName(), getStrasse(), getPlz(), getOrt(), getLand());
    }

    public String getKontakt()
    {
        return dto.getKontakt();
    }

    public KoordinatenDTO getKoordinaten()
    {
        return dto.getKoordinaten();
    }

    public String getLand()
    {
        return dto.getLand();
    }

    public String getName()
    {
        return dto.getName();
    }

    public String getOrt()
    {
        return dto.getOrt();
    }

    public String getPlz()
    {
        return dto.getPlz();
    }

    public String getStrasse()
    {
        return dto.getStrasse();
    }

}
