/*
 * Flattens a tagged frame's list of byte-array chunks into one array: toBytes concatenates them as
 * they are, while join can insert length prefixes.
 */
package app.frame.chunks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ChunkedFrame extends Frame {
    public final ArrayList chunks;

    public ChunkedFrame(int tag, ArrayList chunks) {
        super(tag);
        this.chunks = chunks;
    }

    public byte[] toBytes() throws IOException {
        return join(false);
    }

    public byte[] join(boolean isHeaders) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < chunks.size(); i++) {
            byte[] bytes = (byte[]) chunks.get(i);
            // every chunk after the first is prefixed with the low byte of its length
            if (isHeaders && i > 0) {
                // A 300-byte chunk gets prefix 44, since write(int) keeps only 300 mod 256.
                out.write(bytes.length);
            }
            out.write(bytes);
        }
        return out.toByteArray();
    }
}
