// Stand-in for org.apache.commons.io.IOUtils under its shrunk name g3.c.a.b.m: hands on to the real class.
package g3.c.a.b;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public final class m {

    private m() {
    }

    /** IOUtils.closeQuietly(InputStream), through the Closeable overload. */
    public static void k(InputStream input) {
        IOUtils.closeQuietly((Closeable) input);
    }

    /** IOUtils.closeQuietly(OutputStream), through the Closeable overload. */
    public static void l(OutputStream output) {
        IOUtils.closeQuietly((Closeable) output);
    }

    /** IOUtils.copy(InputStream, OutputStream). */
    public static int v(InputStream input, OutputStream output) throws IOException {
        return IOUtils.copy(input, output);
    }

    /** IOUtils.copyLarge(InputStream, OutputStream). */
    public static long E(InputStream input, OutputStream output) throws IOException {
        return IOUtils.copyLarge(input, output);
    }

    /** IOUtils.toByteArray(InputStream). */
    public static byte[] o0(InputStream input) throws IOException {
        return IOUtils.toByteArray(input);
    }
}
