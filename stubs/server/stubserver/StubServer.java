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
    /** user name -> ids of the push messages the user has marked read */
    final Map<String, Set<Long>> readPushMessages = new HashMap<>();
    final AtomicLong nextClientId = new AtomicLong(1000);
    private HttpServer http;

    public StubServer(File seed) throws IOException {
        JsonNode data = mapper.readTree(seed);
        data.path("devices").forEach(d -> devices.put(d.path("deviceIdentifier").asText(), (ObjectNode) d.deepCopy()));
        data.path("users").forEach(u -> users.put(u.path("benutzername").asText(), (ObjectNode) u.deepCopy()));
        data.path("auftraege").forEach(o -> orders.put(o.path("id").asLong(), (ObjectNode) o.deepCopy()));
        data.path("dienstleistungen").forEach(d -> services.put(d.path("id").asLong(), (ObjectNode) d.deepCopy()));
        data.path("projekte").forEach(p -> projects.put(p.path("id").asLong(), (ObjectNode) p.deepCopy()));
        visualisations = (ObjectNode) data.path("visualisierungen").deepCopy();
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

    public synchronized void stop() {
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
            JsonNode request = mapper.readTree(exchange.getRequestBody().readAllBytes());
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            synchronized (this) {
                calls.merge(path, 1, Integer::sum);
                answer = route(path, request == null ? mapper.createObjectNode() : request);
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
                return document == null ? null : ok().put("inhalt", document.path("inhalt").asText().getBytes(StandardCharsets.UTF_8));
            case "/workflow/agents/zeichenSetzen":
                ObjectNode signed = orders.get(request.path("ids").path(0).asLong());
                if (signed == null || signed.path("benutzerId").asLong(-1) != user.path("benutzerId").asLong()) {
                    return error(INVALID_WORKFLOWSTATE_FOR_OPERATION, "not the user's own order");
                }
                signed.put("zeichenAgent", request.path("zeichen").asText(""));
                return ok();
            case "/workflow/agents/annehmen":
                return transition(request, user, "VOM_MITARBEITER_ANGENOMMEN");
            case "/workflow/agents/ablehnen":
                return transition(request, user, request.hasNonNull("bemerkung") ? "VOM_MITARBEITER_ABGELEHNT" : "VOM_MITARBEITER_ABGEWUNKEN");
            case "/push/markAsRead":
                request.path("ids").forEach(id -> readPushMessages
                        .computeIfAbsent(user.path("benutzername").asText(), u -> new HashSet<>()).add(id.asLong()));
                return ok();
        }
        return null;
    }

    /**
     * Applies an agent's transition (OrderEvent name) to each order of the request's "ids": only one the order offers
     * (moegliche_uebergaenge), else 515. Accepting gives the order to the user (ANGENOMMEN, then work can start);
     * waving off or rejecting (with its "bemerkung" as "ablehnungsgrund") hands it back to the published ones.
     */
    ObjectNode transition(JsonNode request, ObjectNode user, String uebergang) {
        ArrayNode accepted = mapper.createArrayNode();
        for (JsonNode id : request.path("ids")) {
            ObjectNode order = orders.get(id.asLong());
            boolean offered = false;
            for (JsonNode t : order == null ? mapper.createArrayNode() : order.path("moegliche_uebergaenge")) {
                offered |= t.path("uebergang").asText().equals(uebergang);
            }
            if (!offered) {
                return error(INVALID_WORKFLOWSTATE_FOR_OPERATION, uebergang + " not allowed for order " + id.asText());
            }
            ArrayNode next = order.putArray("moegliche_uebergaenge");
            if (uebergang.equals("VOM_MITARBEITER_ANGENOMMEN")) {
                order.put("status", "ANGENOMMEN").put("statusPlaintext", "Angenommen").put("benutzerId", user.path("benutzerId").asLong());
                next.addObject().put("typ", "Agents").put("uebergang", "AGENT_BEGINNT_ARBEIT").put("uebergangPlaintext", "Arbeit beginnen");
                accepted.add(order.deepCopy().set("visualisierung", visualisation(order)));
            } else {
                order.put("status", "VEROEFFENTLICHT").put("statusPlaintext", "Veröffentlicht").remove("benutzerId");
                if (request.hasNonNull("bemerkung")) {
                    order.put("ablehnungsgrund", request.path("bemerkung").asText());
                }
                next.addObject().put("typ", "Agents").put("uebergang", "VOM_MITARBEITER_ANGENOMMEN").put("uebergangPlaintext", "Annehmen");
            }
        }
        ObjectNode answer = ok();
        if (uebergang.equals("VOM_MITARBEITER_ANGENOMMEN")) {
            answer.set("angenommen", accepted);
            answer.putArray("reserviert");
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
                .put("dateigroesse", stored.path("inhalt").asText().getBytes(StandardCharsets.UTF_8).length);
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
