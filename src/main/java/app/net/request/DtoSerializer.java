/*
 * Wraps a delegate Jackson serializer for DTOs. Before delegating, it stamps each non-null DTO
 * with the device identifier, the default locale and the installed version name, all from an
 * injected provider. Subclasses fix the DTO type and may set further fields before calling this
 * serialize.
 */
package app.net.request;

import android.app.Application;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ResolvableSerializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.google.inject.Inject;

import de.cyrinex.tam.content.DeviceInfoProvider;
import de.cyrinex.tam.server.model.mobile.BasicDTO;

import java.io.IOException;
import java.util.Locale;
import roboguice.RoboGuice;

public abstract class DtoSerializer<T extends BasicDTO> extends StdSerializer<T> implements ResolvableSerializer {
    public static final long serialVersionUID = 7923585097068641765L;
    @Inject
    public DeviceInfoProvider deviceInfoProvider;
    public final JsonSerializer<T> id;

    public DtoSerializer(Class<T> t, Application application, JsonSerializer<T> id) {
        super(t);
        // Field injection runs inside the constructor, so deviceInfoProvider is set before Jackson
        // can call serialize. The same call also fills @Inject fields declared by subclasses.
        RoboGuice.getInjector(application).injectMembersWithoutViews(this);
        this.id = id;
    }

    @Override
    public void resolve(SerializerProvider provider) throws JsonMappingException {
        ((ResolvableSerializer) id).resolve(provider);
    }

    @Override
    public void serialize(T t, JsonGenerator generator, SerializerProvider provider) throws IOException {
        if (t != null) {
            t.setDeviceIdentifier(deviceInfoProvider.getDeviceID());
            t.setLocale(Locale.getDefault().toString());
            t.setInstallierteVersion(deviceInfoProvider.getVersionName());
        }
        id.serialize(t, generator, provider);
    }
}
