/*
 * Parceler wrapper that writes and reads a DocumentOnDiskImpl. Its IdentityCollection lets an
 * instance met again in the same parcel go out as just its identity key. write and read must use
 * the same order: identity, path, dateiformat, format name, id, title, kategorieId, hash, order.
 * Each nullable number is preceded by a flag int of -1 for null or 1 for present.
 */
package de.cyrinex.tam.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import app.attachment.image.DocumentFormat;

public class DocumentOnDiskImpl$$Parcelable implements Parcelable, ParcelWrapper<DocumentOnDiskImpl>
{

  public DocumentOnDiskImpl$$Parcelable(DocumentOnDiskImpl documentOnDiskImpl$$0)
  {
    // Holds the instance that writeToParcel serializes and that getParcel hands back.
    this.documentOnDiskImpl$$0 = documentOnDiskImpl$$0;
  }

  @Override
  public DocumentOnDiskImpl getParcel()
  {
    return documentOnDiskImpl$$0;
  }

  public static final Parcelable.Creator<DocumentOnDiskImpl$$Parcelable> CREATOR = new Parcelable.Creator<DocumentOnDiskImpl$$Parcelable>()
  {

    @Override
    public DocumentOnDiskImpl$$Parcelable createFromParcel(Parcel parcel)
    {
      // Each unparcel starts a fresh IdentityCollection, so back-references resolve only within
      // one parcel.
      return new DocumentOnDiskImpl$$Parcelable(DocumentOnDiskImpl$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public DocumentOnDiskImpl$$Parcelable[] newArray(int size)
    {
      return new DocumentOnDiskImpl$$Parcelable[size];
    }
    
  };

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(documentOnDiskImpl$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(DocumentOnDiskImpl documentOnDiskImpl, Parcel parcel, int flags, IdentityCollection parcelContext)
  {
    // -1 means this instance was not yet written in this context.
    int identity = parcelContext.getKey(documentOnDiskImpl);
    if (identity != -1)
    {
      // A repeat writes only the key, and read returns the instance it already holds.
      parcel.writeInt(identity);
    } else
    {
      // put registers the instance and returns its new key, which is written before the fields so
      // read can register the object under it.
      parcel.writeInt(parcelContext.put(documentOnDiskImpl));
      parcel.writeString(documentOnDiskImpl.getPath());
      parcel.writeString(documentOnDiskImpl.getDateiformat());
      DocumentFormat format = documentOnDiskImpl.getFormat();
      parcel.writeString(format == null ? null : format.name());
      if (documentOnDiskImpl.getId() == null)
      {
        // Flag -1 marks a null id. Otherwise flag 1 precedes the long, so id 42 is written as 1
        // then 42.
        parcel.writeInt(-1);
      } else
      {
        parcel.writeInt(1);
        parcel.writeLong(documentOnDiskImpl.getId().longValue());
      }
      parcel.writeString(documentOnDiskImpl.getTitle());
      if (documentOnDiskImpl.getKategorieId() == null)
      {
        parcel.writeInt(-1);
      } else
      {
        parcel.writeInt(1);
        parcel.writeLong(documentOnDiskImpl.getKategorieId().longValue());
      }
      parcel.writeString(documentOnDiskImpl.getHash());
      if (documentOnDiskImpl.getOrder() == null)
      {
        parcel.writeInt(-1);
      } else
      {
        parcel.writeInt(1);
        // getOrder always yields 0, so this branch writes 1 then 0.
        parcel.writeInt(documentOnDiskImpl.getOrder().intValue());
      }
    }
  }

  public static DocumentOnDiskImpl read(Parcel parcel, IdentityCollection parcelContext)
  {
    int identity = parcel.readInt();
    // A known key refers to an instance built earlier in this parcel.
    if (parcelContext.containsKey(identity))
    {
      // A key that is still reserved belongs to an object whose read has not finished, so
      // resolving it would return a half-built instance.
      if (parcelContext.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DocumentOnDiskImpl) parcelContext.get(identity);
    }
    // The slot is reserved before construction so nested reads can detect a loop.
    int reservation = parcelContext.reserve();
    // The no-arg constructor assigns a fresh id, which setId below replaces with the parcelled
    // one.
    DocumentOnDiskImpl documentOnDiskImpl = new DocumentOnDiskImpl();
    parcelContext.put(reservation, documentOnDiskImpl);
    documentOnDiskImpl.setPath(parcel.readString());
    String dateiformat$$1 = parcel.readString();
    String format$$1 = parcel.readString();
    // The format written is always UNBEKANNT. setFormat keeps only its extension in Dateiformat,
    // so the Dateiformat read before it is set after it.
    documentOnDiskImpl.setFormat(format$$1 == null ? null : (DocumentFormat) Enum.valueOf(DocumentFormat.class, format$$1));
    documentOnDiskImpl.setDateiformat(dateiformat$$1);
    // Reads the flag first: a negative flag gives null and no long follows.
    Long id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
    documentOnDiskImpl.setId(id);
    documentOnDiskImpl.setTitle(parcel.readString());
    Long kategorieId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
    documentOnDiskImpl.setKategorieId(kategorieId);
    documentOnDiskImpl.setHash(parcel.readString());
    // setOrder ignores the value, so the order read here is dropped.
    Integer order = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    documentOnDiskImpl.setOrder(order);
    // Registers under the key read from the stream, so later back-references in this parcel
    // resolve to this object.
    parcelContext.put(identity, documentOnDiskImpl);
    return documentOnDiskImpl;
  }

  public DocumentOnDiskImpl documentOnDiskImpl$$0;
}
