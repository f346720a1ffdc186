/*
 * Checks the server for an update and streams the file at a given URL into an OutputStream,
 * reporting progress to a listener.
 */
package app.rpc.handler;

import de.cyrinex.tam.server.model.mobile.system.UpdateResponseDTO;

import java.io.IOException;
import java.io.OutputStream;

public interface UpdateApi {

    UpdateResponseDTO checkForUpdate() throws IOException;

    void downloadUpdate(final String url, final OutputStream target, final TransferProgressListener progressListener) throws IOException;

}
