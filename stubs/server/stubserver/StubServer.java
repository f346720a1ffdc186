// Stand-in for the app's back end: a small HTTP server on 127.0.0.1 serving the /operationchannel/android/...
// endpoints with the JSON the app's DTOs read and write. Devices, users, sessions, easy-login codes, orders,
// services and projects live in memory, seeded from stubs/server/seed.json.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import app.order.list.OrderStatus;
import app.order.list.OrderStatusGroups;

public class StubServer {
    /** RpcCodes the stand-in answers with. */
    public static final int OK = 0, INVALID_SESSION_TOKEN = 220, UNKNOWN_MOBILE_DEVICE = 250, DEVICE_DISABLED = 251,
            UNKNOWN_USER = 255, INVALID_PASSWORT = 260, TOO_MANY_INVALID_AUTH_ATTEMPTS = 265, MISSING_PARAMETER = 270,
            INTERNAL_SERVER_ERROR = 500, INVALID_WORKFLOWSTATE_FOR_OPERATION = 515;
    static final int MAX_INVALID_ATTEMPTS = 3;
    static final String PREFIX = "/operationchannel/android";

    final ObjectMapper mapper = new ObjectMapper();
    final Map<String, ObjectNode> devices = new HashMap<>();
    final Map<String, ObjectNode> users = new HashMap<>();
    final Map<String, ObjectNode> sessions = new HashMap<>();
    /** one-way code -> user name once confirmed, "" while it waits */
    final Map<String, String> easyLoginCodes = new HashMap<>();
    final Map<String, Integer> invalidAttempts = new HashMap<>();
    /** path -> how often it was asked */
    final Map<String, Integer> calls = new HashMap<>();
    /** order id -> order (QuaraliaDTO), service id -> service (DienstleistungDTO), project id -> project (ProjektDTO) */
    final Map<Long, ObjectNode> orders = new LinkedHashMap<>();
    final Map<Long, ObjectNode> services = new HashMap<>();
    final Map<Long, ObjectNode> projects = new LinkedHashMap<>();
    /** the order card's parts (DokumentDTO with its stored bytes as "inhalt", BemerkungDTO, HistorienEintragDTO), each with its "quaraliaId" */
    final Map<Long, ObjectNode> documents = new LinkedHashMap<>();
    final ArrayNode remarks, history;
    /** OrderStatusGroups field name -> TeilauftragsVisualisierung of its statuses; the first group a status is in wins */
    ObjectNode visualisations;
    /** status name -> its plain text */
    JsonNode statusTexts;
    /** user name -> ids of the push messages the user has marked read */
    final Map<String, Set<Long>> readPushMessages = new HashMap<>();
    final AtomicLong nextClientId = new AtomicLong(1000), nextDocumentId = new AtomicLong(9000);
    private HttpServer http;

    /** the whole seed, for the parts read where they are used */
    final JsonNode seed;

    public StubServer(File seed) throws IOException {
        JsonNode data = mapper.readTree(seed);
        this.seed = data;
        data.path("devices").forEach(d -> devices.put(d.path("deviceIdentifier").asText(), (ObjectNode) d.deepCopy()));
        data.path("users").forEach(u -> users.put(u.path("benutzername").asText(), (ObjectNode) u.deepCopy()));
        data.path("auftraege").forEach(o -> orders.put(o.path("id").asLong(), (ObjectNode) o.deepCopy()));
        data.path("dienstleistungen").forEach(d -> services.put(d.path("id").asLong(), (ObjectNode) d.deepCopy()));
        data.path("projekte").forEach(p -> projects.put(p.path("id").asLong(), (ObjectNode) p.deepCopy()));
        visualisations = (ObjectNode) data.path("visualisierungen").deepCopy();
        statusTexts = data.path("statusTexte");
        orders.values().forEach(o -> setStatus(o, OrderStatus.valueOf(o.path("status").asText())));
        data.path("dokumente").forEach(d -> documents.put(d.path("id").asLong(), (ObjectNode) d.deepCopy()));
        remarks = data.path("bemerkungen").isArray() ? (ArrayNode) data.path("bemerkungen").deepCopy() : mapper.createArrayNode();
        history = data.path("historie").isArray() ? (ArrayNode) data.path("historie").deepCopy() : mapper.createArrayNode();
    }

    public StubServer() throws IOException {
        this(new File("stubs/server/seed.json"));
    }

