/*
 * Holds login credentials in a LoginDTO, with the user's names and photo kept beside it. Java
 * serialization keeps only the user name. After reading back, the password, Firebase token, names
 * and photo are all null. NULL is a shared instance whose DTO has a null name and password.
 */
package de.cyrinex.tam.domain;

import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;
import de.cyrinex.tam.server.model.mobile.authentication.LoginDTO;

import java.io.IOException;
import java.io.Serializable;

@SuppressWarnings({"unused", "WeakerAccess"})
public class User implements Serializable
{
    public static final long serialVersionUID = 0;

    // Shared and mutable through its setters, so any change made to it is seen everywhere NULL is
    // used.
    public static final User NULL = new User(null, null);

    public LoginDTO dto;

    public String nachname;

    public String vorname;

    public Document foto;

    public User(String benutzername, String passwort) {
        this.dto = new LoginDTO();
        dto.setBenutzername(benutzername);
        dto.setPasswort(passwort);
    }

    public User(LoginDTO dto) {
        this.dto = dto;
    }

    public String getPasswort() {
        return dto.getPasswort();
    }

    public String getBenutzername() {
        return dto.getBenutzername();
    }

    public String getFirebaseToken() {
        return dto.getFirebaseToken();
    }

    public LoginDTO getLoginDTO() {
        return dto;
    }

    public void setFirebaseToken(String fcmToken) {
        dto.setFirebaseToken(fcmToken);
    }

    public String getNachname() {
        return nachname;
    }

    public String getVorname() {
        return vorname;
    }

    public Document getFoto() {
        return foto;
    }

    public void setNachname(String nachname) {
        this.nachname = nachname;
    }

    public void setVorname(String vorname) {
        this.vorname = vorname;
    }

    public void setFoto(DokumentDTO value) {
        // A null value still yields a Document around an empty DokumentDTO. After any setFoto call
        // getFoto is non-null, and before the first call it is null.
        this.foto = new Document(value == null ? new DokumentDTO() : value);
    }

    // Only the user name is serialized.
    private void readObject(java.io.ObjectInputStream stream) throws IOException, ClassNotFoundException {
        dto = new LoginDTO();
        dto.setBenutzername(stream.readUTF());
    }

    private void writeObject(java.io.ObjectOutputStream stream) throws IOException {
        // writeUTF does not accept null, so only a user with a non-null name can be serialized.
        stream.writeUTF(getBenutzername());
    }

}
