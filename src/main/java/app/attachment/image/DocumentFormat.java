package app.attachment.image;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.StringUtils;

import org.apache.commons.io.FilenameUtils;

import roboguice.util.Ln;

/**
 * Bekannte Dateiendungen
 */
public enum DocumentFormat {
	/**
	 * UNBEKANNT has no extension and is the fallback for every lookup that finds no match.
	 */
	UNBEKANNT(null),
	PDF("pdf"),
	/**
	 * Only "jpg" is listed, so a file ending in "jpeg" falls back to UNBEKANNT.
	 */
	JPEG("jpg"),
	PNG("png"),
	GIF("gif"),
	WORD2K3("doc"),
	WORD2K7("docx"),
	EXCEL2K3("xls"),
	EXCEL2K7("xlsx"),
	RTF("rtf"),
	XML("xml"),
	TXT("txt"),
	ZIP("zip"),
	JSON("json");


	public String extension;

	DocumentFormat(String extension) {
		this.extension = extension;
	}

	/**
	 * Bestimmt eine {@link DocumentFormat} anhand der gegebenen {@code extension}
	 * Falls keine Übereinstimmung festgestellt wird, wird
	 * {@link #UNBEKANNT} zurückgegeben und ein Fehler geloggt.
	 *
	 * @param extension extension.
	 * @return DocumentFormat für Extension
	 */
	public static @NonNull
	DocumentFormat fromExtension(String extension) {
		// Values are scanned in declaration order and the first match is returned.
		for (DocumentFormat format : DocumentFormat.values()) {
			if (StringUtils.equals(extension, format.extension)) {
				return format;
			}
		}
		Ln.e("Erweiterung %s für DocumentFormat unbekannt", extension);
		return DocumentFormat.UNBEKANNT;
	}

	/**
	 * Bestimmt eine {@link DocumentFormat} anhand des gegebenen {@code name}.
	 * Falls keine Übereinstimmung festgestellt wird, wird
	 * {@link #UNBEKANNT} zurückgegeben und ein Fehler geloggt.
	 *
	 * @param name Name des Enum-Werts
	 * @return DocumentFormat mit Namen
	 */
	public static @NonNull
	DocumentFormat fromName(String name) {
		try {
			// valueOf matches the exact constant name, so a name in other letter case falls back
			// to UNBEKANNT.
			return DocumentFormat.valueOf(name);
		} catch (IllegalArgumentException e) {
			Ln.e("DocumentFormat %s unbekannt", name);
			return DocumentFormat.UNBEKANNT;
		}
	}

	/**
	 * Bestimmt eine {@link DocumentFormat}, indem die Dateiendung des
	 * gegebenen {@code filePath}
	 * mit allen
	 * {@link #values() Enum-Werten} verglichen wird.
	 * <p>
	 * Falls keine Übereinstimmung festgestellt wird, wird
	 * {@link #UNBEKANNT} zurückgegeben und ein Fehler geloggt.
	 *
	 * @param filePath FilePath
	 * @return DocumentFormat für die Dateiendung
	 */
	public static @NonNull
	DocumentFormat fromPath(String filePath) {
		// The extension comes from the last part of the path, so a path without one falls back to
		// UNBEKANNT.
		return fromExtension(FilenameUtils.getExtension(filePath));
	}

	public String getExtension() {
		return extension;
	}
}
