package de.cyrinex.tam.server.model.mobile;

/**
 * Konstanten für die Fehlercodes
 *
 */
public final class RpcCodes {

	/** Kein Fehler */
	public static final int REQUEST_OK = 0;
	
	/** Ungültiger Sessiontoken */
	public static final int INVALID_SESSION_TOKEN = 220;
	
	/** Sessiontoken abgelaufen */
	public static final int SESSION_TOKEN_EXPIRED = 225;
	
	/** Push-Request brauchte zu lange */
	public static final int PUSH_TIMEOUT = 240;
	
	/** Androiddevice nicht bekannt */
	public static final int UNKNOWN_MOBILE_DEVICE = 250;
	
	/** Device deaktiviert */
	public static final int DEVICE_DISABLED = 251;

	/** Unbekannter Fehler beim Authorisieren */
	public static final int UNKNOWN_AUTHENTICATION_ERROR = 252;

	/** Veraltete AppVersion */
	public static final int VERSION_OUTDATED = 253;

	/** Benutzer unbekannt */
	public static final int UNKNOWN_USER = 255;
	
	/** Passwort falsch */
	public static final int INVALID_PASSWORT = 260;

	/** Zu viele falsche Auth-Versuche */
	public static final int TOO_MANY_INVALID_AUTH_ATTEMPTS = 265;

	/** Es fehlt ein Parameter */
	public static final int MISSING_PARAMETER = 270;

	/** Dokument nicht gefunden */
	public static final int DOCUMENT_NOT_FOUND = 403;

	/** Unerwarteter Fehler */
	public static final int UNEXPECTED_FAILURE = 500;

	/** Methode unbekannt */
	public static final int METHOD_UNKNOWN = 501;
	/** Push-Messages sind auf dem Server deaktiviert */
	public static final int PUSH_DISABLED_ON_SERVER = 505;
	/** Push-Daten des Device sind nicht synchron */
	public static final int PUSH_OUT_OF_SYNC = 510;
	/** Der Übergang vom aktuellen Wfs in Gewünschten ist nicht möglich */
	public static final int INVALID_WORKFLOWSTATE_FOR_OPERATION = 515;
}
