/*
 * Builds one Retrofit instance and the RPC service proxies created from it, and binds the API
 * interfaces and the error handler to their implementations. createRetrofitFactory takes the base
 * URL from TamPreferences, puts a raw-stream converter ahead of Jackson, routes callbacks to the
 * main thread and attaches an OkHttp client with 60-second timeouts and request-line logging. Each
 * service provider gets that singleton Retrofit from Guice and returns one proxy, itself a
 * singleton. Subclasses can override configureRetrofitBuilder to adjust the builder before the
 * client is attached.
 */
package app.preferences;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.AbstractModule;
import com.google.inject.Inject;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import de.cyrinex.tam.app.TamPreferences;
import de.cyrinex.tam.rpc.retrofit.AuftragRetrofitService;
import de.cyrinex.tam.rpc.retrofit.AuftragServiceRetrofitImpl;
import de.cyrinex.tam.rpc.retrofit.PushRetrofitService;
import de.cyrinex.tam.rpc.retrofit.PushServiceRetrofitImpl;
import de.cyrinex.tam.rpc.retrofit.UpdateRetrofitService;
import de.cyrinex.tam.rpc.retrofit.UpdateServiceRetrofitImpl;
import de.cyrinex.tam.rpc.retrofit.UserRetrofitService;
import de.cyrinex.tam.rpc.retrofit.UserServiceRetrofitImpl;

import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

import app.rpc.handler.ActivityErrorHandler;
import app.rpc.handler.AuthApi;
import app.rpc.handler.ErrorHandler;
import app.rpc.handler.MobileApi;
import app.rpc.handler.PushApi;
import app.rpc.handler.UpdateApi;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetrofitModule extends AbstractModule {
	/**
	 * The read timeout limits each wait between incoming bytes, not the length of the whole
	 * response.
	 */
	private Call.Factory createHttpClient() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
		final OkHttpClient.Builder result = new OkHttpClient.Builder()
			.connectTimeout(60, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS);

		// The logger named "RPC" receives the request and response lines logged by the interceptor
		// below.
		final Logger rpcLogger = LoggerFactory.getLogger("RPC");
		final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(rpcLogger::warn);
		// BASIC logs only the request and response lines, without headers or bodies, so payloads are
		// neither logged nor buffered.
		httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
		// Added as an application interceptor, so OkHttp runs it once per call rather than once
		// per redirect or retry.
		result.interceptors().add(httpLoggingInterceptor);

		return result.build();
	}

	/**
	 * Lets a service method declare InputStream, or a supertype such as Object, as its return type
	 * and receive the body stream unparsed. The caller then owns that stream and must close it to
	 * release the connection. Returning null for every other type passes the body on to the next
	 * factory, Jackson.
	 */
	private Converter.Factory createConverterFactory() {
		return new Converter.Factory() {
			@Override
			public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
				if (type instanceof Class && ((Class) type).isAssignableFrom(InputStream.class)) {
					return ResponseBody::byteStream;
				}
				return null;
			}
		};
	}

	private boolean isNotImage(MediaType contentType) {
		return !contentType.type().equals("image");
	}

	@Override
	public void configure() {
		bind(MobileApi.class).to(AuftragServiceRetrofitImpl.class);
		bind(AuthApi.class).to(UserServiceRetrofitImpl.class);
		bind(UpdateApi.class).to(UpdateServiceRetrofitImpl.class);
		bind(PushApi.class).to(PushServiceRetrofitImpl.class);

		bind(ErrorHandler.class).to(ActivityErrorHandler.class);
	}

	@Inject
	@Provides
	@Singleton
	public AuftragRetrofitService createAuftragService(Retrofit retrofit) {
		// Guice passes the singleton Retrofit from createRetrofitFactory, so all service proxies
		// share one client, base URL and converter chain.
		return retrofit.create(AuftragRetrofitService.class);
	}

	@Inject
	@Provides
	@Singleton
	public PushRetrofitService createPushService(Retrofit retrofit) {
		return retrofit.create(PushRetrofitService.class);
	}

	@Inject
	@Provides
	@Singleton
	public Retrofit createRetrofitFactory(TamPreferences appPreferences, ObjectMapper mapper) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {

		// Retrofit asks converter factories in the order they are added, so the InputStream
		// converter must come first. Otherwise Jackson would try to parse a stream-typed body as
		// JSON.
		final Retrofit.Builder builder = new Retrofit.Builder()
			.baseUrl(appPreferences.tamServerUri().toString())
			.addConverterFactory(createConverterFactory())
			.addConverterFactory(JacksonConverterFactory.create(mapper))
			// Callbacks of enqueued calls touch views: on the main thread, as Retrofit's Android platform
			// has them (elsewhere, e.g. on a plain JVM, they would come on OkHttp's threads).
			.callbackExecutor(new Handler(Looper.getMainLooper())::post);

		// callFactory is set after the hook returns, so a client that an override sets on the
		// builder is replaced by the one built here.
		return configureRetrofitBuilder(builder)
			.callFactory(createHttpClient())
			.build();
	}

	@Inject
	@Provides
	@Singleton
	public UpdateRetrofitService createUpdateService(Retrofit retrofit) {
		return retrofit.create(UpdateRetrofitService.class);
	}

	@Inject
	@Provides
	@Singleton
	public UserRetrofitService createUserService(Retrofit retrofit) {
		return retrofit.create(UserRetrofitService.class);
	}

	@NonNull
	public Retrofit.Builder configureRetrofitBuilder(Retrofit.Builder retrofitBuilder) {
		return retrofitBuilder;
	}
}
