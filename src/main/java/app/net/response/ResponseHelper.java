/*
 * Turns Retrofit responses into either the parsed body or a thrown IOException. It also streams
 * download bodies into an output stream while reporting progress.
 */
package app.net.response;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

import app.rpc.handler.TransferProgressListener;
import app.net.error.ErrorCode;

public abstract class ResponseHelper {
	/**
	 * Returns the body only when the HTTP status, the presence of a body and the body's own
	 * success flag all agree. For example, an HTTP 404 throws a plain IOException reading "404 "
	 * plus the status message, while a 200 body carrying code 225 throws
	 * SessionTokenExpiredException with the body's message.
	 */
	public final <T extends BasicResponseDTO> T parseResponse(Response<T> response) throws IOException {
		T responseBody = response.body();
		if (response.isSuccessful() && responseBody != null && responseBody.isSuccessfull()) {
			return responseBody;
		}

		String message = "";
		if (response.errorBody() != null) {
			message = String.format("%s %s", response.code(), response.message());
		} else if (responseBody != null) {
			message = responseBody.getMessage();
		}

		if (responseBody != null) {
			throw ErrorCode.exceptionFromCode(responseBody.getCode(), message);
		}

		throw new IOException(message);
	}

	/**
	 * Copies in 8192-byte chunks and passes the running byte count and the raw content length,
	 * which is -1 when unknown, to the optional listener. The input stream is always closed; the
	 * output stream stays open for the caller.
	 */
	public void copyBody(Response<InputStream> input, OutputStream output, TransferProgressListener listener) throws IOException {
		InputStream body = input.body();
		if (body != null) {
			try {
				ResponseBody raw = input.raw().body();
				if (raw != null) {
					long totalLength = raw.contentLength();
					long totalCopied = 0;

					long size;
					byte[] buffer = new byte[8192];
					while ((size = body.read(buffer)) != -1) {
						output.write(buffer, 0, (int) size);
						totalCopied += size;
						if (listener != null) {
							listener.transferProgress(totalCopied, totalLength);
						}
					}
				}
			} finally {
				IOUtils.closeQuietly(body);
			}
		}
	}
}
