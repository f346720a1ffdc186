/*
 * Wraps a NeuerAuftragDTO as a push message about a new order, reading every value straight from
 * the DTO. Identity comes from getId, which falls back to the Quaralia id, and equals and hashCode
 * both rely on it; text helpers turn service and location into display strings that default to
 * empty.
 */
package de.cyrinex.tam.domain;

import de.cyrinex.tam.server.model.mobile.auftraege.DienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.ProjektDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.StandortDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.QuaraliaDTO;
import de.cyrinex.tam.server.model.mobile.push.NeuerAuftragDTO;
import de.cyrinex.tam.server.model.mobile.push.PushableData;

import lib.base.lang.util.NullSafe;

import java.util.Date;

public class NeuerAuftragMessage extends PushableData implements AuftragPushMessage
{
    public NeuerAuftragDTO dto;

    public NeuerAuftragMessage(NeuerAuftragDTO NeuerAuftragDTO)
    {
        this.dto = NeuerAuftragDTO;
    }

    /**
     * Builds a message whose DTO carries only the id, which is enough for equals and hashCode.
     */
    public static NeuerAuftragMessage from(long id)
    {
        NeuerAuftragDTO dto = new NeuerAuftragDTO();
        dto.setId(id);

        return new NeuerAuftragMessage(dto);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || NeuerAuftragMessage.class != o.getClass())
            return false;
        NeuerAuftragMessage that = (NeuerAuftragMessage) o;
        // Ids come from getId(). If both the DTO id and the Quaralia id are null, this throws.
        return getId().equals(that.getId());
    }

    @Override
    public Long getAuftragId()
    {
        // A missing Quaralia yields null instead of throwing.
        return dto.getQuaralia() != null ? dto.getQuaralia().getId() : null;
    }

    public DienstleistungDTO getDienstleistung()
    {
        return dto.getDienstleistung();
    }

    /**
     * Empty string when there is no service; a service with a null name still yields null.
     */
    public String getDienstleistungText()
    {
        return getDienstleistung() != null ? getDienstleistung().getName() : "";
    }

    @Override
    public Long getId()
    {
        // Uses the DTO id if set, otherwise the Quaralia id, to match equals and hashCode.
        return NullSafe.firstNonNull(dto.getId(), getAuftragId());
    }

    public ProjektDTO getProjekt()
    {
        return dto.getProjekt();
    }

    public String getStandortText()
    {
        StandortDTO standort = null;

        if (getQuaralia() != null && getQuaralia().getStandort() != null)
            standort = getQuaralia().getStandort();

        // Joins postcode and city with one space, e.g. "12345" and "Musterstadt" give "12345
        // Musterstadt"; a null field prints as "null".
        return standort != null ? String.format("%s %s", standort.getPlz(), standort.getOrt()) : "";
    }

    public QuaraliaDTO getQuaralia()
    {
        return dto.getQuaralia();
    }

    @Override
    public Date getTimestamp()
    {
        return dto.getTimestamp();
    }

    @Override
    public int hashCode()
    {
        // Throws under the same condition as equals, since getId() is not null-checked.
        return getId().hashCode();
    }

}
