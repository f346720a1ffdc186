/*
 * Checks for app updates and downloads releases through the injected service. The check goes
 * through the inherited parseResponse; the download copies the raw body into the caller's stream.
 */
package de.cyrinex.tam.rpc.retrofit;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.cyrinex.tam.server.model.mobile.system.DownloadReleaseDTO;
import de.cyrinex.tam.server.model.mobile.system.UpdateDTO;
import de.cyrinex.tam.server.model.mobile.system.UpdateResponseDTO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit2.Call;
import retrofit2.Response;

import app.rpc.handler.TransferProgressListener;
import app.rpc.handler.UpdateApi;
import app.net.response.ResponseHelper;

@Singleton
public class UpdateServiceRetrofitImpl extends ResponseHelper implements UpdateApi {
    @Inject
    public UpdateRetrofitService updateService;

    @Override
    public UpdateResponseDTO checkForUpdate() throws IOException {
        // The request carries no caller input, only a newly built UpdateDTO with its constructor
        // defaults.
        Response<UpdateResponseDTO> response = updateService.checkForUpdate(new UpdateDTO()).execute();
        return parseResponse(response);
    }

    @Override
    public void downloadUpdate(final String version,
                               final OutputStream stream,
                               final TransferProgressListener listener) throws IOException {
        // The version string is sent as given, so the requested release is whatever value the
        // caller passes.
        DownloadReleaseDTO dto = new DownloadReleaseDTO();
        dto.setVersion(version);
        Call<InputStream> call = this.updateService.downloadUpdate(dto);
        Response<InputStream> response = call.execute();
        // Only a 2xx reply is copied into stream with progress reported to listener. Any other
        // reply throws, for example a 500 with message Internal Server Error gives "500 Internal
        // Server Error", and leaves stream unwritten.
        if (response.isSuccessful()) {
            copyBody(response, stream, listener);
        } else {
            throw new IOException(String.format("%s %s", response.code(), response.message()));
        }
    }
}
