/*
 * Wraps a TransitionDTO describing one possible status transition: an OrderEvent plus the
 * OrderRole it belongs to. Setters write through to the DTO and return this for chaining. equals
 * and hashCode use only event and role, so transitions that differ only in their plaintext label
 * compare equal.
 */
package de.cyrinex.tam.domain;

import androidx.annotation.Nullable;

import app.roles.OrderRole;
import app.order.list.OrderEvent;

import de.cyrinex.tam.server.model.mobile.auftraege.TransitionDTO;

import org.apache.commons.lang3.ObjectUtils;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Transition {

    public TransitionDTO dto;

    public static Transition fromUebergangStatus(OrderEvent uebergang) {
        // Fixes the role to OrderRole.Agents whatever the event is, and uses the enum constant's
        // name as plaintext. A null event throws NullPointerException at name().
        final TransitionDTO dto = new TransitionDTO();
        dto.setTyp(OrderRole.Agents);
        dto.setUebergang(uebergang);
        dto.setUebergangPlaintext(uebergang.name());
        return new Transition(dto);
    }

    public Transition(TransitionDTO dto) {
        this.dto = dto;
    }

    public Transition() {
        this(new TransitionDTO());
    }

    public Transition(OrderEvent uebergang) {
        // The no-arg constructor runs first, so a fresh DTO exists before the setters write to it.
        // Unlike fromUebergangStatus, the role comes from the event and no plaintext is set.
        this();
        setUebergang(uebergang);
        setTyp(uebergang.toRolle());
    }

    public Transition setUebergangPlaintext(CharSequence value) {
        // Any CharSequence is stored as its String form, and null stays null.
        dto.setUebergangPlaintext(value != null ? value.toString() : null);
        return this;
    }

    public Transition setUebergang(OrderEvent value) {
        dto.setUebergang(value);
        return this;
    }

    public Transition setTyp(OrderRole value) {
        dto.setTyp(value);
        return this;
    }

    public boolean isValid() {
        return dto.isValid();
    }

    public String getUebergangPlaintext() {
        return dto.getUebergangPlaintext();
    }

    @Nullable
    public OrderEvent getUebergang() {
        return dto.getUebergang();
    }

    @Nullable
    public OrderRole getTyp() {
        return dto.getTyp();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Transition that = (Transition) o;

        return ObjectUtils.equals(getUebergang(), that.getUebergang()) && ObjectUtils.equals(getTyp(), that.getTyp());
    }

    @Override
    public int hashCode() {
        // A null event or role contributes 0, and combining them with 31 keeps the hash consistent
        // with equals on the same two values.
        int result = getUebergang() != null
                     ? getUebergang().hashCode()
                     : 0;
        result = 31 * result + (getTyp() != null
                                ? getTyp().hashCode()
                                : 0);
        return result;
    }

}
