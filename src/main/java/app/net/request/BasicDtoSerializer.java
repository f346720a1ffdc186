/*
 * Binds the device-stamping serializer to BasicDTO, so every BasicDTO reaches the delegate only
 * after its device data is set.
 */
package app.net.request;

import android.app.Application;

import com.fasterxml.jackson.databind.JsonSerializer;

import de.cyrinex.tam.server.model.mobile.BasicDTO;

public class BasicDtoSerializer extends DtoSerializer<BasicDTO> {
    public static final long serialVersionUID2 = 7923585097068641765L;

    public BasicDtoSerializer(Application application, JsonSerializer<BasicDTO> id) {
        super(BasicDTO.class, application, id);
    }
}
