/*
 * Implements the mobile order API by forwarding each call to the injected order service, running
 * the returned Retrofit Call synchronously and handing the Response to parseResponse, which is
 * inherited from ResponseHelper. Nearly every wrapper takes the same two steps: get a new Call for
 * the caller's DTO, then execute it and parse the result. A network or I/O failure therefore
 * reaches the caller as the IOException thrown by execute(). The class is a Guice singleton whose
 * two public fields are filled by field injection, so all callers share one instance and one
 * service reference. Document downloads work differently: they copy the raw body into a caller's
 * OutputStream, and a value set in the preferences can replace the DTO as the request input.
 */
package de.cyrinex.tam.rpc.retrofit;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.cyrinex.tam.app.TamPreferences;
import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsKarteDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsKarteResponseDTO;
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

import app.common.util.text.StringChecks;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit2.Call;
import retrofit2.Response;

import app.rpc.handler.MobileApi;
import app.rpc.handler.TransferProgressListener;
import app.net.response.ResponseHelper;

/**
 * Guice makes one instance per injector, so everything here is shared by all callers; the only
 * state is the two injected references, which are never reassigned.
 */
@Singleton
public class AuftragServiceRetrofitImpl extends ResponseHelper implements MobileApi {

    /**
     * Supplies a new Call for each endpoint; every wrapper below asks it for a fresh Call on each
     * invocation and executes that Call once, because a Retrofit Call cannot be executed twice.
     */
    @Inject
    public AuftragRetrofitService auftragService;

    /**
     * Read only by downloadDocument, which checks it before each download, so a change to the
     * preference takes effect on the next download without re-injection.
     */
    @Inject
    public TamPreferences preferences;

    @Override
    public ListResponseDTO listAvailableAuftraege(final ListDTO listDTO) throws IOException {
        // execute() blocks the calling thread until the HTTP exchange completes and throws
        // IOException if the connection or transfer fails; the DTO is sent as given, with no
        // checks here.
        Response<ListResponseDTO> response = auftragService.listAvailableAuftraege(listDTO).execute();
        // The whole Response goes to the inherited parseResponse, successful or not, so status
        // handling sits there and not in each wrapper; every wrapper below relies on it in the
        // same way.
        return parseResponse(response);
    }

    @Override
    public DokumentZuweisenResponseDTO dokumentZuweisen(final DokumentZuweisenDTO dokumentZuweisenDTO) throws IOException {
        Response<DokumentZuweisenResponseDTO> response = auftragService.dokumentZuweisen(dokumentZuweisenDTO).execute();
        return parseResponse(response);
    }

    @Override
    public DokumentEntfernenResponseDTO dokumentEntfernen(final DokumentEntfernenDTO dokumentEntfernenDTO) throws IOException {
        Response<DokumentEntfernenResponseDTO> response = auftragService.dokumentEntfernen(dokumentEntfernenDTO).execute();
        return parseResponse(response);
    }

    @Override
    public ZurueckholenResponseDTO zurueckholen(final ZurueckholenDTO zurueckholenDTO) throws IOException {
        Response<ZurueckholenResponseDTO> response = auftragService.zurueckholen(zurueckholenDTO).execute();
        return parseResponse(response);
    }

    /**
     * Takes the same DTO type and returns the same response type as zurueckholen but calls a
     * separate service method, so the only way to tell the two requests apart is which method the
     * caller invokes.
     */
    @Override
    public ZurueckholenResponseDTO zurueckholenProblemMeldung(final ZurueckholenDTO zurueckholenDTO) throws IOException {
        Response<ZurueckholenResponseDTO> response = auftragService.zurueckholenProblemMeldung(zurueckholenDTO).execute();
        return parseResponse(response);
    }

    @Override
    public AnnehmenResponseDTO annehmen(final AnnehmenDTO annehmenDTO) throws IOException {
        Response<AnnehmenResponseDTO> response = auftragService.annehmen(annehmenDTO).execute();
        return parseResponse(response);
    }

    @Override
    public ZurueckgebenResponseDTO zurueckgeben(final ZurueckgebenDTO zurueckgebenDTO) throws IOException {
        Response<ZurueckgebenResponseDTO> response = auftragService.zurueckgeben(zurueckgebenDTO).execute();
        return parseResponse(response);
    }

