/*
 * Declares the mobile server calls: each takes one request DTO, returns a matching response DTO
 * and has IOException as its single checked failure. That signature fits ApiCall.execute, so any
 * call can be wrapped in a lambda and run through RpcExecutor.execute, which turns failures into
 * ErrorHandler callbacks and a null result. The exceptions are loadCockpitInfo, which takes no
 * request, and downloadDocument, which writes its result into a caller-supplied stream instead of
 * returning one.
 */
package app.rpc.handler;

import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsKarteDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsKarteResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DownloadDokumentDTO;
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

import java.io.IOException;
import java.io.OutputStream;

/**
 * Methods are kept in method-name order, with overloads next to each other.
 */
public interface MobileApi {

    /**
     * ablehnen is overloaded on the request type. The compiler picks the variant from the
     * argument's static type, so a DTO held in a variable of a broader type does not compile, and
     * a bare null argument is ambiguous.
     */
    AblehnenResponseDTO ablehnen(final AblehnenDTO request) throws IOException;

    AblehnenTeamResponseDTO ablehnen(final AblehnenTeamDTO request) throws IOException;

    AbschlussResponseDTO abschluss(final AbschlussDTO request) throws IOException;

    /**
     * abschluss and abschlussVorbereiten are separate calls with their own request and response
     * types; nothing in this interface ties one to the other or orders them.
     */
    AbschlussVorbereitenResponseDTO abschlussVorbereiten(final AbschlussVorbereitenDTO request) throws IOException;

    AuftragAnTeamAnbietenResponseDTO anTeamAnbieten(final AuftragAnTeamAnbietenDTO request) throws IOException;

    /**
     * As with ablehnen, annehmen has a plain and a Team variant, chosen at compile time by the
     * argument type.
     */
    AnnehmenResponseDTO annehmen(final AnnehmenDTO request) throws IOException;

    AnnehmenTeamResponseDTO annehmen(AnnehmenTeamDTO request) throws IOException;

    AuftragWeitergebenResponseDTO auftragWeitergeben(final AuftragWeitergebenDTO request) throws IOException;

    AuftragBearbeitenResponseDTO bearbeiten(final AuftragBearbeitenDTO request) throws IOException;

    DokumentEntfernenResponseDTO dokumentEntfernen(final DokumentEntfernenDTO request) throws IOException;

    DokumentZuweisenResponseDTO dokumentZuweisen(final DokumentZuweisenDTO request) throws IOException;

    /**
     * Returns nothing: the downloaded data goes to target, and progress reaches progressListener
     * as a (progress, filesize) pair.
     */
    void downloadDocument(DownloadDokumentDTO downloadData, OutputStream target, TransferProgressListener progressListener) throws IOException;

    InTimBearbeitenResponseDTO inTimBearbeiten(final InTimBearbeitenDTO request) throws IOException;

    ListResponseDTO listAvailableAuftraege(final ListDTO request) throws IOException;

    ListMitarbeiterWeitergebenResponseDTO listMitarbeiterWeitergeben(final ListMitarbeiterWeitergebenDTO request) throws IOException;

    ListProblemeResponseDTO listProbleme(final ListProblemeDTO request) throws IOException;

    ListSystemeResponseDTO listSysteme(final ListSystemeDTO request) throws IOException;

    ListTeamWeitergebenResponseDTO listTeamWeitergeben(final ListTeamWeitergebenDTO request) throws IOException;

    /**
     * listTimBewertungen and listTimBewertungenAbschluss accept and return the same types, so the
     * compiler cannot catch a call to the wrong one; only the method name tells them apart.
     */
    ListTimBewertungResponseDTO listTimBewertungen(final ListTimBewertungDTO request) throws IOException;

    ListTimBewertungResponseDTO listTimBewertungenAbschluss(final ListTimBewertungDTO request) throws IOException;

    AuftragsKarteResponseDTO loadAuftragsKarte(final AuftragsKarteDTO request) throws IOException;

    /**
     * Takes no request DTO, so it wraps as an ApiCall without one being built first.
     */
    InfoCockpitResponseDTO loadCockpitInfo() throws IOException;

    ProblemMeldungResponseDTO problemMelden(final ProblemMeldungDTO request) throws IOException;

    SystemWechselResponseDTO systemWechsel(final SystemWechselDTO request) throws IOException;

    TerminBestaetigungResponseDTO terminBestaetigen(final TerminBestaetigungDTO request) throws IOException;

    ZeichenSetzenResponseDTO zeichenSetzen(final ZeichenSetzenDTO request) throws IOException;

    ZurBearbeitungResponseDTO zurBearbeitung(final ZurBearbeitungDTO request) throws IOException;

    ZurueckgebenResponseDTO zurueckgeben(final ZurueckgebenDTO request) throws IOException;

    /**
     * zurueckholen and zurueckholenProblemMeldung share both request and response types, so as
     * with the two listTimBewertungen calls, picking the right one rests on the name alone.
     */
    ZurueckholenResponseDTO zurueckholen(final ZurueckholenDTO request) throws IOException;

    ZurueckholenResponseDTO zurueckholenProblemMeldung(final ZurueckholenDTO request) throws IOException;

}
