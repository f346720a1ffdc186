/*
 * Push message reporting a vanished order, backed by a VerschwundenerAuftragDTO. Its id falls back
 * to the order id, and equals and hashCode both rely on that id.
 */
package de.cyrinex.tam.domain;

import de.cyrinex.tam.server.model.mobile.push.PushableData;
import de.cyrinex.tam.server.model.mobile.push.VerschwundenerAuftragDTO;

import org.apache.commons.lang3.ObjectUtils;

import java.util.Date;

@SuppressWarnings("unused")
public class VerschwundenerAuftragMessage extends PushableData implements AuftragPushMessage
{
    public VerschwundenerAuftragDTO dto;

    public static VerschwundenerAuftragMessage from(long quaraLia) {
        VerschwundenerAuftragDTO dto = new VerschwundenerAuftragDTO();
        // Only the DTO's own id is set here; the order id stays as a new DTO has it.
        dto.setId(quaraLia);
        return new VerschwundenerAuftragMessage(dto);
    }

    @Override
    public Long getId() {
        // Example: DTO id null and order id 42 give 42, and when both are null the result is null.
        return ObjectUtils.defaultIfNull(dto.getId(), getAuftragId());
    }

    @Override
    public Long getAuftragId() {
        return dto.getQuaraliaId();
    }

    @Override
    public Date getTimestamp() {
        return dto.getTimestamp();
    }

    public VerschwundenerAuftragMessage(VerschwundenerAuftragDTO dto) {
        this.dto = dto;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        VerschwundenerAuftragMessage that = (VerschwundenerAuftragMessage) o;

        // getId must be non-null here and in hashCode; a message with neither id nor order id
        // throws NullPointerException.
        return getId().equals(that.getId());

    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