    @Override
    public SystemWechselResponseDTO systemWechsel(final SystemWechselDTO systemWechselDTO) throws IOException {
        Response<SystemWechselResponseDTO> response = auftragService.systemWechsel(systemWechselDTO).execute();
        return parseResponse(response);
    }

    @Override
    public AblehnenResponseDTO ablehnen(final AblehnenDTO ablehnenDTO) throws IOException {
        Response<AblehnenResponseDTO> response = auftragService.ablehnen(ablehnenDTO).execute();
        return parseResponse(response);
    }

    @Override
    public ZurBearbeitungResponseDTO zurBearbeitung(final ZurBearbeitungDTO zurBearbeitungDTO) throws IOException {
        Response<ZurBearbeitungResponseDTO> response = auftragService.zurBearbeitung(zurBearbeitungDTO).execute();
        return parseResponse(response);
    }

    @Override
    public AbschlussVorbereitenResponseDTO abschlussVorbereiten(final AbschlussVorbereitenDTO abschlussVorbereitenDTO) throws IOException {
        Response<AbschlussVorbereitenResponseDTO> response = auftragService.abschlussVorbereiten(abschlussVorbereitenDTO).execute();
        return parseResponse(response);
    }

    @Override
    public AbschlussResponseDTO abschluss(final AbschlussDTO abschlussDTO) throws IOException {
        Response<AbschlussResponseDTO> response = auftragService.abschluss(abschlussDTO).execute();
        return parseResponse(response);
    }

    @Override
    public ListTimBewertungResponseDTO listTimBewertungen(final ListTimBewertungDTO listTimBewertungDTO) throws IOException {
        Response<ListTimBewertungResponseDTO> response = auftragService.listTimBewertungen(listTimBewertungDTO).execute();
        return parseResponse(response);
    }

    /**
     * Shares its argument and result types with listTimBewertungen but goes through a distinct
     * service method; choosing the wrong one compiles without error and sends the request to the
     * other endpoint.
     */
    @Override
    public ListTimBewertungResponseDTO listTimBewertungenAbschluss(final ListTimBewertungDTO listTimBewertungDTO) throws IOException {
        Response<ListTimBewertungResponseDTO> response = auftragService.listTimBewertungenAbschluss(listTimBewertungDTO).execute();
        return parseResponse(response);
    }

    @Override
    public TerminBestaetigungResponseDTO terminBestaetigen(final TerminBestaetigungDTO terminBestaetigungDTO) throws IOException {
        Response<TerminBestaetigungResponseDTO> response = auftragService.terminBestaetigen(terminBestaetigungDTO).execute();
        return parseResponse(response);
    }

    @Override
    public ProblemMeldungResponseDTO problemMelden(final ProblemMeldungDTO problemMeldungDTO) throws IOException {
        Response<ProblemMeldungResponseDTO> response = auftragService.problemMelden(problemMeldungDTO).execute();
        return parseResponse(response);
    }

    @Override
    public AuftragBearbeitenResponseDTO bearbeiten(final AuftragBearbeitenDTO dto) throws IOException {
        Response<AuftragBearbeitenResponseDTO> response = auftragService.bearbeiten(dto).execute();
        return parseResponse(response);
    }

    @Override
    public ListSystemeResponseDTO listSysteme(final ListSystemeDTO dto) throws IOException {
        Response<ListSystemeResponseDTO> response = auftragService.listSysteme(dto).execute();
        return parseResponse(response);
    }

    @Override
    public ListMitarbeiterWeitergebenResponseDTO listMitarbeiterWeitergeben(final ListMitarbeiterWeitergebenDTO dto) throws IOException {
        Response<ListMitarbeiterWeitergebenResponseDTO> response = auftragService.listMitarbeiterWeitergeben(dto).execute();
        return parseResponse(response);
    }

    @Override
    public AuftragWeitergebenResponseDTO auftragWeitergeben(final AuftragWeitergebenDTO dto) throws IOException {
        Response<AuftragWeitergebenResponseDTO> response = auftragService.auftragWeitergeben(dto).execute();
        return parseResponse(response);
    }

    @Override
    public InTimBearbeitenResponseDTO inTimBearbeiten(final InTimBearbeitenDTO dto) throws IOException {
        Response<InTimBearbeitenResponseDTO> response = auftragService.inTimBearbeiten(dto).execute();
        return parseResponse(response);
    }

