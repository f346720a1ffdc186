package de.cyrinex.tam.domain;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.cyrinex.tam.server.model.mobile.push.PushMessageDTO;
import de.cyrinex.tam.server.model.mobile.push.PushableData;

import lib.base.lang.util.NullSafe;

import java.util.Date;

import app.notify.type.NotificationType;

/**
 * Push message about a changed order, wrapping the received PushMessageDTO.
 */
public class GeaenderterAuftragMessage extends PushableData implements AuftragPushMessage
{
    public PushMessageDTO dto;

    public GeaenderterAuftragMessage(PushMessageDTO dto)
    {
        this.dto = dto;
    }

    public static GeaenderterAuftragMessage from(long id)
    {
        PushMessageDTO dto = new PushMessageDTO();
        dto.setId(id);

        return new GeaenderterAuftragMessage(dto);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // The exact class is compared, so subclasses are never equal to this type.
        if (o == null || GeaenderterAuftragMessage.class != o.getClass())
            return false;
        GeaenderterAuftragMessage that = (GeaenderterAuftragMessage) o;
        // Throws if both the DTO id and the Quaralia id are null, because getId() then returns
        // null.
        return getId().equals(that.getId());
    }

    @Override
    public Long getAuftragId()
    {
        // The order id here is the DTO's Quaralia id.
        return dto.getQuaraliaId();
    }

    public String getBetreff()
    {
        return dto.getBetreff();
    }

    public Date getGueltigBis()
    {
        return dto.getGueltigBis();
    }

    @Override
    public Long getId()
    {
        // Falls back to the Quaralia id when the message has no id of its own, so equals and
        // hashCode still have a key.
        return NullSafe.firstNonNull(dto.getId(), getAuftragId());
    }

    @JsonIgnore
    @Nullable
    public NotificationType getMessageTyp()
    {
        return dto.getMessageTyp();
    }

    public String getNachricht()
    {
        return dto.getNachricht();
    }

    @Override
    public Date getTimestamp()
    {
        return dto.getTimestamp();
    }

    public String getTyp()
    {
        return dto.getTyp();
    }

    @Override
    public int hashCode()
    {
        return getId().hashCode();
    }

}
