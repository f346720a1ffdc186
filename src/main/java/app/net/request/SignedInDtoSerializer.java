/*
 * Adds the session token to the device stamping. The token is set on the DTO first, and then the
 * base serializer adds the device data and delegates.
 */
package app.net.request;

import android.app.Application;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.google.inject.Inject;

import de.cyrinex.tam.content.DeviceInfoProvider;
import de.cyrinex.tam.server.model.mobile.SignedInDTO;

import java.io.IOException;

public class SignedInDtoSerializer extends DtoSerializer<SignedInDTO> {
	/**
	 * Shadows the base class field. The injection in the base constructor fills both fields, and
	 * this class reads only its own.
	 */
	@Inject
	public DeviceInfoProvider deviceInfoProvider;

	public SignedInDtoSerializer(Application application, JsonSerializer<SignedInDTO> id) {
		super(SignedInDTO.class, application, id);
	}

	@Override
	public void serialize(SignedInDTO signedInDTO, JsonGenerator generator, SerializerProvider provider) throws IOException {
		signedInDTO.setToken(deviceInfoProvider.getAuthToken());

		super.serialize(signedInDTO, generator, provider);
	}
}
