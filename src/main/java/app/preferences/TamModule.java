/*
 * Guice module for app-wide services. It binds the log printer, the network checker and the view
 * binding provider, registers coercions into a set binding, and provides the local broadcast
 * manager, an activity's fragment manager and the shared Jackson ObjectMapper. The mapper
 * tolerates unknown JSON fields and enum values and leaves null and empty values out of its
 * output. It also wraps the serializer of each SignedInDTO and BasicDTO type in app-specific
 * serializers that receive the Application. The coercion list it registers starts empty.
 */
package app.preferences;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;
import com.google.inject.AbstractModule;
import com.google.inject.Inject;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import de.cyrinex.tam.rpc.TamNetworkMonitoringHelper;
import de.cyrinex.tam.server.model.mobile.BasicDTO;
import de.cyrinex.tam.server.model.mobile.SignedInDTO;

import minezo.binding.bindingProviders.BindingProvider;
import minezo.binding.coercion.Coercion;
import minezo.binding.coercion.CoercionTuple;

import java.util.ArrayList;
import java.util.Collection;

import roboguice.util.Ln;

import app.logging.LoggerPrinter;
import z2.b.a.request.NetworkChecker;
import app.rpc.error.binding.ViewBindingProvider;
import app.net.request.BasicDtoSerializer;
import app.net.request.SignedInDtoSerializer;

public class TamModule extends AbstractModule {

	public static final String TAM_SERVER = "https://server.example";
	public static final String TAM_TEST_SERVER = "http://test-server.example";

	public static final String MEMORY_DUMP_BASE_DIR = "memory_dumps";

	@Override
	public void configure() {
		bindLogPrinter();
		bindNone();
		bindNetworkMonitor();
		bindCoercions();
	}

	private void bindCoercions() {
		bind(BindingProvider.class)
			.annotatedWith(Names.named(ViewBindingProvider.class.getName()))
			.toInstance(new ViewBindingProvider());

		// The set binder is created even when the list is empty, so injecting Set<CoercionTuple>
		// still yields an empty set instead of failing.
		final Multibinder<CoercionTuple> multibinder = Multibinder.newSetBinder(binder(), CoercionTuple.class);
		for (final CoercionTuple coercionTuple : newCoercionList()) {
			multibinder.addBinding().toInstance(coercionTuple);
		}
	}

	/**
	 * Pairs one coercion with its source and target classes, keeping both type parameters tied to
	 * the coercion's generic types.
	 */
	private <S, T> void add(Collection<CoercionTuple> coercionTuples, Class<S> source, Class<T> target, Coercion<S, T> coercion) {
		coercionTuples.add(new CoercionTuple<>(source, target, coercion));
	}

	@Inject
	@Provides
	public LocalBroadcastManager createLocalBroadcastManager(Application application) {
		// getInstance returns one process-wide instance, so leaving this provider unscoped still
		// hands out the same manager.
		return LocalBroadcastManager.getInstance(application);
	}

	/**
	 * The support fragment manager of the activity whose scope asks for it.
	 */
	@Provides
	public FragmentManager createFragmentManager(Activity activity) {
		// Throws ClassCastException if the requesting activity isn't a FragmentActivity.
		return ((FragmentActivity) activity).getSupportFragmentManager();
	}

	@Provides
	@Inject
	@Singleton
	public ObjectMapper createObjectMapper(final Application application) {
		final ObjectMapper mapper = new ObjectMapper();
		// Responses with fields the model lacks are read without error, and unknown enum constants
		// become null instead of failing.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
		mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		// This call replaces the NON_NULL setting just above. NON_EMPTY also drops nulls, so empty
		// strings, collections and arrays are left out of serialized JSON as well.
		mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
		final Version version = new Version(1, 0, 0, null, "com.example", "tam");
		final SimpleModule module = new SimpleModule("TamModule", version);
		module.setSerializerModifier(new BeanSerializerModifier() {
			@Override
			public JsonSerializer<?> modifySerializer(SerializationConfig config, BeanDescription beanDesc, JsonSerializer<?> serializer) {
				// SignedInDTO is checked first, so a class that is both a SignedInDTO and a
				// BasicDTO gets only the signed-in wrapper.
				if (SignedInDTO.class.isAssignableFrom(beanDesc.getBeanClass())) {
					return new SignedInDtoSerializer(application, (JsonSerializer) serializer);
				}
				if (BasicDTO.class.isAssignableFrom(beanDesc.getBeanClass())) {
					return new BasicDtoSerializer(application, (JsonSerializer) serializer);
				}
				// Types that are neither DTO kind keep the serializer Jackson built.
				return serializer;
			}
		});
		mapper.registerModule(module);
		return mapper;
	}

	private void bindLogPrinter() {
		bind(Ln.Print.class).to(LoggerPrinter.class);
	}


	private void bindNetworkMonitor() {
		bind(NetworkChecker.class).to(TamNetworkMonitoringHelper.class);
	}

	private void bindNone() {

	}

	private Collection<CoercionTuple> newCoercionList() {
		return new ArrayList<>();
	}
}
