/*
 * Document2 implementation that pairs a file on disk with a DokumentDTO that holds its metadata.
 * Parceler handles it as a bean through its getters and setters. The DTO itself is excluded, so
 * id, title, hash, kategorieId and dateiformat travel as bean properties and are written back into
 * a fresh DTO. Format, order, JPEG compression and resolution are fixed or ignored: the getters
 * return UNBEKANNT, 0 or null, and the setters discard their value, except setFormat, which
 * rewrites dateiformat.
 */
package de.cyrinex.tam.domain;

import androidx.annotation.Nullable;

import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;

import org.apache.commons.lang3.StringUtils;

import java.io.File;

import org.parceler.Parcel;

import app.attachment.image.DocumentFormat;
import app.attachment.image.Document2;
import app.util.collections2.Size;

@Parcel(Parcel.Serialization.BEAN)
public class DocumentOnDiskImpl implements Document2 {

    public static final long serialVersionUID = 4789912479610798962L;

    @org.parceler.Transient
    public transient DokumentDTO dto;

    public File                  file;

    /**
     * Chains to the no-arg constructor, so the file-backed instance also gets a fresh DTO and id.
     */
    public DocumentOnDiskImpl(final File file) {
        this();
        this.file = file;
    }

    /**
     * Leaves file null and keeps whatever id the DTO carries.
     */
    public DocumentOnDiskImpl(final DokumentDTO dto) {
        this.dto = dto;
    }

    public DocumentOnDiskImpl() {
        this(new DokumentDTO());
        // Gives a new document an id from FakeId's getUniqueId.
        this.setId(Long.valueOf(FakeId.getInstance().getUniqueId()));
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final DocumentOnDiskImpl that = (DocumentOnDiskImpl) other;
        // Files and DTOs are compared null-safely, and both must match.
        if (this.file != null ? !this.file.equals(that.file) : that.file != null) {
            return false;
        }
        return this.dto != null ? this.dto.equals(that.dto) : that.dto == null;
    }

    public String getDateiformat() {
        return this.dto.getDateiformat();
    }

    @Nullable
    public File getFile() {
        return this.file;
    }

    @Override
    public DocumentFormat getFormat() {
        // Always UNBEKANNT, whatever setFormat stored.
        return DocumentFormat.UNBEKANNT;
    }

    @Override
    public String getHash() {
        return this.dto.getHash();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getId() {
        return this.dto.getId();
    }

    public Long getKategorieId() {
        return this.dto.getKategorieId();
    }

    @Override
    public Integer getOrder() {
        // Always 0; setOrder drops its argument.
        return Integer.valueOf(0);
    }

    @Override
    public String getPath() {
        // Null when no file is set.
        return this.file != null ? this.file.getAbsolutePath() : null;
    }

    @Override
    public String getTitle() {
        // Falls back to the file name, and to "picture.jpg" when there is no file either, e.g. no
        // title and file /tmp/a.png gives "a.png".
        return StringUtils.defaultString(this.dto.getTitel(), this.file != null ? this.file.getName() : "picture.jpg");
    }

    @Override
    public int hashCode() {
        int result = this.file != null ? this.file.hashCode() : 0;
        result = 31 * result + (this.dto != null ? this.dto.hashCode() : 0);
        return result;
    }

    public void setDateiformat(final String dateiformat) {
        this.dto.setDateiformat(dateiformat);
    }

    @Override
    public void setFormat(final DocumentFormat format) {
        // Stores only the format's extension, overwriting any dateiformat set earlier.
        this.dto.setDateiformat(format.getExtension());
    }

    @Override
    public void setHash(final String hash) {
        this.dto.setHash(hash);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setId(final Long id) {
        this.dto.setId(id);
    }

    public void setKategorieId(final Long kategorieId) {
        this.dto.setKategorieId(kategorieId);
    }

    @Override
    public void setOrder(final Integer order) {
    }

    /**
     * Replaces the file with a new one built from the path, or clears it when the path is null.
     */
    @Override
    public void setPath(final String path) {
        this.file = path != null ? new File(path) : null;
    }

    @Override
    public void setTitle(final String title) {
        this.dto.setTitel(title);
    }

    public DokumentDTO toDTO() {
        // Returns the live DTO, so changes made to it show up in this document.
        return this.dto;
    }

    @org.parceler.Transient
    @Override
    public Integer getJpegCompression() {
        // Excluded from parcelling; always null, and the matching setter discards its value.
        return null;
    }

    @org.parceler.Transient
    @Override
    public void setJpegCompression(final Integer jpegCompression) {
    }

    @org.parceler.Transient
    @Override
    public Size getResolution() {
        // Excluded from parcelling; always null, and setResolution discards its value.
        return null;
    }

    @org.parceler.Transient
    @Override
    public void setResolution(final Size size) {
    }

}
