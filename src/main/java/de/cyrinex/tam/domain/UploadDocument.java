/*
 * Adds upload state to a document on disk: an uploaded flag, an integer progress and an error
 * flag. With Parceler's BEAN serialization, values are reached through the getters and setters.
 */
package de.cyrinex.tam.domain;

import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;

import org.apache.commons.lang3.StringUtils;

import java.io.File;

import org.parceler.Parcel;

@Parcel(value = Parcel.Serialization.BEAN)
@SuppressWarnings("unused")
public class UploadDocument extends DocumentOnDiskImpl
{
    public static final long serialVersionUID = 472222479610798962L;

    public boolean uploaded;

    public int uploadProgress;

    public boolean hasError;

    public int getUploadProgress() {
        return uploadProgress;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public boolean hasError() {
        return hasError;
    }

    public void setUploadProgress(int value) {
        uploadProgress = value;
    }

    public void setUploaded(boolean value) {
        uploaded = value;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * UploadDocument$$Parcelable.read creates instances through this constructor before filling
     * them through the setters.
     */
    public UploadDocument() {}

    /**
     * A document built from a file starts as not uploaded, with progress 0 and no error.
     */
    public UploadDocument(File file) {
        super(file);
    }

    /**
     * A backend document is treated as uploaded when StringUtils.isNotBlank accepts its hash.
     */
    public UploadDocument(DokumentDTO backendDto) {
        super(backendDto);
        uploaded = StringUtils.isNotBlank(backendDto.getHash());
    }
}
