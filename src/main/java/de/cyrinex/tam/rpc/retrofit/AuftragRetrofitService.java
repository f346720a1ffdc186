/*
 * Retrofit endpoint declarations for the operation channel: loading cockpit info, Auftrag lists
 * and Auftrag cards, uploading and downloading documents, and triggering workflow actions.
 * Retrofit generates the implementation from the annotations, and each method returns a Call that
 * is sent once through execute or enqueue and has to be cloned to be sent again. Apart from the
 * upload and the URL download, every method POSTs its request DTO as the body through the
 * configured converter and decodes the reply into the paired response DTO. Paths starting with a
 * slash resolve against the host of the base URL and drop any path the base URL carries.
 */
package de.cyrinex.tam.rpc.retrofit;

import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsKarteDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsKarteResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DownloadDokumentDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.InfoCockpitDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.InfoCockpitResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.ListDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.ListResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AblehnenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AblehnenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AblehnenTeamDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AblehnenTeamResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AbschlussDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AbschlussResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AbschlussVorbereitenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AbschlussVorbereitenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AnnehmenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AnnehmenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AnnehmenTeamDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AnnehmenTeamResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragAnTeamAnbietenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragAnTeamAnbietenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragBearbeitenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragBearbeitenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragWeitergebenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragWeitergebenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.DokumentEntfernenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.DokumentEntfernenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.DokumentZuweisenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.DokumentZuweisenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.InTimBearbeitenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.InTimBearbeitenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListMitarbeiterWeitergebenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListMitarbeiterWeitergebenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListProblemeDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListProblemeResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListSystemeDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListSystemeResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListTeamWeitergebenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListTeamWeitergebenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListTimBewertungDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListTimBewertungResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ProblemMeldungDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ProblemMeldungResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.SystemWechselDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.SystemWechselResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.TerminBestaetigungDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.TerminBestaetigungResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZeichenSetzenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZeichenSetzenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZurBearbeitungDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZurBearbeitungResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZurueckgebenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZurueckgebenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZurueckholenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZurueckholenResponseDTO;

