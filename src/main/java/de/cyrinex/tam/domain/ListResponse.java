/*
 * Wraps the order-list response DTO; the no-arg constructor starts from an empty DTO, and each
 * getResult call builds a new AuftragsListe around the DTO's result.
 */
package de.cyrinex.tam.domain;

import de.cyrinex.tam.server.model.mobile.auftraege.ListResponseDTO;

import java.util.Date;

public class ListResponse
{
    public ListResponseDTO dto;

    public ListResponse()
    {
        this(new ListResponseDTO());
    }

    public ListResponse(ListResponseDTO dto)
    {
        this.dto = dto;
    }

    public AuftragsListe getResult()
    {
        return new AuftragsListe(dto.getResult());
    }

    public Date getZeitstempel()
    {
        return dto.getZeitstempel();
    }

}