    @Override
    public ZeichenSetzenResponseDTO zeichenSetzen(final ZeichenSetzenDTO dto) throws IOException {
        Response<ZeichenSetzenResponseDTO> response = auftragService.zeichenSetzen(dto).execute();
        return parseResponse(response);
    }

    @Override
    public AuftragsKarteResponseDTO loadAuftragsKarte(final AuftragsKarteDTO dto) throws IOException {
        Response<AuftragsKarteResponseDTO> response = auftragService.loadAuftragsKarte(dto).execute();
        return parseResponse(response);
    }

    @Override
    public InfoCockpitResponseDTO loadCockpitInfo() throws IOException {
        // Takes no input from the caller; the request body is a newly built InfoCockpitDTO holding
        // whatever defaults its constructor sets.
        Response<InfoCockpitResponseDTO> response = auftragService.loadCockpitInfo(new InfoCockpitDTO()).execute();
        return parseResponse(response);
    }

    /**
     * Overloads annehmen above. Java chooses the overload by the argument's static type, so an
     * AnnehmenTeamDTO reaches the team service call and an AnnehmenDTO reaches the single-user
     * one.
     */
    @Override
    public AnnehmenTeamResponseDTO annehmen(AnnehmenTeamDTO annehmenTeamDTO) throws IOException {
        Response<AnnehmenTeamResponseDTO> response = auftragService.annehmen(annehmenTeamDTO).execute();
        return parseResponse(response);
    }

    /**
     * Also an overload, chosen by static type like the team annehmen: an AblehnenTeamDTO selects
     * this variant.
     */
    @Override
    public AblehnenTeamResponseDTO ablehnen(AblehnenTeamDTO ablehnenTeamDTO) throws IOException {
        Response<AblehnenTeamResponseDTO> response = auftragService.ablehnen(ablehnenTeamDTO).execute();
        return parseResponse(response);
    }

    @Override
    public AuftragAnTeamAnbietenResponseDTO anTeamAnbieten(AuftragAnTeamAnbietenDTO auftragAnTeamAnbietenDTO) throws IOException {
        Response<AuftragAnTeamAnbietenResponseDTO> response = auftragService.anTeamAnbieten(auftragAnTeamAnbietenDTO).execute();
        return parseResponse(response);
    }

    @Override
    public ListTeamWeitergebenResponseDTO listTeamWeitergeben(ListTeamWeitergebenDTO listTeamWeitergebenDTO) throws IOException {
        Response<ListTeamWeitergebenResponseDTO> response = auftragService.listTeamWeitergeben(listTeamWeitergebenDTO).execute();
        return parseResponse(response);
    }

    @Override
    public ListProblemeResponseDTO listProbleme(ListProblemeDTO listProblemeDTO) throws IOException {
        Response<ListProblemeResponseDTO> response = auftragService.listProbleme(listProblemeDTO).execute();
        return parseResponse(response);
    }

    /**
     * Streams a document into the caller's stream instead of returning a parsed DTO, and reports
     * transfer progress through listener by way of the inherited copyBody.
     */
    @Override
    public void downloadDocument(final DownloadDokumentDTO dto,
                                 final OutputStream stream,
                                 final TransferProgressListener listener) throws IOException {
        Call<InputStream> call;
        // If the preference holds text, the DTO is ignored and the preference value goes to the
        // service's String overload; otherwise the normal DTO request is built.
        if (StringChecks.hasText(this.preferences.fakeDocumentURL())) {
            call = auftragService.downloadDocument(this.preferences.fakeDocumentURL());
        } else {
            call = auftragService.downloadDocument(dto);
        }

        // The Call is executed only after the branch, so both request variants go through the same
        // status check below.
        Response<InputStream> response = call.execute();
        // isSuccessful is true only for HTTP codes from 200 to 299, and only then is the body
        // copied, so a failed request writes nothing to stream.
        if (response.isSuccessful()) {
            copyBody(response, stream, listener);
        } else {
            // A non-2xx reply becomes an IOException built from code and reason: a 404 with
            // message Not Found gives "404 Not Found".
            throw new IOException(String.format("%s %s", response.code(), response.message()));
        }
    }
}