    /** Starts on 127.0.0.1 at the given port (0: any free one); answers the base URL. */
    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PREFIX + "/", this::handle);
        http.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Not synchronized: stopping waits for a request in progress, which needs the lock. */
    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** Confirms a waiting one-way code for a user, as the agent does on another device. */
    public synchronized void confirmEasyLogin(String loginCode, String benutzername) {
        if (!easyLoginCodes.containsKey(loginCode) || !users.containsKey(benutzername)) {
            throw new IllegalArgumentException("unknown code or user");
        }
        easyLoginCodes.put(loginCode, benutzername);
    }

    public synchronized void setDeviceDisabled(String deviceIdentifier, boolean disabled) {
        devices.get(deviceIdentifier).put("disabled", disabled);
    }

    public synchronized boolean isRegistered(String deviceIdentifier) {
        return devices.containsKey(deviceIdentifier);
    }

    /** The seeded order with the given id (changes to it show in the next answers). */
    public synchronized ObjectNode order(long id) {
        return orders.get(id);
    }

    /** How often a path (e.g. "/auftraege/list") was asked so far. */
    public synchronized int calls(String path) {
        return calls.getOrDefault(path, 0);
    }

    public synchronized String pendingEasyLoginCode() {
        return easyLoginCodes.entrySet().stream().filter(e -> e.getValue().isEmpty())
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }

    /** Test helper: opens a session for a user as a login would; answers its token. */
    public synchronized String sessionFor(String benutzername) {
        return signIn(users.get(benutzername), ok()).path("token").asText();
    }

    /** The ids of the push messages a user has marked read (push/markAsRead). */
    public synchronized Set<Long> readPushMessages(String benutzername) {
        return new HashSet<>(readPushMessages.getOrDefault(benutzername, new HashSet<>()));
    }

    /**
     * Test helper: the "data" value of a push message (PushableData, pushDataTyp "auftragHinzugefuegt")
     * announcing a new order, as the push service hands it to the app.
     */
    public String pushNewOrder(long messageId, long quaraliaId, String dienstleistung, String plz, String ort) {
        ObjectNode data = pushData("auftragHinzugefuegt", messageId);
        data.putObject("quaralia").put("id", quaraliaId).put("auftragId", quaraliaId)
                .putObject("standort").put("plz", plz).put("ort", ort);
        data.putObject("dienstleistung").put("id", quaraliaId).put("name", dienstleistung);
        data.putObject("projekt").put("id", 1).put("name", "Projekt");
        return data.toString();
    }

    /** Test helper: the "data" value of a message on a changed order (pushDataTyp "nachricht"). */
    public String pushChangedOrder(long messageId, long quaraliaId, String betreff, String nachricht) {
        return pushData("nachricht", messageId).put("quaraliaId", quaraliaId).put("betreff", betreff)
                .put("nachricht", nachricht).put("typ", "Allgemein").toString();
    }

    /** Test helper: the "data" value of a message on an order that vanished (pushDataTyp "auftragEntfernt"). */
    public String pushVanishedOrder(long messageId, long quaraliaId) {
        return pushData("auftragEntfernt", messageId).put("quaraliaId", quaraliaId).toString();
    }

    ObjectNode pushData(String pushDataTyp, long messageId) {
        return mapper.createObjectNode().put("pushDataTyp", pushDataTyp).put("id", messageId)
                .put("timestamp", System.currentTimeMillis());
    }

    private void handle(HttpExchange exchange) throws IOException {
        ObjectNode answer;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            synchronized (this) {
                calls.merge(path, 1, Integer::sum);
                JsonNode request = path.equals("/files/upload") ? null : mapper.readTree(body);
                answer = path.equals("/files/upload")
                        ? upload(exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"), body)
                        : route(path, request == null ? mapper.createObjectNode() : request);
            }
        } catch (RuntimeException e) {
            answer = error(INTERNAL_SERVER_ERROR, String.valueOf(e));
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        boolean raw = exchange.getRequestURI().getPath().endsWith("/auftraege/downloadDokument") && answer.path("code").asInt() == OK;
        byte[] body = raw ? answer.path("inhalt").binaryValue() : mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().add("Content-Type", raw ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    ObjectNode route(String path, JsonNode request) {
        if (request.path("deviceIdentifier").asText("").isEmpty() || request.path("locale").asText("").isEmpty()) {
            return error(MISSING_PARAMETER, "deviceIdentifier and locale are required");
        }
        String device = request.path("deviceIdentifier").asText();
        if (path.equals("/auth/register")) {
            return register(device);
        }
        ObjectNode deviceError = checkDevice(device);
        if (deviceError != null) {
            return deviceError;
        }
        switch (path) {
            case "/system/update":
                return ok().put("version", "1.0").put("channel", "stable");
            case "/auth/login":
                return login(request.path("benutzername").asText(""), request.path("passwort").asText(""));
            case "/auth/easyLogin":
                return easyLogin(request.path("loginCode").asText(""));
        }
        ObjectNode user = sessions.get(request.path("token").asText(""));
        if (user == null) {
            return error(INVALID_SESSION_TOKEN, "invalid session token");
        }
        switch (path) {
            case "/auth/logout":
                sessions.remove(request.path("token").asText());
                return ok();
            case "/auth/keepAlive":
                return ok();
            case "/auftraege/list":
                return listOrders(user.path("benutzerId").asLong(), request);
            case "/auftraege/infoCockpit":
                return infoCockpit(user.path("benutzerId").asLong());
            case "/auftraege/auftragsKarte":
                return orderCard(request.path("quaraliaId").asLong());
            case "/auftraege/downloadDokument":
                ObjectNode document = documents.get(request.path("dokumentId").asLong());
                return document == null ? null : ok().put("inhalt", bytes(document));
            case "/workflow/agents/bearbeiten":
                return edit(request, user);
            case "/workflow/agents/dokumentZuweisen":
                return assignDocument(request, user);
            case "/workflow/agents/dokumentEntfernen":
                return removeDocument(request, user);
            case "/workflow/agents/listTimBewertungen":
                return ratings(quaraliaId(request));
            case "/workflow/agents/inTimBearbeiten":
                return editRating(request, user);
            case "/workflow/agents/listProbleme":
                return ok().set("probleme", seed.path("probleme"));
            case "/workflow/agents/problemMeldung":
                return reportProblem(request, user);
            case "/workflow/agents/zeichenSetzen":
                ObjectNode signed = orders.get(request.path("ids").path(0).asLong());
                if (signed == null || signed.path("benutzerId").asLong(-1) != user.path("benutzerId").asLong()) {
                    return error(INVALID_WORKFLOWSTATE_FOR_OPERATION, "not the user's own order");
                }
                signed.put("zeichenAgent", request.path("zeichen").asText(""));
                return ok();
            case "/workflow/agents/listSysteme":
                return ok().set("systeme", seed.path("systeme"));
            case "/workflow/agents/zurBearbeitung":
                return workOnSystem(request, user, "AGENT_BEGINNT_ARBEIT");
            case "/workflow/agents/systemWechsel":
                return workOnSystem(request, user, "AGENT_WECHSELT_SYSTEM");
            case "/workflow/agents/abschlussVorbereiten":
                return orders.containsKey(quaraliaId(request)) ? ok().setAll((ObjectNode) seed.path("abschluss"))
                        : error(MISSING_PARAMETER, "unknown order " + request.path("ids"));
            case "/workflow/agents/listTimBewertungenAbschluss":
                return ok().set("bewertungen", seed.path("timBewertungenAbschluss"));
            case "/workflow/agents/abschluss":
                return finish(request, user);
            case "/workflow/agents/annehmen":
                return accept(request, user);
            case "/workflow/agents/ablehnen":
                return workflow(request, user, request.hasNonNull("bemerkung") ? "VOM_MITARBEITER_ABGELEHNT" : "VOM_MITARBEITER_ABGEWUNKEN", null);
            case "/workflow/agents/terminBestaetigung":
                return confirmAppointment(request, user);
            case "/workflow/agents/listMitarbeiterWeitergeben":
                return colleagues(user);
            case "/workflow/agents/auftragWeitergeben":
                return workflow(request, user, "VOM_MITARBEITER_WEITERGEGEBEN", null);
            case "/workflow/agents/listTeamWeitergeben":
                return teams(user);
            case "/workflow/agents/auftragAnTeamAnbieten":
                return offerToTeam(request, user);
            case "/workflow/agents/annehmenTeam":
                return workflow(request, user, "VON_TEAM_ANGENOMMEN", null);
            case "/workflow/agents/ablehnenTeam":
                return workflow(request, user, "VON_TEAM_ABGELEHNT", null);
            case "/workflow/agents/zurueckholenProblemMeldung":
                return workflow(request, user, "VOM_MITARBEITER_PROBLEM_ZURUECKGEZOGEN", null);
            case "/workflow/agents/zurueckholen":
                return workflow(request, user, "VOM_MITARBEITER_ZURUECKGEHOLT", null);
            case "/workflow/agents/zurueckgeben":
                return workflow(request, user, "VOM_MITARBEITER_WIEDER_ABGEGEBEN", null);
            case "/push/markAsRead":
                request.path("ids").forEach(id -> readPushMessages
                        .computeIfAbsent(user.path("benutzername").asText(), u -> new HashSet<>()).add(id.asLong()));
                return ok();
        }
        return null;
    }

    /**
     * The agent's workflow, one row per OrderEvent the app registers a handler for: the OrderStatusGroups
     * (or single statuses) it is offered in, the status it leads to ("" keeps the status, "-" goes back to the
     * one before) and its plain text. The transitions an order offers follow from its status.
     */
    static final String[][] WORKFLOW = {
            {"VOM_MITARBEITER_ANGENOMMEN", "VEROEFFENTLICHT agentReserviert", "ANGENOMMEN", "Annehmen"},
            {"VOM_MITARBEITER_RESERVIERT", "schwerVermittelbar", "RESERVIERT", "Reservieren"},
            {"VOM_MITARBEITER_ABGEWUNKEN", "ANGEBOTEN", "VEROEFFENTLICHT", "Abwinken"},
            {"VOM_MITARBEITER_ABGELEHNT", "agentReserviert", "VEROEFFENTLICHT", "Ablehnen"},
            {"VON_MITARBEITER_TERMIN_BESTAETIGT", "agentTerminvereinbarung", "ANGENOMMEN", "Termin bestätigen"},
            {"AGENT_BEGINNT_ARBEIT", "agentAngenommen", "IN_BEARBEITUNG_AGENT", "Arbeit beginnen"},
            {"AGENT_WECHSELT_SYSTEM", "agentInBearbeitung", "", "System wechseln"},
            {"AGENT_BEARBEITET_AUFTRAG", "agentInBearbeitung", "", "Bearbeiten"},
            {"AGENT_BEENDET_ARBEIT", "agentInBearbeitung", "ZUR_QUALITAETS_UEBERPRUEFUNG", "Arbeit beenden"},
            {"VOM_MITARBEITER_WIEDER_ABGEGEBEN", "agentZurueckgeben", "VEROEFFENTLICHT", "Zurückgeben"},
            {"VOM_MITARBEITER_WEITERGEGEBEN", "agentAngenommen", "", "Weitergeben"},
            {"AN_TEAM_ANGEBOTEN", "agentAngenommen", "ANGEBOTEN_TEAM", "Team anbieten"},
            {"VON_TEAM_ANGENOMMEN", "ANGEBOTEN_TEAM", "ANGENOMMEN", "Als Team annehmen"},
            {"VON_TEAM_ABGELEHNT", "ANGEBOTEN_TEAM", "-", "Als Team ablehnen"},
            {"VOM_MITARBEITER_GEMELDET", "agentAngenommen agentTerminvereinbarung agentInBearbeitung", "PROBLEM_MIT_AUFTRAG", "Problem melden"},
            {"VOM_MITARBEITER_PROBLEM_ZURUECKGEZOGEN", "agentenProblemGemeldet", "-", "Problem zurückziehen"},
            {"VOM_MITARBEITER_ZURUECKGEHOLT", "qualityGate", "IN_BEARBEITUNG_AGENT", "Zurückholen"},
    };

    /** Whether the status lies in one of the space-separated OrderStatusGroups fields or status names. */
    static boolean in(OrderStatus status, String groups) {
        for (String group : groups.split(" ")) {
            try {
                if (group.equals(status.name()) || Character.isLowerCase(group.charAt(0))
                        && status.equalsAny((OrderStatus[]) OrderStatusGroups.class.getField(group).get(null))) {
                    return true;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no status group " + group, e);
            }
        }
        return false;
    }

    /** Sets the order's status and the transitions (TransitionDTO) it then offers. */
    public synchronized void setStatus(ObjectNode order, OrderStatus status) {
        order.put("status", status.name()).put("statusPlaintext", statusTexts.path(status.name()).asText(status.name()));
        ArrayNode offered = order.putArray("moegliche_uebergaenge");
        for (String[] row : WORKFLOW) {
            if (in(status, row[1])) {
                offered.addObject().put("typ", "Agents").put("uebergang", row[0]).put("uebergangPlaintext", row[3]);
            }
        }
    }

    /**
     * Applies an agent's transition (OrderEvent name) to each order of the request's "ids" (or its "quaraliaId"):
     * only one the order offers, and an order that someone holds only by that user, else 515. The order gets the
     * row's status; who holds it then follows OrderStatus: an agent's status (klebtAmAgenten) stays with the user,
     * or the request's "benutzerId" for a hand-over or team offer, or the offering user when the team declines;
     * a status that keeps its last user (besitztLetztenBenutzer) keeps the holder; any other frees the order.
     * A "bemerkung" is kept as the order's "ablehnungsgrund" on rejection, else as its "bemerkungAgent".
     * Answers the changed orders (QuaraliaDTO with their visualisation).
     */
    ArrayNode transition(JsonNode request, ObjectNode user, String uebergang) {
        String[] row = Arrays.stream(WORKFLOW).filter(r -> r[0].equals(uebergang)).findFirst().get();
        long benutzerId = user.path("benutzerId").asLong();
        ArrayNode ids = request.has("ids") ? (ArrayNode) request.path("ids") : mapper.createArrayNode().add(request.path("quaraliaId"));
        ArrayNode changed = mapper.createArrayNode();
        for (JsonNode id : ids) {
            ObjectNode order = orders.get(id.asLong());
            boolean offered = false;
            for (JsonNode t : order == null ? mapper.createArrayNode() : order.path("moegliche_uebergaenge")) {
                offered |= t.path("uebergang").asText().equals(uebergang);
            }
            if (!offered || order.hasNonNull("benutzerId") && order.path("benutzerId").asLong() != benutzerId) {
                return null;
            }
            OrderStatus before = OrderStatus.valueOf(order.path("status").asText());
            OrderStatus after = row[2].isEmpty() ? before : row[2].equals("-")
                    ? OrderStatus.valueOf(order.path("statusVorher").asText()) : OrderStatus.valueOf(row[2]);
            long holder = request.has("benutzerId") ? request.path("benutzerId").asLong()
                    : uebergang.equals("VON_TEAM_ABGELEHNT") ? order.path("anbieterId").asLong() : benutzerId;
            order.put("statusVorher", before.name());
            if (uebergang.equals("AN_TEAM_ANGEBOTEN")) {
                order.put("anbieterId", benutzerId);
            }
            setStatus(order, after);
            if (after.equalsAny(OrderStatusGroups.klebtAmAgenten)) {
                order.put("benutzerId", holder);
            } else if (!OrderStatus.besitztLetztenBenutzer(new OrderStatus[] {after})) {
                order.remove("benutzerId");
            }
            if (request.hasNonNull("bemerkung")) {
                order.put(uebergang.endsWith("_ABGELEHNT") ? "ablehnungsgrund" : "bemerkungAgent",
                        request.path("bemerkung").asText());
            }
            changed.add(order.deepCopy().set("visualisierung", visualisation(order)));
        }
        return changed;
    }

    /** Answers ok with the changed orders under the given name, or 515 when the transition is not allowed. */
    ObjectNode workflow(JsonNode request, ObjectNode user, String uebergang, String name) {
        ArrayNode changed = transition(request, user, uebergang);
        if (changed == null) {
            return error(INVALID_WORKFLOWSTATE_FOR_OPERATION, uebergang + " not allowed for " + request);
        }
        ObjectNode answer = ok();
        if (name != null) {
            answer.set(name, changed);
        }
        return answer;
    }

    /** annehmen: the server decides from the order whether it is accepted or (hard to place ones) reserved. */
    ObjectNode accept(JsonNode request, ObjectNode user) {
        ObjectNode order = orders.get(quaraliaId(request));
        boolean reserve = order != null && in(OrderStatus.valueOf(order.path("status").asText()), "schwerVermittelbar");
        ObjectNode answer = workflow(request, user, reserve ? "VOM_MITARBEITER_RESERVIERT" : "VOM_MITARBEITER_ANGENOMMEN", reserve ? "reserviert" : "angenommen");
        if (answer.path("code").asInt() == OK) {
            answer.putArray(reserve ? "angenommen" : "reserviert");
        }
        return answer;
    }

    /**
     * terminBestaetigung: date (yyyy-MM-dd), time (HH:mm:ss) and contact person are required; the order goes on
     * and keeps the appointment as its "termin" (that local time in the stand-in's zone) and "ansprechpartner".
     */
    ObjectNode confirmAppointment(JsonNode request, ObjectNode user) {
        if (request.path("localDate").asText("").isEmpty() || request.path("localTime").asText("").isEmpty()
                || request.path("ansprechpartner").asText("").isEmpty()) {
            return error(MISSING_PARAMETER, "localDate, localTime and ansprechpartner are required");
        }
        Instant termin = java.time.LocalDateTime.parse(request.path("localDate").asText() + "T" + request.path("localTime").asText())
                .atZone(java.time.ZoneId.systemDefault()).toInstant();
        ObjectNode answer = workflow(request, user, "VON_MITARBEITER_TERMIN_BESTAETIGT", null);
        if (answer.path("code").asInt() == OK) {
            orders.get(quaraliaId(request)).put("termin", termin.toString())
                    .put("ansprechpartner", request.path("ansprechpartner").asText());
        }
        return answer;
    }

    /** A user as BenutzerDTO (its id is the user's benutzerId). */
    ObjectNode benutzer(JsonNode user) {
        return mapper.createObjectNode().put("id", user.path("benutzerId").asLong())
                .put("vorname", user.path("vorname").asText()).put("nachname", user.path("nachname").asText());
    }

    /** listMitarbeiterWeitergeben: the other users, to hand an order on to. */
    ObjectNode colleagues(ObjectNode user) {
        ObjectNode answer = ok();
        ArrayNode list = answer.putArray("mitarbeiter");
        users.values().stream().filter(u -> u.path("benutzerId").asLong() != user.path("benutzerId").asLong())
                .sorted((a, b) -> Long.compare(a.path("benutzerId").asLong(), b.path("benutzerId").asLong()))
                .forEach(u -> list.add(benutzer(u)));
        return answer;
    }

    /** listTeamWeitergeben: the teams of seed "teams" (OrganisationDTO) with their members other than the user. */
    ObjectNode teams(ObjectNode user) {
        ObjectNode answer = ok();
        ArrayNode list = answer.putArray("organisationen");
        seed.path("teams").forEach(team -> {
            ArrayNode members = list.addObject().put("id", team.path("id").asLong()).put("name", team.path("name").asText())
                    .putArray("benutzer");
            team.path("benutzerIds").forEach(id -> users.values().stream()
                    .filter(u -> u.path("benutzerId").asLong() == id.asLong() && id.asLong() != user.path("benutzerId").asLong())
                    .forEach(u -> members.add(benutzer(u))));
        });
        return answer;
    }

    /** auftragAnTeamAnbieten: offers the order to the chosen member for "anbieteDauer", which the order keeps. */
    ObjectNode offerToTeam(JsonNode request, ObjectNode user) {
        ObjectNode answer = workflow(request, user, "AN_TEAM_ANGEBOTEN", null);
        if (answer.path("code").asInt() == OK) {
            orders.get(quaraliaId(request)).set("anbieteDauer", request.path("anbieteDauer"));
        }
        return answer;
    }

    ObjectNode register(String device) {
        ObjectNode known = devices.get(device);
        if (known != null && known.path("disabled").asBoolean()) {
            return error(DEVICE_DISABLED, "device disabled");
        }
        long clientId = nextClientId.incrementAndGet();
        ObjectNode entry = mapper.createObjectNode().put("deviceIdentifier", device).put("clientId", clientId);
        devices.put(device, entry);
        return ok().put("clientId", clientId).put("uuid", UUID.randomUUID().toString());
    }

    ObjectNode checkDevice(String device) {
        ObjectNode known = devices.get(device);
        if (known == null) {
            return error(UNKNOWN_MOBILE_DEVICE, "unknown device");
        }
        return known.path("disabled").asBoolean() ? error(DEVICE_DISABLED, "device disabled") : null;
    }

    ObjectNode login(String benutzername, String passwort) {
        ObjectNode user = users.get(benutzername);
        if (user == null) {
            return error(UNKNOWN_USER, "unknown user");
        }
        int attempts = invalidAttempts.getOrDefault(benutzername, 0);
        if (attempts >= MAX_INVALID_ATTEMPTS) {
            return error(TOO_MANY_INVALID_AUTH_ATTEMPTS, "too many invalid attempts");
        }
        if (!user.path("passwort").asText().equals(passwort)) {
            invalidAttempts.put(benutzername, attempts + 1);
            return error(INVALID_PASSWORT, "invalid password");
        }
        invalidAttempts.remove(benutzername);
        return signIn(user, ok());
    }

    ObjectNode easyLogin(String loginCode) {
        String confirmedFor = easyLoginCodes.get(loginCode);
        if (confirmedFor == null) {
            String code = String.format("%06d", (int) (Math.random() * 1_000_000));
            easyLoginCodes.put(code, "");
            return ok().put("loginCode", code);
        }
        if (confirmedFor.isEmpty()) {
            return ok().put("loginCode", loginCode);
        }
        easyLoginCodes.remove(loginCode);
        return signIn(users.get(confirmedFor), ok().put("loginCode", loginCode));
    }

    ObjectNode signIn(ObjectNode user, ObjectNode answer) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return answer.put("token", token).put("benutzerId", user.path("benutzerId").asLong())
                .put("vorname", user.path("vorname").asText()).put("nachname", user.path("nachname").asText());
    }

    /**
     * zurBearbeitung, systemWechsel: applies the transition and sets the chosen system (one of the seed's "systeme",
     * by "systemId") as the order's "system"; an unknown system is refused.
     */
    ObjectNode workOnSystem(JsonNode request, ObjectNode user, String uebergang) {
        JsonNode system = null;
        for (JsonNode s : seed.path("systeme")) {
            system = s.path("id").asLong() == request.path("systemId").asLong(-1) ? s : system;
        }
        if (system == null) {
            return error(MISSING_PARAMETER, "unknown system " + request.path("systemId"));
        }
        ObjectNode answer = workflow(request, user, uebergang, null);
        if (answer.path("code").asInt() == OK) {
            orders.get(quaraliaId(request)).set("system", system.deepCopy());
        }
        return answer;
    }

    /**
     * abschluss: a required remark (seed "abschluss".bemerkungVerpflichtend) must not be blank; applies
     * AGENT_BEENDET_ARBEIT, keeps the survey answers, billed extra services and rating id on the order and assigns
     * the sent documents to it.
     */
    ObjectNode finish(JsonNode request, ObjectNode user) {
        if (seed.path("abschluss").path("bemerkungVerpflichtend").asBoolean() && request.path("bemerkung").asText("").isBlank()) {
            return error(MISSING_PARAMETER, "bemerkung is required");
        }
        ObjectNode answer = workflow(request, user, "AGENT_BEENDET_ARBEIT", null);
        if (answer.path("code").asInt() == OK) {
            long id = quaraliaId(request);
            ObjectNode order = orders.get(id);
            order.set("fragenkatalog", request.get("fragenkatalog"));
            order.set("zusatzdienstleistungen", request.get("zusatzdienstleistungen"));
            order.set("timBewertungId", request.get("timBewertungId"));
            request.path("dokumente").forEach(d -> {
                if (documents.containsKey(d.path("id").asLong())) {
                    documents.get(d.path("id").asLong()).put("quaraliaId", id);
                }
            });
        }
        return answer;
    }

    /**
     * The agent's lists: published = nobody's order in a published status; own = the user's order in an own status;
     * needs attention = the user's order whose answer is due (offered, reserved or appointment to arrange). Then the
     * text filter (any text of the order or its service) and, with coordinates and umkreis (km), the distance.
     */
    ObjectNode listOrders(long benutzerId, JsonNode request) {
        String type = request.path("listenTyp").asText("");
        OrderStatus[] statuses;
        switch (type) {
            case "AgentVeroeffentlichteAuftraege":
                statuses = OrderStatusGroups.agentVeroeffentlicht;
                break;
            case "AgentEigeneAuftraege":
                statuses = OrderStatusGroups.agentEigeneAuftraege;
                break;
            case "AgentBedarfAufmerksamkeit":
                statuses = OrderStatusGroups.combine(OrderStatusGroups.agentBefristet, OrderStatusGroups.agentReserviert);
                break;
            default:
                return error(MISSING_PARAMETER, "unknown listenTyp " + type);
        }
        boolean published = type.equals("AgentVeroeffentlichteAuftraege");
        String text = request.path("textFilter").asText("").toLowerCase(Locale.ROOT);
        JsonNode here = request.path("koordinaten");
        // AuftragsListeDTO is a PushableData: Jackson names its type
        ObjectNode result = mapper.createObjectNode().put("pushDataTyp", "AuftragsListeDTO");
        ArrayNode list = result.putArray("auftraege");
        ObjectNode usedServices = result.putObject("dienstleistungen");
        ObjectNode usedProjects = result.putObject("projekte");
        for (ObjectNode order : orders.values()) {
            ObjectNode service = services.get(order.path("dienstleistungId").asLong());
            boolean mine = order.path("benutzerId").asLong(-1) == benutzerId;
            if (!OrderStatus.valueOf(order.path("status").asText()).equalsAny(statuses)
                    || (published ? order.hasNonNull("benutzerId") : !mine)
                    || !text.isEmpty() && !texts(order, new StringBuilder()).append(texts(service, new StringBuilder())).toString().contains(text)
                    || here.has("gps_breitengrad") && request.hasNonNull("umkreis")
                    && distanceKm(here, order.path("standort").path("koordinaten")) > request.path("umkreis").asInt()) {
                continue;
            }
            list.add(order.deepCopy().set("visualisierung", visualisation(order)));
            usedServices.set(service.path("id").asText(), service);
            usedProjects.set(service.path("projektId").asText(), projects.get(service.path("projektId").asLong()));
        }
        ObjectNode answer = ok();
        answer.set("result", result);
        return answer.put("timestamp", System.currentTimeMillis());
    }

    /** AuftragsKarteResponseDTO: the order with its service, project, documents (without their bytes), remarks and history. */
    ObjectNode orderCard(long quaraliaId) {
        ObjectNode order = orders.get(quaraliaId);
        if (order == null) {
            return error(MISSING_PARAMETER, "unknown order " + quaraliaId);
        }
        ObjectNode service = services.get(order.path("dienstleistungId").asLong());
        ObjectNode answer = ok();
        answer.set("quaralia", order.deepCopy().set("visualisierung", visualisation(order)));
        answer.set("dienstleistung", service);
        answer.set("projekt", projects.get(service.path("projektId").asLong()));
        ArrayNode docs = answer.putArray("auftragsdokumente");
        documents.values().stream().filter(d -> d.path("quaraliaId").asLong() == quaraliaId).forEach(d -> docs.add(document(d)));
        ArrayNode notes = answer.putArray("bemerkungen");
        remarks.forEach(r -> {
            if (r.path("quaraliaId").asLong() == quaraliaId) {
                ObjectNode remark = ((ObjectNode) r.deepCopy()).without(Arrays.asList("quaraliaId", "dokumentId"));
                if (documents.containsKey(r.path("dokumentId").asLong(-1))) {
                    remark.set("dokument", document(documents.get(r.path("dokumentId").asLong())));
                }
                notes.add(remark);
            }
        });
        ArrayNode entries = answer.putArray("historie");
        history.forEach(h -> {
            if (h.path("quaraliaId").asLong() == quaraliaId) {
                entries.add(((ObjectNode) h.deepCopy()).without("quaraliaId"));
            }
        });
        return answer;
    }

    /** DokumentDTO of a stored document: its size is that of its bytes. */
    ObjectNode document(ObjectNode stored) {
        return ((ObjectNode) stored.deepCopy().without(Arrays.asList("quaraliaId", "inhalt")))
                .put("dateigroesse", bytes(stored).length);
    }

    /** The stored bytes of a document: uploaded ones as they came, seeded ones as their UTF-8 text. */
    static byte[] bytes(JsonNode stored) {
        try {
            return stored.path("inhalt").isBinary() ? stored.path("inhalt").binaryValue()
                    : stored.path("inhalt").asText().getBytes(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * files/upload: a multipart body whose part "file" carries the file (its name and type in the part's headers);
     * token and deviceIdentifier come in the query. Stores the bytes as a new document, not yet assigned to an
     * order, and answers its DokumentDTO (the app's upload expects it bare, without a response code).
     */
    ObjectNode upload(String query, String contentType, byte[] body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        if (checkDevice(params.getOrDefault("deviceIdentifier", "")) != null || !sessions.containsKey(params.getOrDefault("token", ""))) {
            return null;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary), headersEnd = text.indexOf("\r\n\r\n", start);
        int end = text.indexOf("\r\n" + boundary, headersEnd);
        if (start < 0 || headersEnd < 0 || end < 0) {
            return null;
        }
        String headers = text.substring(start, headersEnd);
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
        String titel = name.find() ? name.group(1) : "upload";
        long id = nextDocumentId.incrementAndGet();
        ObjectNode stored = mapper.createObjectNode().put("id", id).put("titel", titel)
                .put("dateiformat", titel.contains(".") ? titel.substring(titel.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "")
                .put("hash", Integer.toHexString(Arrays.hashCode(Arrays.copyOfRange(body, headersEnd + 4, end))))
                .put("inhalt", Arrays.copyOfRange(body, headersEnd + 4, end));
        documents.put(id, stored);
        return document(stored);
    }

    /** Test helper: the last stored document of the given file format, or null. */
    public synchronized ObjectNode document(String dateiformat) {
        return documents.values().stream().filter(d -> d.path("dateiformat").asText().equals(dateiformat)).reduce((a, b) -> b).orElse(null);
    }

    /** Test helper: the stored documents (with their bytes as "inhalt") the order holds. */
    public synchronized java.util.List<ObjectNode> documents(long quaraliaId) {
        return documents.values().stream().filter(d -> d.path("quaraliaId").asLong() == quaraliaId).collect(java.util.stream.Collectors.toList());
    }

    /** The order a request names: its first of "ids", or its "quaraliaId". */
    static long quaraliaId(JsonNode request) {
        return request.has("ids") ? request.path("ids").path(0).asLong() : request.path("quaraliaId").asLong();
    }

    /** The user's own order of the request, or null. */
    ObjectNode ownOrder(JsonNode request, ObjectNode user) {
        ObjectNode order = orders.get(quaraliaId(request));
        return order != null && order.path("benutzerId").asLong(-1) == user.path("benutzerId").asLong() ? order : null;
    }

    /**
     * bearbeiten (AGENT_BEARBEITET_AUFTRAG): the order's working system ("system" of the order), its documents
     * without a category and the document categories (seed "dokumentKategorien", with their bounds) each with the
     * order's documents in it.
     */
    ObjectNode edit(JsonNode request, ObjectNode user) {
        ObjectNode answer = workflow(request, user, "AGENT_BEARBEITET_AUFTRAG", null);
        if (answer.path("code").asInt() != OK) {
            return answer;
        }
        long quaraliaId = quaraliaId(request);
        answer.set("system", orders.get(quaraliaId).get("system"));
        ArrayNode uncategorised = answer.putArray("dokumente");
        ArrayNode categories = answer.putArray("kategorien");
        seed.path("dokumentKategorien").forEach(k -> categories.add(k.deepCopy()));
        categories.forEach(k -> ((ObjectNode) k).putArray("dokumente"));
        documents.values().stream().filter(d -> d.path("quaraliaId").asLong() == quaraliaId).forEach(d -> {
            JsonNode category = null;
            for (JsonNode k : categories) {
                category = k.path("id").asLong() == d.path("kategorieId").asLong(-1) ? k : category;
            }
            (category == null ? uncategorised : (ArrayNode) category.path("dokumente")).add(document(d));
        });
        return answer;
    }

    /** dokumentZuweisen: an uploaded document goes to the user's own order, into the category it names. */
    ObjectNode assignDocument(JsonNode request, ObjectNode user) {
        ObjectNode order = ownOrder(request, user);
        ObjectNode stored = documents.get(request.path("dokument").path("id").asLong());
        if (order == null || stored == null) {
            return error(INVALID_WORKFLOWSTATE_FOR_OPERATION, "no own order or no such document");
        }
        stored.put("quaraliaId", order.path("id").asLong()).set("kategorieId", request.path("dokument").get("kategorieId"));
        return (ObjectNode) ok().set("dokument", document(stored));
    }

    /** dokumentEntfernen: the document leaves the user's own order (and its category). */
    ObjectNode removeDocument(JsonNode request, ObjectNode user) {
        ObjectNode order = ownOrder(request, user);
        ObjectNode stored = documents.get(request.path("dokumentId").asLong());
        if (order == null || stored == null || stored.path("quaraliaId").asLong() != order.path("id").asLong()) {
            return error(INVALID_WORKFLOWSTATE_FOR_OPERATION, "no such document on the own order");
        }
        stored.remove(Arrays.asList("quaraliaId", "kategorieId"));
        return ok();
    }

    /** listTimBewertungen: the ratings of the external rating app on the order (seed "timBewertungen"). */
    ObjectNode ratings(long quaraliaId) {
        ObjectNode answer = ok();
        ArrayNode list = answer.putArray("bewertungen");
        seed.path("timBewertungen").forEach(b -> {
            if (b.path("quaraliaId").asLong() == quaraliaId) {
                list.add(((ObjectNode) b.deepCopy()).without("quaraliaId"));
            }
        });
        return answer;
    }

    /**
     * inTimBearbeiten: the user's own order is worked on in the rating app; answers the chosen rating of the order,
     * or for none (id 0) a new one on the order's site.
     */
    ObjectNode editRating(JsonNode request, ObjectNode user) {
        ObjectNode order = ownOrder(request, user);
        if (order == null) {
            return error(INVALID_WORKFLOWSTATE_FOR_OPERATION, "not the user's own order");
        }
        JsonNode rating = null;
        for (JsonNode b : ratings(order.path("id").asLong()).path("bewertungen")) {
            rating = b.path("bewertungId").asLong() == request.path("timBewertungId").asLong() ? b : rating;
        }
        if (rating == null) {
            rating = mapper.createObjectNode().put("bewertungId", nextDocumentId.incrementAndGet())
                    .put("standort", order.path("standort").path("name").asText()).put("status", "neu");
        }
        order.put("timBewertungId", rating.path("bewertungId").asLong());
        return (ObjectNode) ok().set("bewertung", rating);
    }

    /**
     * problemMeldung (VOM_MITARBEITER_GEMELDET): the problem (seed "probleme"; a remark when it demands one) is kept
     * as the order's "problemId", the uploaded documents are attached to the order.
     */
    ObjectNode reportProblem(JsonNode request, ObjectNode user) {
        JsonNode problem = null;
        for (JsonNode p : seed.path("probleme")) {
            problem = p.path("id").asLong() == request.path("problemId").asLong(-1) ? p : problem;
        }
        if (problem == null || problem.path("bemerkungErforderlich").asBoolean() && request.path("bemerkung").asText("").isBlank()) {
            return error(MISSING_PARAMETER, "problem, and the remark it demands, are required");
        }
        for (JsonNode d : request.path("dokumente")) {
            if (!documents.containsKey(d.path("id").asLong())) {
                return error(MISSING_PARAMETER, "unknown document " + d);
            }
        }
        ObjectNode answer = workflow(request, user, "VOM_MITARBEITER_GEMELDET", null);
        if (answer.path("code").asInt() == OK) {
            long quaraliaId = quaraliaId(request);
            orders.get(quaraliaId).put("problemId", problem.path("id").asLong());
            request.path("dokumente").forEach(d -> documents.get(d.path("id").asLong()).put("quaraliaId", quaraliaId));
        }
        return answer;
    }

    /** Counts the user's orders per project and status: in SLA before halbzeit, critical until ende, over SLA after. */
    ObjectNode infoCockpit(long benutzerId) {
        Map<String, ObjectNode> rows = new LinkedHashMap<>();
        Instant now = Instant.now();
        for (ObjectNode order : orders.values()) {
            if (order.path("benutzerId").asLong(-1) != benutzerId) {
                continue;
            }
            long projektId = services.get(order.path("dienstleistungId").asLong()).path("projektId").asLong();
            ObjectNode row = rows.computeIfAbsent(projektId + "/" + order.path("status").asText(), key -> mapper.createObjectNode()
                    .put("projektId", projektId).put("status", order.path("status").asText())
                    .put("statusPlaintext", order.path("statusPlaintext").asText())
                    .put("auftraegeImSla", 0).put("auftraegeImSlaKritisch", 0).put("auftraegeUeberSla", 0));
            JsonNode sla = order.path("sla");
            String counter = sla.has("ende") && !now.isBefore(Instant.parse(sla.path("ende").asText())) ? "auftraegeUeberSla"
                    : sla.has("halbzeit") && !now.isBefore(Instant.parse(sla.path("halbzeit").asText())) ? "auftraegeImSlaKritisch"
                    : "auftraegeImSla";
            row.put(counter, row.path(counter).asLong() + 1);
        }
        ObjectNode answer = ok();
        answer.putArray("projekte").addAll(projects.values());
        ObjectNode group = answer.putArray("gruppierungen").addObject().put("teilnahmeTyp", "Agents");
        group.putArray("zahlen").addAll(rows.values());
        return answer.put("timestamp", System.currentTimeMillis());
    }

    JsonNode visualisation(JsonNode order) {
        OrderStatus status = OrderStatus.valueOf(order.path("status").asText());
        for (Iterator<Map.Entry<String, JsonNode>> it = visualisations.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> entry = it.next();
            try {
                if (status.equalsAny((OrderStatus[]) OrderStatusGroups.class.getField(entry.getKey()).get(null))) {
                    return entry.getValue();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no status group " + entry.getKey(), e);
            }
        }
        return null;
    }

    /** All texts of a JSON tree, lower case, one after another. */
    static StringBuilder texts(JsonNode node, StringBuilder all) {
        if (node.isTextual()) {
            all.append(node.asText().toLowerCase(Locale.ROOT)).append('\n');
        }
        node.forEach(child -> texts(child, all));
        return all;
    }

    static double distanceKm(JsonNode from, JsonNode to) {
        if (!to.has("gps_breitengrad")) {
            return Double.MAX_VALUE;
        }
        double lat1 = Math.toRadians(from.path("gps_breitengrad").asDouble()), lat2 = Math.toRadians(to.path("gps_breitengrad").asDouble());
        double dLon = Math.toRadians(to.path("gps_laengengrad").asDouble() - from.path("gps_laengengrad").asDouble());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    ObjectNode ok() {
        return mapper.createObjectNode().put("code", OK);
    }

    ObjectNode error(int code, String message) {
        return mapper.createObjectNode().put("code", code).put("message", message);
    }

    /** Runs the stand-in on its own: java ... stubserver.StubServer [port] */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        System.out.println("stand-in back end at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
