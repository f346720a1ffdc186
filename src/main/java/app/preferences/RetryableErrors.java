/*
 * Adds errors treated as transient to SentryLogger's ignored exceptions: timeouts, connection and
 * TLS failures, server-unavailable messages, and session-token and outdated-version errors. The
 * set mixes fully qualified class names, bare names and plain message strings.
 * getIgnoredExceptions combines it with the parent's set without changing either one.
 */
package app.preferences;

import androidx.annotation.NonNull;

import de.cyrinex.tam.rpc.exceptions.InvalidSessionTokenException;
import de.cyrinex.tam.rpc.exceptions.SessionTokenExpiredException;
import de.cyrinex.tam.rpc.exceptions.VersionOutdatedException;

import org.apache.commons.collections4.SetUtils;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;

import app.logging.SentryLogger;

public class RetryableErrors extends SentryLogger {


	// exception names and error messages that are ignored
	public static final Set<String> retryableErrorNames = new HashSet<String>(Arrays.asList(
		ConnectTimeoutException.class.getName(),
		InterruptedException.class.getName(),
		InterruptedIOException.class.getName(),
		"ServerUnavailableException",
		SocketTimeoutException.class.getName(),
		SSLPeerUnverifiedException.class.getName(),
		SSLException.class.getName(),
		TimeoutException.class.getName(),
		UnknownHostException.class.getName(),
		"org.apache.http.NoHttpResponseException",
		"org.apache.http.conn.HttpHostConnectException",
		"Unknown error response from webservice",
		"Webservice unavailable",
		"org.hibernate.exception.GenericJDBCException",
		"Timeout",
		"503 Service Temporarily Unavailable",
		InvalidSessionTokenException.class.getName(), SessionTokenExpiredException.class.getName(), VersionOutdatedException.class.getName()
	));

	@NonNull
	@Override
	public Set<String> getIgnoredExceptions() {
		// SetUtils.union returns a read-only view backed by both sets, not a copy, so later
		// changes to either set show through it.
		return SetUtils.union(super.getIgnoredExceptions(), retryableErrorNames);
	}
}
