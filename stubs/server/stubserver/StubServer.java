// Stand-in for the app's back end: a small HTTP server on 127.0.0.1 serving the /operationchannel/android/...
// endpoints with the JSON the app's DTOs read and write. Devices, users, sessions and easy-login codes live in
// memory, seeded from stubs/server/seed.json.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class StubServer {
    /** RpcCodes the stand-in answers with. */
    public static final int OK = 0, INVALID_SESSION_TOKEN = 220, UNKNOWN_MOBILE_DEVICE = 250, DEVICE_DISABLED = 251,
            UNKNOWN_USER = 255, INVALID_PASSWORT = 260, TOO_MANY_INVALID_AUTH_ATTEMPTS = 265, MISSING_PARAMETER = 270,
            INTERNAL_SERVER_ERROR = 500;
    static final int MAX_INVALID_ATTEMPTS = 3;
    static final String PREFIX = "/operationchannel/android";

    final ObjectMapper mapper = new ObjectMapper();
    final Map<String, ObjectNode> devices = new HashMap<>();
    final Map<String, ObjectNode> users = new HashMap<>();
    final Map<String, ObjectNode> sessions = new HashMap<>();
    /** one-way code -> user name once confirmed, "" while it waits */
    final Map<String, String> easyLoginCodes = new HashMap<>();
    final Map<String, Integer> invalidAttempts = new HashMap<>();
    final AtomicLong nextClientId = new AtomicLong(1000);
    private HttpServer http;

    public StubServer(File seed) throws IOException {
        JsonNode data = mapper.readTree(seed);
        data.path("devices").forEach(d -> devices.put(d.path("deviceIdentifier").asText(), (ObjectNode) d.deepCopy()));
        data.path("users").forEach(u -> users.put(u.path("benutzername").asText(), (ObjectNode) u.deepCopy()));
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

    public synchronized String pendingEasyLoginCode() {
        return easyLoginCodes.entrySet().stream().filter(e -> e.getValue().isEmpty())
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }

    private void handle(HttpExchange exchange) throws IOException {
        ObjectNode answer;
        try {
            JsonNode request = mapper.readTree(exchange.getRequestBody().readAllBytes());
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            synchronized (this) {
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
        byte[] body = mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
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
        }
        return null;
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
