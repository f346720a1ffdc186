/*
 * Declares the two update endpoints: an update check that returns an UpdateResponseDTO, and a
 * release download whose body is typed as a plain InputStream.
 */
package de.cyrinex.tam.rpc.retrofit;

import de.cyrinex.tam.server.model.mobile.system.DownloadReleaseDTO;
import de.cyrinex.tam.server.model.mobile.system.UpdateDTO;
import de.cyrinex.tam.server.model.mobile.system.UpdateResponseDTO;

import java.io.InputStream;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UpdateRetrofitService {
    @POST("/operationchannel/android/system/update")
    Call<UpdateResponseDTO> checkForUpdate(@Body final UpdateDTO dto);

    @POST("/operationchannel/android/system/downloadRelease")
    Call<InputStream> downloadUpdate(@Body DownloadReleaseDTO dto);
}
