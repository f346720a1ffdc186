/*
 * Deep-copies a Serializable object graph by writing it to an in-memory byte array with Java
 * serialization and reading it back.
 */
package app.util.collections2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import roboguice.util.Ln;

/**
 *
 *         This class helps in cloning Objects using serializable interface
 *         and DeepCopy for creating new objects of same data
 */
public class ObjectCloner {
    public static <T extends Serializable> T deepCopy(T object) {
        T objectClone = null;
        try {

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                    byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            objectOutputStream.flush();
            // The output stream is flushed and closed before toByteArray so every serialized byte
            // is present when reading back.
            objectOutputStream.close();

            ObjectInputStream objectInputStream = new ObjectInputStream(
                    new ByteArrayInputStream(
                            byteArrayOutputStream.toByteArray()));

            // The cast is unchecked, but the bytes were written from an object of type T. A null
            // input serializes and reads back as null.
            objectClone = (T) objectInputStream.readObject();

        } catch (IOException e) {
            // Serialization failures, such as a field whose type is not Serializable, are only
            // logged, and the method returns null.
            Ln.e(e);
        }
        catch (ClassNotFoundException e) {
            Ln.e(e);
        }

        return objectClone;
    }

}