import java.io.InputStream;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AuftragRetrofitService {

    @POST("/operationchannel/android/auftraege/infoCockpit")
    Call<InfoCockpitResponseDTO> loadCockpitInfo(@Body InfoCockpitDTO request);

    @POST("/operationchannel/android/auftraege/list")
    Call<ListResponseDTO> listAvailableAuftraege(@Body ListDTO request);

    @POST("/operationchannel/android/auftraege/auftragsKarte")
    Call<AuftragsKarteResponseDTO> loadAuftragsKarte(@Body AuftragsKarteDTO request);

    /**
     * Sends a multipart POST whose only part is the given MultipartBody.Part, which must carry its
     * own form name and content headers because the annotation names none. The token and
     * deviceIdentifier go into the URL query string, not the body, and Retrofit leaves out a query
     * parameter whose value is null. The reply is decoded into a DokumentDTO.
     */
    @Multipart
    @POST(" /operationchannel/android/files/upload")
    Call<DokumentDTO> uploadDocument(@Part MultipartBody.Part file, @Query("token") String token, @Query("deviceIdentifier") String deviceIdentifier);

    @GET
    Call<InputStream> downloadDocument(@Url String documentId);

    /**
     * This overload is picked when a DownloadDokumentDTO is passed: it POSTs the DTO instead of
     * fetching by URL and expects the same InputStream response.
     */
    @POST("/operationchannel/android/auftraege/downloadDokument")
    Call<InputStream> downloadDocument(@Body DownloadDokumentDTO downloadDokument);

    /**
     * As with every endpoint here, a non-2xx reply does not throw: the Response has a null body
     * and the server payload in errorBody, so callers must check isSuccessful.
     */
    @POST("/operationchannel/android/workflow/agents/annehmen")
    Call<AnnehmenResponseDTO> annehmen(@Body AnnehmenDTO request);

    /**
     * annehmen is overloaded, and the static type of the argument selects the endpoint: an
     * AnnehmenDTO reaches annehmen, an AnnehmenTeamDTO reaches annehmenTeam. A bare null argument
     * does not compile without a cast, because both overloads match.
     */
    @POST("/operationchannel/android/workflow/agents/annehmenTeam")
    Call<AnnehmenTeamResponseDTO> annehmen(@Body AnnehmenTeamDTO request);

    @POST("/operationchannel/android/workflow/agents/ablehnen")
    Call<AblehnenResponseDTO> ablehnen(@Body AblehnenDTO request);

    /**
     * The same overload rule as annehmen applies: an AblehnenDTO goes to ablehnen and an
     * AblehnenTeamDTO goes to ablehnenTeam.
     */
    @POST("/operationchannel/android/workflow/agents/ablehnenTeam")
    Call<AblehnenTeamResponseDTO> ablehnen(@Body AblehnenTeamDTO request);

    @POST("/operationchannel/android/workflow/agents/bearbeiten")
    Call<AuftragBearbeitenResponseDTO> bearbeiten(@Body AuftragBearbeitenDTO request);

    @POST("/operationchannel/android/workflow/agents/zurueckholen")
    Call<ZurueckholenResponseDTO> zurueckholen(@Body ZurueckholenDTO request);

    /**
     * Takes and returns the same DTO types as zurueckholen and differs only in the path, so
     * calling the wrong one of the two still compiles but triggers the other server action.
     */
    @POST("/operationchannel/android/workflow/agents/zurueckholenProblemMeldung")
    Call<ZurueckholenResponseDTO> zurueckholenProblemMeldung(@Body ZurueckholenDTO request);

    @POST("/operationchannel/android/workflow/agents/auftragAnTeamAnbieten")
    Call<AuftragAnTeamAnbietenResponseDTO> anTeamAnbieten(@Body AuftragAnTeamAnbietenDTO request);

    @POST("/operationchannel/android/workflow/agents/auftragWeitergeben")
    Call<AuftragWeitergebenResponseDTO> auftragWeitergeben(@Body AuftragWeitergebenDTO request);

    @POST("/operationchannel/android/workflow/agents/dokumentZuweisen")
    Call<DokumentZuweisenResponseDTO> dokumentZuweisen(@Body DokumentZuweisenDTO request);

    @POST("/operationchannel/android/workflow/agents/dokumentEntfernen")
    Call<DokumentEntfernenResponseDTO> dokumentEntfernen(@Body DokumentEntfernenDTO request);

    @POST("/operationchannel/android/workflow/agents/systemWechsel")
    Call<SystemWechselResponseDTO> systemWechsel(@Body SystemWechselDTO request);

    @POST("/operationchannel/android/workflow/agents/listSysteme")
    Call<ListSystemeResponseDTO> listSysteme(@Body ListSystemeDTO request);

    @POST("/operationchannel/android/workflow/agents/terminBestaetigung")
    Call<TerminBestaetigungResponseDTO> terminBestaetigen(@Body TerminBestaetigungDTO request);


    @POST("/operationchannel/android/workflow/agents/listMitarbeiterWeitergeben")
    Call<ListMitarbeiterWeitergebenResponseDTO> listMitarbeiterWeitergeben(@Body ListMitarbeiterWeitergebenDTO request);

    @POST("/operationchannel/android/workflow/agents/listTeamWeitergeben")
    Call<ListTeamWeitergebenResponseDTO> listTeamWeitergeben(@Body ListTeamWeitergebenDTO request);

    @POST("/operationchannel/android/workflow/agents/listProbleme")
    Call<ListProblemeResponseDTO> listProbleme(@Body ListProblemeDTO request);

    @POST("/operationchannel/android/workflow/agents/problemMeldung")
    Call<ProblemMeldungResponseDTO> problemMelden(@Body ProblemMeldungDTO request);

    @POST("/operationchannel/android/workflow/agents/inTimBearbeiten")
    Call<InTimBearbeitenResponseDTO> inTimBearbeiten(@Body InTimBearbeitenDTO request);

    @POST("/operationchannel/android/workflow/agents/listTimBewertungen")
    Call<ListTimBewertungResponseDTO> listTimBewertungen(@Body ListTimBewertungDTO request);

    /**
     * Shares both DTO types with listTimBewertungen; only the path differs, and the compiler
     * cannot tell the two calls apart.
     */
    @POST("/operationchannel/android/workflow/agents/listTimBewertungenAbschluss")
    Call<ListTimBewertungResponseDTO> listTimBewertungenAbschluss(@Body ListTimBewertungDTO request);

    @POST("/operationchannel/android/workflow/agents/abschluss")
    Call<AbschlussResponseDTO> abschluss(@Body AbschlussDTO request);

    @POST("/operationchannel/android/workflow/agents/abschlussVorbereiten")
    Call<AbschlussVorbereitenResponseDTO> abschlussVorbereiten(@Body AbschlussVorbereitenDTO request);

    @POST("/operationchannel/android/workflow/agents/zeichenSetzen")
    Call<ZeichenSetzenResponseDTO> zeichenSetzen(@Body ZeichenSetzenDTO request);

    @POST("/operationchannel/android/workflow/agents/zurBearbeitung")
    Call<ZurBearbeitungResponseDTO> zurBearbeitung(@Body ZurBearbeitungDTO request);

    /**
     * Like the other workflow calls, this one blocks the calling thread if run through execute, so
     * on Android it belongs off the main thread or should go through enqueue.
     */
    @POST("/operationchannel/android/workflow/agents/zurueckgeben")
    Call<ZurueckgebenResponseDTO> zurueckgeben(@Body ZurueckgebenDTO request);

}
