/*
 * A request body that streams a file in BUFFER_SIZE chunks. After each chunk it posts the
 * cumulative upload percentage to the listener on the main thread.
 */
package app.ui.list2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    public static final int BUFFER_SIZE = 4096;
    public File file;
    public String label;
    public ProgressListener listener;

    public interface ProgressListener {
        void onProgressUpdate(int percentage);
    }

    public class ProgressUpdate implements Runnable {
        public long bytesWritten;
        public long totalBytes;

        public ProgressUpdate(long bytes, long total) {
            bytesWritten = bytes;
            totalBytes = total;
        }

        @Override
        public void run() {
            // Percentage of the bytes sent so far. For example, 8192 of 16384 bytes gives 50.
            listener.onProgressUpdate((int)(bytesWritten * 100 / totalBytes));
        }
    }

    public ProgressRequestBody(File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        // Declares a generic media type, so the body carries no specific content type.
        return MediaType.parse("*/*");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long totalBytes = file.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        FileInputStream fis = new FileInputStream(file);
        try {
            int nread = 0;
            long uploaded = 0;
            Handler handler = new Handler(Looper.getMainLooper());
            // An empty file ends the loop at once, so no update is posted and the percentage
            // division never runs with a total of zero.
            while ((nread = fis.read(buffer)) != -1) {
                uploaded += nread;
                sink.write(buffer, 0, nread);
                // Each post carries its own snapshot of the count, so queued updates report rising
                // values even if they run after the upload finishes.
                handler.post(new ProgressUpdate(uploaded, totalBytes));
            }
        } finally {
            fis.close();
        }
    }
}
