/*
 * Computes a file's SHA-1 by streaming its contents in 8192-byte blocks, then writes the 20-byte
 * digest as hex.
 */
package security.legacy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes of file contents.
 */
public final class HashUtil {

    private HashUtil() {
    }

    /**
     * The SHA-1 of the file's bytes as 40 lower-case hex digits.
     */
    public static String sha1OfFile(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this path means a broken runtime, not bad
            // input.
            throw new IllegalStateException(e);
        }
        // try-with-resources closes the stream even when a read throws; any IOException from
        // opening or reading reaches the caller.
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder(40);
        for (byte b : digest.digest()) {
            // Each byte gives two digits, high nibble first: byte -1 (0xFF) gives "ff" and byte 10
            // gives "0a", so the result always has 40 characters.
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
