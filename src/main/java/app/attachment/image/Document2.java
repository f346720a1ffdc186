/*
 * Contract for a serializable attached document as used by the attachment grid: plain getter and
 * setter pairs carry its identity, display title, sort order, file location, content hash and
 * image properties such as format, compression and resolution.
 */
package app.attachment.image;

import app.util.collections2.Size;

import java.io.Serializable;

public interface Document2 extends Serializable {

    public void setId(Long id);
    public Long getId();
    public void setTitle(String title);
    public String getTitle();
    public void setFormat(DocumentFormat format);
    public DocumentFormat getFormat();
    public void setOrder(Integer order);
    public Integer getOrder();
    public void setJpegCompression(Integer compression);
    public Integer getJpegCompression();
    public void setPath(String editPath);
    public String getPath();
    public void setHash(String hash);
    public String getHash();
    public void setResolution(Size resolution);
    public Size getResolution();
}
