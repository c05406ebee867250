/*
 * Plays the hub for the app's tests and manual runs from one mutable JSON state. A daemon thread
 * answers discovery datagrams. MockWebServer hands every HTTP request to answerHttp, and websocket
 * frames go to handle; both hold this object's lock, so commands apply one at a time. Each change
 * is pushed to every open socket, while a GET answers only the socket that asked. Unlike a real
 * hub, nothing reaches a device or a network: switches copy target to current value at once, and
 * learn mode builds a node from a template.
 */
package hubstandin;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the smart-home hub (the box in the home that commands its devices) which the app
 * talks to: UDP discovery on 127.0.0.1:15263, plain HTTP on 127.0.0.1:7681 (access_token, first
 * user, user reset, licence text, backup download, /api/v2 calls) and the websocket /connection
 * (subprotocol v2) that carries the "VERB:path?query" commands. It keeps one hub state in the
 * GET:all format and computes every answer from that state and the command. It also answers for
 * the remote service's health check of the hub (/<uid>/health).
 */
public final class HubStandIn {

    public static final int DISCOVERY_PORT = 15263;
    public static final int HTTP_PORT = 7681;
    static final String HARDWARE = "standin";
    static final long TOKEN_LIFETIME_SEC = 31536000L;
    static final String LICENSE_TEXT = "This hub stand-in runs on OkHttp and MockWebServer (Apache License 2.0) and org.json.\n";

    private final JSONObject all;
    private boolean initialized;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, byte[]> backups = new HashMap<>();
    private final Map<Integer, Map<String, String>> learnWaiting = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int failedLogins;
    /** Whether a backup download takes about two seconds, as a large backup does. */
    public volatile boolean slowBackups;
    private long blockedUntilSec;
    private DatagramSocket udp;
    private MockWebServer http;

    private HubStandIn(JSONObject all, boolean initialized) {
        this.all = all;
        this.initialized = initialized;
    }

    /** Loopback address it listens on: 127.0.0.1, or another 127.x address given as -Dhub.address. */
    public static final String ADDRESS = System.getProperty("hub.address", "127.0.0.1");

    /** Loads the state file ({"all": {...}}) and listens on ADDRESS (loopback) only. */
    public static HubStandIn start(File stateFile, boolean initialized) throws IOException {
        String text = new String(Files.readAllBytes(stateFile.toPath()), StandardCharsets.UTF_8);
        HubStandIn hub;
        try {
            hub = new HubStandIn(new JSONObject(text).getJSONObject("all"), initialized);
        } catch (JSONException e) {
            throw new IOException("state file " + stateFile + ": " + e.getMessage(), e);
        }
        InetAddress loopback = InetAddress.getByName(ADDRESS);
        hub.udp = new DatagramSocket(new InetSocketAddress(loopback, DISCOVERY_PORT));
        Thread discovery = new Thread(hub::answerDiscovery, "hub-discovery");
        discovery.setDaemon(true);
        discovery.start();
        hub.http = new MockWebServer();
        hub.http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return hub.answerHttp(request);
            }
        });
        hub.http.start(loopback, HTTP_PORT);
        return hub;
    }

    /** The live state: the object under "all" (nodes, groups, relationships, homeegrams, plans, users, settings, diary); waits for a command being applied. */
    public synchronized JSONObject state() {
        return all;
    }

    /** Every websocket command received so far, in order. */
    public List<String> receivedCommands() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Asks the app's user something: keeps the prompt (id, status 1, elements...) under "prompts" and pushes it. */
    public synchronized void ask(JSONObject prompt) throws JSONException {
        list(all, "prompts").put(prompt);
        broadcast(new JSONObject().put("prompt", prompt));
    }

    public void close() throws IOException {
        udp.close();
        for (WebSocket socket : sockets) {
            socket.close(1001, "hub stops");
        }
        http.shutdown();
    }

    /** Args: state file, and "uninitialized" to start as a hub without users yet. Runs until killed. */
    public static void main(String[] args) throws Exception {
        start(new File(args[0]), args.length < 2 || !args[1].equals("uninitialized"));
        System.out.println("hub stand-in on " + ADDRESS + ": udp " + DISCOVERY_PORT + ", http/ws " + HTTP_PORT);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- discovery

    private void answerDiscovery() {
        byte[] buffer = new byte[1024];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                String uid;
                synchronized (this) {
                    uid = settings().optString("uid");
                }
                // The app takes the local path when the second field equals the id it sent.
                String answer = (initialized ? "initialized" : "uninitialized") + ":" + uid + ":" + uid + ":" + HARDWARE;
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
            } catch (IOException e) {
                if (!udp.isClosed()) {
                    System.err.println("hub stand-in: discovery: " + e);
                }
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized MockResponse answerHttp(RecordedRequest request) {
        String target = request.getPath();
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        Map<String, String> query = parseQuery(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
        String method = request.getMethod();
        try {
            if (path.equals("/connection")) {
                if (!tokens.containsKey(String.valueOf(query.get("access_token")))) {
                    return new MockResponse().setResponseCode(401);
                }
                return new MockResponse().addHeader("Sec-WebSocket-Protocol", "v2").withWebSocketUpgrade(new Listener());
            }
            if (path.equals("/access_token") && method.equals("POST")) {
                return accessToken(request);
            }
            if (path.equals("/users") && method.equals("POST")) {
                return firstUser(parseQuery(request.getBody().readUtf8()));
            }
            if (path.equals("/users") && method.equals("DELETE")) {
                all.put("users", new JSONArray());
                tokens.clear();
                initialized = false;
                return new MockResponse().setResponseCode(200);
            }
            if (path.equals("/" + settings().optString("uid") + "/health")) {
                // the remote service's health check (hub.health.url): it reaches a hub once it is set up
                return new MockResponse().setResponseCode(initialized ? 200 : 503);
            }
            if (path.startsWith("/api/v2/")) {
                return apiV2(method, target.substring("/api/v2/".length()), request.getHeader("Cookie"));
            }
            if (!tokens.containsKey(String.valueOf(query.get("access_token")))) {
                return new MockResponse().setResponseCode(401);
            }
            if (path.equals("/licenses.txt.gz")) {
                return new MockResponse().setResponseCode(200).setBody(LICENSE_TEXT);
            }
            byte[] backup = backups.get(path.substring(1));
            if (backup != null) {
                MockResponse response = new MockResponse().setResponseCode(200).setBody(new Buffer().write(backup));
                return slowBackups ? response.throttleBody(backup.length / 20 + 1, 100, java.util.concurrent.TimeUnit.MILLISECONDS) : response;
            }
        } catch (JSONException e) {
            System.err.println("hub stand-in: " + method + " " + target + ": " + e);
            return new MockResponse().setResponseCode(500);
        }
        System.err.println("hub stand-in: unknown HTTP call " + method + " " + target);
        return new MockResponse().setResponseCode(404);
    }

    private MockResponse accessToken(RecordedRequest request) throws JSONException {
        long now = System.currentTimeMillis() / 1000L;
        if (now < blockedUntilSec) {
            return loginError("Login temporary disabled.", blockedUntilSec - now);
        }
        String name = "";
        String hash = "";
        String authorization = request.getHeader("Authorization");
        if (authorization != null && authorization.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            name = colon < 0 ? pair : pair.substring(0, colon);
            hash = colon < 0 ? "" : pair.substring(colon + 1);
        }
        JSONObject user = null;
        JSONArray users = list(all, "users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject candidate = users.getJSONObject(i);
            String username = URLDecoder.decode(candidate.optString("username"), StandardCharsets.UTF_8);
            if (username.equals(name) && candidate.optString("password").equalsIgnoreCase(hash)) {
                user = candidate;
            }
        }
        if (user == null) {
            failedLogins++;
            blockedUntilSec = now + failedLogins;
            return loginError("Invalid username or password.", failedLogins);
        }
        failedLogins = 0;
        Map<String, String> form = parseQuery(request.getBody().readUtf8());
        JSONArray devices = list(user, "devices");
        JSONObject device = null;
        for (int i = 0; i < devices.length(); i++) {
            if (devices.getJSONObject(i).optString("hardware_id").equals(String.valueOf(form.get("device_hardware_id")))) {
                device = devices.getJSONObject(i);
            }
        }
        if (device == null) {
            device = new JSONObject().put("id", nextId(allDevices())).put("user_id", user.getInt("id")).put("hardware_id", "")
                    .put("name", "").put("push_registration_id", "").put("connected", 1);
            devices.put(device);
        }
        for (Map.Entry<String, String> field : form.entrySet()) {
            String key = field.getKey().startsWith("device_") ? field.getKey().substring("device_".length()) : field.getKey();
            device.put(key, value(device.opt(key), field.getValue()));
        }
        device.put("last_connected", now);
        String token = randomHex(32);
        tokens.put(token, user.getInt("id"));
        String body = "access_token=" + token + "&user_id=" + user.getInt("id") + "&device_id=" + device.getInt("id") + "&expires=" + TOKEN_LIFETIME_SEC;
        return new MockResponse().setResponseCode(200).setBody(body);
    }

    private MockResponse loginError(String detail, long blockTime) throws JSONException {
        JSONObject error = new JSONObject().put("status", "401").put("detail", detail).put("blockTime", blockTime);
        return new MockResponse().setResponseCode(401).setBody(new JSONObject().put("errors", new JSONArray().put(error)).toString());
    }

    private MockResponse firstUser(Map<String, String> form) throws JSONException {
        if (initialized) {
            JSONObject error = new JSONObject().put("status", "403").put("detail", "Hub is already initialized.");
            return new MockResponse().setResponseCode(403).setBody(new JSONObject().put("errors", new JSONArray().put(error)).toString());
        }
        JSONArray users = list(all, "users");
        JSONObject user = new JSONObject().put("id", nextId(users)).put("username", "").put("forename", "").put("surname", "")
                .put("image", "").put("password", "").put("role", 2).put("access", 1).put("devices", new JSONArray());
        if (form.containsKey("time")) {
            form.put("added", form.remove("time"));
        }
        merge(user, form);
        users.put(user);
        initialized = true;
        return new MockResponse().setResponseCode(200).setBody("user_id=" + user.getInt("id"));
    }

    /** /api/v2/VERB:path?query (query joined with %26) or /api/v2/path?query with the HTTP method as verb. */
    private MockResponse apiV2(String method, String rest, String cookie) throws JSONException {
        String command = rest.replace("%26", "&");
        if (!command.matches("^(GET|PUT|POST|DELETE):.*")) {
            command = method + ":" + command;
        }
        Map<String, String> query = parseQuery(command.contains("?") ? command.substring(command.indexOf('?') + 1) : "");
        String token = query.containsKey("access_token") ? String.valueOf(query.get("access_token")) : cookie;
        if (!tokens.containsKey(token)) {
            return new MockResponse().setResponseCode(401);
        }
        command = command.replaceAll("access_token=[^&]*&?", "").replaceAll("[?&]$", "");
        return handle(command, null) ? new MockResponse().setResponseCode(200) : new MockResponse().setResponseCode(404);
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.add(webSocket);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            synchronized (HubStandIn.this) {
                try {
                    handle(text, webSocket);
                } catch (JSONException | RuntimeException e) {
                    System.err.println("hub stand-in: " + text + ": " + e);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sockets.remove(webSocket);
            webSocket.close(code, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sockets.remove(webSocket);
        }
    }

    // ---------------------------------------------------------------- websocket commands

    /** Applies one "VERB:path?query" command; returns false (after logging) when it is unknown. */
    private boolean handle(String command, WebSocket from) throws JSONException {
        received.add(command);
        int colon = command.indexOf(':');
        int mark = command.indexOf('?');
        String verb = colon < 0 ? "" : command.substring(0, colon);
        String path = command.substring(colon + 1, mark < 0 ? command.length() : mark);
        Map<String, String> query = parseQuery(mark < 0 ? "" : command.substring(mark + 1));
        String[] seg = path.split("/");
        seg[0] = seg[0].toLowerCase();
        boolean known;
        switch (verb) {
            case "GET":
                known = get(seg, query, from);
                break;
            case "PUT":
                known = put(seg, query);
                break;
            case "POST":
                known = post(seg, query);
                break;
            case "DELETE":
                known = delete(seg, query);
                break;
            default:
                known = false;
        }
        if (!known) {
            System.err.println("hub stand-in: unknown command " + command);
        }
        return known;
    }

    private boolean get(String[] seg, Map<String, String> query, WebSocket from) throws JSONException {
        String name = seg[0];
        if (seg.length == 1 && name.equals("all")) {
            send(from, new JSONObject().put("all", all));
        } else if (seg.length == 1 && name.equals("diary")) {
            send(from, new JSONObject().put("diary", diary(query)));
        } else if (seg.length == 1 && name.equals("backup")) {
            String file = "backups/backup-" + System.currentTimeMillis() + ".json";
            backups.put(file, new JSONObject().put("all", all).toString().getBytes(StandardCharsets.UTF_8));
            broadcast(new JSONObject().put("warning", new JSONObject().put("code", 450)
                    .put("message", "Backup created.").put("data_path", file)));
        } else if (seg.length == 1 && name.equals("settings")) {
            send(from, new JSONObject().put("settings", settings()));
        } else if (seg.length == 1 && name.equals("update")) {
            // a release the hub knows of (state "update": {"version", "release_notes"}): 400, else 409
            JSONObject update = all.optJSONObject("update");
            JSONObject warning = update == null ? new JSONObject().put("code", 409).put("message", "No update available.")
                    : new JSONObject().put("code", 400).put("message", "Update available.").put("version", update.optString("version"))
                    .put("release_notes", update.optString("release_notes"));
            send(from, new JSONObject().put("warning", warning));
        } else if (seg.length == 1 && all.optJSONArray(name) != null && !name.equals("restrictions")) {
            send(from, new JSONObject().put(name, all.getJSONArray(name)));
        } else if (name.equals("nodes") && seg.length == 5 && seg[4].equals("history")) {
            send(from, new JSONObject().put("attribute_history", history(Integer.parseInt(seg[1]), Integer.parseInt(seg[3]), query)));
        } else if (name.equals("restrictions") && seg.length == 4 && seg[1].equals("users")) {
            // GET:restrictions/users/<user>/<things>: every thing of that kind with the user's level
            send(from, new JSONObject().put("restrictions", restrictions(Integer.parseInt(seg[2]), seg[3], -1)));
        } else if (name.equals("restrictions") && seg.length == 3) {
            // GET:restrictions/<things>/<thing id>: that thing's level for every user
            send(from, new JSONObject().put("restrictions", restrictions(-1, seg[1], Integer.parseInt(seg[2]))));
        } else {
            JSONObject element = seg.length % 2 == 0 ? resolve(seg, seg.length) : null;
            if (element == null) {
                return false;
            }
            send(from, new JSONObject().put(singular(seg[seg.length - 2]), element));
        }
        return true;
    }

    private boolean put(String[] seg, Map<String, String> query) throws JSONException {
        String name = seg[0];
        if (name.equals("prompt") && seg.length == 2 && answerPrompt(Integer.parseInt(seg[1]), query)) {
            return true;
        }
        if (name.equals("settings")) {
            // PUT:settings?..., PUT:settings?cube_type=<t>&... (that cube), PUT:settings/extensions/<name>?...
            JSONObject target = settings();
            if (query.containsKey("cube_type")) {
                target = null;
                String type = query.remove("cube_type");
                JSONArray cubes = list(settings(), "cubes");
                for (int i = 0; i < cubes.length(); i++) {
                    target = cubes.getJSONObject(i).optString("type").equals(type) ? cubes.getJSONObject(i) : target;
                }
                if (target == null) {
                    return false;
                }
            }
            for (int i = 1; i < seg.length; i++) {
                if (target.optJSONObject(seg[i]) == null) {
                    target.put(seg[i], new JSONObject());
                }
                target = target.getJSONObject(seg[i]);
            }
            // one-off actions, not settings: restart, shut down, clear the diary or history
            query.remove("restart_homee");
            query.remove("shutdown_homee");
            query.remove("history");
            query.remove("password"); // the Wi-Fi password is used to join, not kept in the settings
            if ("0".equals(query.remove("diary"))) {
                all.put("diary", new JSONArray());
            }
            if (query.containsKey("wlan_ssid")) {
                // the hub switches networks: "network initializing" first, the settings once it is back
                broadcast(new JSONObject().put("warning", new JSONObject().put("code", 305).put("message", "Network initializing.")));
            }
            merge(target, query);
            broadcast(new JSONObject().put("settings", settings()));
            return true;
        }
        if (name.equals("nodes") && seg.length == 3 && seg[2].equals("attributes") && query.containsKey("ids")) {
            // PUT:nodes/0/attributes?ids=1,2&target_value=x
            for (String id : query.remove("ids").split(",")) {
                JSONObject attribute = attribute(Integer.parseInt(id.trim()));
                if (attribute != null) {
                    switchAttribute(attribute, query);
                }
            }
            return true;
        }
        if (name.equals("nodes") && seg.length == 4 && seg[2].equals("attributes")) {
            JSONObject attribute = resolve(seg, 4);
            if (attribute == null) {
                return false;
            }
            switchAttribute(attribute, query);
            return true;
        }
        if (name.equals("nodes") && seg.length == 2 && query.containsKey("command")) {
            // PUT:nodes/<n>?command=cosiconnect: the device carries the command out and is available
            JSONObject node = resolve(seg, 2);
            if (node == null) {
                return false;
            }
            query.remove("command");
            merge(node, query);
            node.put("state", 1).put("state_changed", System.currentTimeMillis() / 1000L);
            pushTop(seg);
            return true;
        }
        if (name.equals("groups") && seg.length == 2 && query.containsKey("attribute_type")) {
            switchGroup(Integer.parseInt(seg[1]), Integer.parseInt(query.get("attribute_type")), query.get("value"));
            return true;
        }
        if (name.equals("users") && seg.length >= 2 && resolve(seg, 2) != null && user(resolve(seg, 2), seg, query)) {
            return true;
        }
        if (name.equals("homeegrams") && seg.length == 2 && query.containsKey("test")) {
            return test(Integer.parseInt(seg[1]), Integer.parseInt(query.get("play")));
        }
        if (name.equals("prompt") && seg.length == 2) {
            // PUT:prompt/<p>?<answer> answers an open prompt (status 3, the answer kept under "answer"),
            // cancel=1 cancels it (status 4); a device in learn mode that waits for the answer joins
            JSONObject prompt = find(list(all, "prompts"), Integer.parseInt(seg[1]));
            if (prompt == null) {
                return false;
            }
            if (prompt.optInt("status") < 3) {
                boolean cancel = query.remove("cancel") != null;
                prompt.put("status", cancel ? 4 : 3).put("answer", new JSONObject(query));
                broadcast(new JSONObject().put("prompt", prompt));
                Map<String, String> learnQuery = learnWaiting.remove(prompt.getInt("id"));
                if (learnQuery != null && !cancel) {
                    join(learnQuery);
                }
            }
            return true;
        }
        if (name.equals("homeegrams") && seg.length == 2 && query.containsKey("play")) {
            return play(Integer.parseInt(seg[1]));
        }
        if (seg.length >= 3 && seg.length % 2 == 1 && query.containsKey("name")) {
            // PUT:plans/<p>/parameters?name=..&value=..: the entry with that name
            JSONObject parent = resolve(seg, seg.length - 1);
            if (parent == null) {
                return false;
            }
            JSONArray entries = list(parent, seg[seg.length - 1]);
            JSONObject entry = null;
            for (int i = 0; i < entries.length(); i++) {
                if (entries.getJSONObject(i).optString("name").equals(query.get("name"))) {
                    entry = entries.getJSONObject(i);
                }
            }
            if (entry == null) {
                entry = new JSONObject();
                entries.put(entry);
            }
            merge(entry, query);
            pushTop(seg);
            return true;
        }
        JSONObject element = seg.length % 2 == 0 ? resolve(seg, seg.length) : null;
        if (element == null) {
            return false;
        }
        if (seg[0].equals("plans") && seg.length == 4 && query.containsKey("values")) {
            // PUT:plans/<p>/variables/<v>?values=<URL-encoded JSON list of {attribute_type, value}>
            try {
                element.put("values", new JSONArray(URLDecoder.decode(query.remove("values"), "UTF-8")));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new JSONException(e.getMessage());
            }
        }
        query.remove("refresh_node"); // re-interview the device: an action, not a field
        merge(element, query);
        if (seg[0].equals("plans") && seg.length == 2 && query.containsKey("attribute_ids")) {
            // a plan's devices are the nodes of its attributes
            JSONArray nodeIds = new JSONArray();
            JSONArray attributeIds = list(element, "attribute_ids");
            for (int i = 0; i < attributeIds.length(); i++) {
                JSONObject attribute = attribute(attributeIds.optInt(i));
                boolean listed = false;
                for (int j = 0; attribute != null && j < nodeIds.length(); j++) {
                    listed |= nodeIds.getInt(j) == attribute.getInt("node_id");
                }
                if (attribute != null && !listed) {
                    nodeIds.put(attribute.getInt("node_id"));
                }
            }
            element.put("node_ids", nodeIds);
        }
        pushTop(seg);
        return true;
    }

    /**
     * What a new plan of its type holds: a heating plan (1) its seven temperatures (comfort plus, comfort,
     * eco, night, away, open window, vacation) and the events that use them (1 open window, 2 away,
     * 3 vacation); a wind scenario (50) its wind-speed event (5) with the delay before it ends (4) and the
     * position it drives to (variable 51); a sun scenario (51) its events with their actions and its
     * slat-tracking parameters.
     */
    private static void planDefaults(JSONObject plan) throws JSONException {
        JSONArray variables = list(plan, "variables");
        JSONArray events = list(plan, "events");
        if (plan.optInt("type") == 1) {
            int[] values = {23, 21, 19, 17, 16, 12, 15};
            for (int i = 0; i < values.length; i++) {
                variables.put(planVariable(i + 1, i + 1, 6, values[i]));
            }
            int[] eventVariables = {6, 5, 7};
            for (int i = 0; i < eventVariables.length; i++) {
                events.put(planEvent(i + 1, i + 1, eventVariables[i], 0));
            }
        } else if (plan.optInt("type") == 50) {
            variables.put(planVariable(1, 51, 135, 0));
            events.put(planEvent(1, 5, 1, 50));
            events.put(planEvent(2, 4, 0, 0));
        } else if (plan.optInt("type") == 51) {
            // each event has its own custom action (variable type 150): 7 bright, 6 dark, 8 release
            // temperature, 1 open window, 2 away, 3 vacation
            int[] eventTypes = {7, 6, 8, 1, 2, 3};
            double[] triggers = {30000, 1000, 20, 0, 0, 0};
            for (int i = 0; i < eventTypes.length; i++) {
                // a custom action has no values until one is chosen
                variables.put(planVariable(i + 1, 150, 135, 0).put("values", new JSONArray()));
                events.put(planEvent(i + 1, eventTypes[i], i + 1, triggers[i]));
            }
            JSONArray parameters = list(plan, "parameters");
            parameters.put(new JSONObject().put("name", "slat_tracking_enabled").put("value", false));
            parameters.put(new JSONObject().put("name", "slat_type").put("value", ""));
            parameters.put(new JSONObject().put("name", "facade_orientation").put("value", 0));
        }
    }

    private static JSONObject planVariable(int id, int type, int attributeType, double value) throws JSONException {
        return new JSONObject().put("id", id).put("name", "").put("type", type).put("order", id).put("event_type", 0)
                .put("attribute_type", attributeType).put("value", value)
                .put("values", new JSONArray().put(new JSONObject().put("attribute_type", attributeType).put("value", value)));
    }

    private static JSONObject planEvent(int id, int type, int variableId, double triggerValue) throws JSONException {
        return new JSONObject().put("id", id).put("event_type", type).put("enabled", false).put("delay", 0)
                .put("trigger_value", triggerValue).put("variable_id", variableId).put("attribute_ids", new JSONArray());
    }

    private boolean post(String[] seg, Map<String, String> query) throws JSONException {
        if (seg[0].equals("restrictions") && seg.length == 1) {
            return restrict(query);
        }
        if (seg[0].equals("nodes") && seg.length == 1 && query.containsKey("protocol") && networkDevices(query)) {
            return true;
        }
        if (seg[0].equals("nodes") && seg.length == 1 && query.containsKey("protocol") && !query.containsKey("device_discovery")) {
            return learn(query);
        }
        if (seg.length == 1 && all.optJSONArray(seg[0]) != null && !seg[0].equals("nodes")) {
            // POST:groups?name=.., POST:relationships?group_id=..&node_id=.., POST:homeegrams?copy_from=5, ...
            JSONArray collection = all.getJSONArray(seg[0]);
            JSONObject element;
            if (query.containsKey("copy_from")) {
                element = find(collection, Integer.parseInt(query.remove("copy_from")));
                if (element == null) {
                    return false;
                }
                element = new JSONObject(element.toString());
            } else {
                element = template(collection);
            }
            element.put("id", nextId(collection));
            for (Iterator<String> keys = element.keys(); keys.hasNext(); ) {
                // a copy's triggers, actions, schedule, ... name the copy as their parent
                JSONArray children = element.optJSONArray(keys.next());
                for (int i = 0; children != null && i < children.length(); i++) {
                    JSONObject child = children.optJSONObject(i);
                    if (child != null && child.has(singular(seg[0]) + "_id")) {
                        child.put(singular(seg[0]) + "_id", element.getInt("id"));
                    }
                }
            }
            if (element.has("added")) {
                element.put("added", System.currentTimeMillis() / 1000L);
            }
            if (seg[0].equals("users")) {
                element.put("access", 1); // a new user may log in
            }
            if (element.has("order")) {
                // a new element comes last, as on the hub
                int order = 0;
                for (int i = 0; i < collection.length(); i++) {
                    order = Math.max(order, collection.getJSONObject(i).optInt("order"));
                }
                element.put("order", order + 1);
            }
            merge(element, query);
            if (seg[0].equals("plans") && !query.containsKey("copy_from")) {
                planDefaults(element);
            }
            collection.put(element);
            broadcast(new JSONObject().put(singular(seg[0]), element));
            return true;
        }
        if (seg[0].equals("nodes") && seg.length == 5 && seg[4].equals("options")) {
            return observe(seg, query, true);
        }
        if (seg[0].equals("plans") && seg.length == 3 && query.containsKey("copy_from_day")) {
            return copyDay(seg, query.get("copy_from_day"), query.get("copy_to_day"));
        }
        if (seg[0].equals("plans") && seg.length == 3 && query.getOrDefault("rrule", "").contains(",")) {
            // a block time: POST:plans/<p>/schedule?rrule=<start>,<end>&variable_id=<v1>,<v2> adds one entry per rule
            JSONObject plan = resolve(seg, 2);
            if (plan == null) {
                return false;
            }
            JSONArray schedule = list(plan, seg[2]);
            String[] rules = query.get("rrule").split(",");
            String[] variables = query.getOrDefault("variable_id", "").split(",");
            for (int i = 0; i < rules.length; i++) {
                schedule.put(new JSONObject().put("id", nextId(schedule)).put("plan_id", plan.getInt("id")).put("rrule", rules[i])
                        .put("variable_id", value(null, variables[Math.min(i, variables.length - 1)])));
            }
            pushTop(seg);
            return true;
        }
        if (seg.length >= 3 && seg.length % 2 == 1 && !seg[0].equals("nodes")) {
            // POST:homeegrams/<h>/triggers?type=.., POST:plans/<p>/schedule?rrule=..
            JSONObject parent = resolve(seg, seg.length - 1);
            if (parent == null) {
                return false;
            }
            JSONArray children = list(parent, seg[seg.length - 1]);
            JSONObject child = new JSONObject().put("id", nextId(children))
                    .put(singular(seg[seg.length - 3]) + "_id", parent.getInt("id"));
            merge(child, query);
            children.put(child);
            pushTop(seg);
            return true;
        }
        return false;
    }

    private boolean delete(String[] seg, Map<String, String> query) throws JSONException {
        if (query.containsKey("cancel")) {
            return false;
        }
        if (seg.length == 2) {
            // DELETE:groups/<g>: the rest of the collection is pushed, and the relationships if they lost some
            JSONArray collection = all.optJSONArray(seg[0]);
            int id = Integer.parseInt(seg[1]);
            if (collection == null || !remove(collection, id)) {
                return false;
            }
            broadcast(new JSONObject().put(seg[0], collection));
            if (seg[0].equals("nodes") && query.containsKey("force")) {
                broadcast(new JSONObject().put("warning", new JSONObject().put("code", 111).put("message", "Node removed.").put("node_id", id)));
            }
            String key = singular(seg[0]) + "_id";
            JSONArray relationships = list(all, "relationships");
            int before = relationships.length();
            for (int i = relationships.length() - 1; i >= 0; i--) {
                if (relationships.getJSONObject(i).optInt(key, -1) == id) {
                    relationships.remove(i);
                }
            }
            if (relationships.length() != before) {
                broadcast(new JSONObject().put("relationships", relationships));
            }
            return true;
        }
        if (seg[0].equals("nodes") && seg.length == 5 && seg[4].equals("options")) {
            return observe(seg, query, false);
        }
        if (seg[0].equals("plans") && seg.length == 3 && query.containsKey("schedule_ids")) {
            // DELETE:plans/<p>/schedule?schedule_ids=1,2 (plan 0: whichever plan holds them)
            int planId = Integer.parseInt(seg[1]);
            JSONArray plans = list(all, "plans");
            for (int i = 0; i < plans.length(); i++) {
                JSONObject plan = plans.getJSONObject(i);
                boolean changed = false;
                for (String id : query.get("schedule_ids").split(",")) {
                    if (planId == 0 || plan.optInt("id") == planId) {
                        changed |= !id.isEmpty() && remove(list(plan, seg[2]), Integer.parseInt(id.trim()));
                    }
                }
                if (changed) {
                    broadcast(new JSONObject().put("plan", plan));
                }
            }
            return true;
        }
        if (seg.length >= 3) {
            // DELETE:homeegrams/<h>/triggers/<t>, DELETE:users/<u>/devices/<d>, DELETE:users/<u>/devices
            int listAt = seg.length % 2 == 0 ? seg.length - 2 : seg.length - 1;
            JSONObject parent = resolve(seg, listAt);
            if (parent == null || parent.optJSONArray(seg[listAt]) == null) {
                return false;
            }
            if (listAt == seg.length - 1) {
                parent.put(seg[listAt], new JSONArray());
            } else if (!remove(parent.getJSONArray(seg[listAt]), Integer.parseInt(seg[listAt + 1]))) {
                return false;
            }
            pushTop(seg);
            return true;
        }
        return false;
    }

    /**
     * POST|DELETE:nodes/<n>/attributes/<a>/options?observes=<attribute> (DELETE also * and
     * observed_by=<attribute>|*): the link is kept on both attributes (observes on the observing
     * one, observed_by on the observed one) and both attributes are pushed.
     */
    private boolean observe(String[] seg, Map<String, String> query, boolean add) throws JSONException {
        JSONObject attribute = resolve(seg, 4);
        String key = query.containsKey("observes") ? "observes" : "observed_by";
        String other = key.equals("observes") ? "observed_by" : "observes";
        if (attribute == null || !query.containsKey(key) || (add && !key.equals("observes"))) {
            return false;
        }
        JSONArray links = list(attribute, key);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < links.length(); i++) {
            ids.add(links.getInt(i));
        }
        if (!query.get(key).equals("*")) {
            ids = Collections.singletonList(Integer.parseInt(query.get(key)));
        }
        for (int id : ids) {
            JSONObject linked = attribute(id);
            if (linked == null) {
                continue;
            }
            link(list(attribute, key), id, add);
            link(list(linked, other), attribute.getInt("id"), add);
            broadcast(new JSONObject().put("attribute", linked));
        }
        broadcast(new JSONObject().put("attribute", attribute));
        return true;
    }

    private static void link(JSONArray ids, int id, boolean add) throws JSONException {
        for (int i = ids.length() - 1; i >= 0; i--) {
            if (ids.getInt(i) == id) {
                ids.remove(i);
            }
        }
        if (add) {
            ids.put(id);
        }
    }

    /**
     * POST:nodes?protocol=<p>[&cube_type=<c>][&profile=<x>]...: learn mode, in which the device at hand
     * joins at once: pushes the "started" warning (104), the new node and the "successful" warning
     * (105). With cancel=1 learn mode just ends.
     */
    private boolean learn(Map<String, String> query) throws JSONException {
        if (query.containsKey("cancel")) {
            return true;
        }
        int protocol = Integer.parseInt(query.get("protocol"));
        broadcast(new JSONObject().put("warning", new JSONObject().put("code", 104).put("message", "Learn mode started.").put("protocol", protocol)));
        // a device that asks first (an open prompt under "prompts" with its "protocol") joins once answered
        JSONArray prompts = all.optJSONArray("prompts");
        for (int i = 0; prompts != null && i < prompts.length(); i++) {
            JSONObject prompt = prompts.getJSONObject(i);
            if (prompt.optInt("protocol", -1) == protocol && prompt.optInt("status") < 3) {
                learnWaiting.put(prompt.getInt("id"), query);
                broadcast(new JSONObject().put("prompt", prompt));
                return true;
            }
        }
        // a cloud device whose account must be authorized first ("authorization_urls": {"<protocol>": url}): warning 123
        JSONObject urls = all.optJSONObject("authorization_urls");
        if (urls != null && urls.has(String.valueOf(protocol))) {
            broadcast(new JSONObject().put("warning", new JSONObject().put("code", 123).put("message", "Authorization required.")
                    .put("protocol", protocol).put("url", urls.getString(String.valueOf(protocol)))));
            return true;
        }
        join(query);
        return true;
    }

    /** The device in learn mode joins: the new node and the "successful" warning (105). */
    private void join(Map<String, String> query) throws JSONException {
        int protocol = Integer.parseInt(query.get("protocol"));
        JSONArray nodes = list(all, "nodes");
        JSONObject node = template(nodes);
        long now = System.currentTimeMillis() / 1000L;
        node.put("id", nextId(nodes)).put("order", nextId(nodes)).put("protocol", protocol).put("state", 1)
                .put("cube_type", query.containsKey("cube_type") ? Integer.parseInt(query.get("cube_type")) : protocol)
                .put("profile", query.containsKey("profile") ? Integer.parseInt(query.get("profile")) : 0)
                .put("image", "default").put("added", now).put("state_changed", now).put("owner", 1);
        nodes.put(node);
        broadcast(new JSONObject().put("node", node));
        broadcast(new JSONObject().put("warning", new JSONObject().put("code", 105).put("message", "Device added.").put("protocol", protocol)
                .put("node_id", node.getInt("id"))));
    }

    /** Devices a network search finds: identifier, name, profile. */
    private static final String[][] NETWORK_DEVICES = {{"socket-1", "Desk%20socket", "11"}, {"socket-2", "Hall%20socket", "11"}};
    /** Open account prompts: prompt id to protocol. */
    private final Map<Integer, Integer> prompts = new HashMap<>();

    /**
     * Network and cloud devices: POST:nodes?protocol=14|16 (a search) answers warning 115 with the devices
     * found; ..&ids=a,b adds those; ..&device_discovery=1 asks for the account in a prompt (username, password).
     */
    private boolean networkDevices(Map<String, String> query) throws JSONException {
        int protocol = Integer.parseInt(query.get("protocol"));
        if (query.containsKey("ids")) {
            for (String id : query.get("ids").split(",")) {
                for (String[] device : NETWORK_DEVICES) if (device[0].equals(id)) addFound(protocol, device[1], device[2]);
            }
        } else if (query.containsKey("device_discovery")) {
            int id = prompts.size() + 1;
            prompts.put(id, protocol);
            broadcast(new JSONObject().put("prompt", new JSONObject().put("id", id).put("status", 1).put("description", "Account")
                    .put("elements", new JSONArray().put(new JSONObject().put("type", 1).put("name", "username").put("i18n", "GENERAL_USERNAME"))
                            .put(new JSONObject().put("type", 2).put("name", "password").put("i18n", "GENERAL_PASSWORD")))));
        } else if (protocol == 20 && query.size() == 1) {
            // a heating interface: the hub starts a server for it to report to (warning 144); ..&setup=1 then lists what reported
            broadcast(new JSONObject().put("warning", new JSONObject().put("code", 144).put("protocol", protocol).put("ip_address", ADDRESS).put("port", 5683)));
        } else if (query.size() == 1 && (protocol == 14 || protocol == 16) || protocol == 20 && query.containsKey("setup")) {
            // Every search lists the same two fixed devices, whatever the protocol or network,
            // rather than what a real search would find.
            JSONArray devices = new JSONArray();
            for (String[] device : NETWORK_DEVICES) devices.put(new JSONObject().put("identifier", device[0]).put("name", device[1]).put("profile", Integer.parseInt(device[2])));
            broadcast(new JSONObject().put("warning", new JSONObject().put("code", 115).put("protocol", protocol).put("devices", devices)));
        } else {
            return false;
        }
        return true;
    }

    /** PUT:prompt/<id>?username=&password=: the account's device is added (prompt status 4), else warning 108; cancel=1 ends it. */
    private boolean answerPrompt(int id, Map<String, String> query) throws JSONException {
        Integer protocol = prompts.get(id);
        if (protocol != null && !query.containsKey("cancel")) {
            // The account is never checked. Any answer holding both fields is accepted, and the
            // same weather station joins each time.
            if (query.containsKey("username") && query.containsKey("password")) {
                broadcast(new JSONObject().put("prompt", new JSONObject().put("id", id).put("status", 4)));
                addFound(protocol, "Weather%20station", "0");
            } else {
                broadcast(new JSONObject().put("warning", new JSONObject().put("code", 108).put("reason", "Invalid username or password.")));
            }
        }
        return protocol != null;
    }

    /** A found device joins as in learn mode, then gets its name. */
    private void addFound(int protocol, String name, String profile) throws JSONException {
        Map<String, String> query = new HashMap<>();
        query.put("protocol", Integer.toString(protocol));
        query.put("profile", profile);
        learn(query);
        JSONArray nodes = list(all, "nodes");
        broadcast(new JSONObject().put("node", nodes.getJSONObject(nodes.length() - 1).put("name", name)));
    }

    /** POST:plans/<p>/schedule?copy_from_day=MO&copy_to_day=TU,FR: the target days get the source day's entries. */
    private boolean copyDay(String[] seg, String fromDay, String toDays) throws JSONException {
        JSONObject plan = resolve(seg, 2);
        if (plan == null || toDays == null) {
            return false;
        }
        JSONArray schedule = list(plan, seg[2]);
        String from = "BYDAY=" + fromDay + "(?=[;,]|$)";
        for (String day : toDays.split(",")) {
            for (int i = schedule.length() - 1; i >= 0; i--) {
                if (schedule.getJSONObject(i).optString("rrule").matches(".*BYDAY=" + day + "([;,].*)?$")) {
                    schedule.remove(i);
                }
            }
            int count = schedule.length();
            for (int i = 0; i < count; i++) {
                JSONObject entry = schedule.getJSONObject(i);
                if (entry.optString("rrule").matches(".*" + from + ".*")) {
                    JSONObject copy = new JSONObject(entry.toString()).put("id", nextId(schedule));
                    schedule.put(copy.put("rrule", entry.getString("rrule").replaceAll(from, "BYDAY=" + day)));
                }
            }
        }
        pushTop(seg);
        return true;
    }

    /** A switched attribute takes its target value as current value at once, as a device that obeys. */
    private void switchAttribute(JSONObject attribute, Map<String, String> query) throws JSONException {
        Object before = attribute.opt("current_value");
        merge(attribute, query);
        if (query.containsKey("target_value")) {
            attribute.put("last_value", before);
            attribute.put("current_value", attribute.get("target_value"));
            attribute.put("last_changed", System.currentTimeMillis() / 1000L);
            JSONObject history = all.optJSONObject("history") == null ? new JSONObject() : all.getJSONObject("history");
            all.put("history", history);
            list(history, String.valueOf(attribute.optInt("id"))).put(new JSONObject()
                    .put("time", attribute.getLong("last_changed")).put("value", attribute.get("current_value")));
        }
        broadcast(new JSONObject().put("attribute", attribute));
    }

    /** Every attribute of that type on the group's nodes takes the value. */
    private void switchGroup(int groupId, int attributeType, String value) throws JSONException {
        JSONArray relationships = list(all, "relationships");
        for (int i = 0; i < relationships.length(); i++) {
            JSONObject relationship = relationships.getJSONObject(i);
            JSONObject node = relationship.optInt("group_id") == groupId ? find(list(all, "nodes"), relationship.optInt("node_id")) : null;
            JSONArray attributes = node == null ? new JSONArray() : list(node, "attributes");
            for (int j = 0; j < attributes.length(); j++) {
                if (attributes.getJSONObject(j).optInt("type") == attributeType) {
                    switchAttribute(attributes.getJSONObject(j), Collections.singletonMap("target_value", value));
                }
            }
        }
    }

    /** Plays an automation: runs its attribute (type 1) and group (type 4) actions. */
    private boolean play(int homeegramId) throws JSONException {
        JSONObject homeegram = find(list(all, "homeegrams"), homeegramId);
        if (homeegram == null) {
            return false;
        }
        JSONArray actions = list(homeegram, "actions");
        for (int i = 0; i < actions.length(); i++) {
            JSONObject action = actions.getJSONObject(i);
            String value = String.valueOf(action.opt("value"));
            if (action.optInt("type") == 1 && attribute(action.optInt("attribute_id")) != null) {
                switchAttribute(attribute(action.optInt("attribute_id")), Collections.singletonMap("target_value", value));
            } else if (action.optInt("type") == 4) {
                switchGroup(action.optInt("group_id"), action.optInt("attribute_type"), value);
            }
        }
        homeegram.put("last_triggered", System.currentTimeMillis() / 1000L);
        broadcast(new JSONObject().put("homeegram", homeegram));
        return true;
    }

    /**
     * Tests an automation (play 1: conditions and actions, 2: conditions, 3: actions): its attribute
     * conditions are checked against the current values (operator 1 equal, 4 less, 5 greater, 6 not
     * equal); any that fails gives warning 901 with status 1 and the failed condition ids, else the
     * actions run (play 1 and 3) and warning 901 has status 0.
     */
    private boolean test(int homeegramId, int play) throws JSONException {
        JSONObject homeegram = find(list(all, "homeegrams"), homeegramId);
        if (homeegram == null) {
            return false;
        }
        JSONArray failed = new JSONArray();
        JSONArray conditions = play == 3 ? new JSONArray() : list(homeegram, "conditions");
        for (int i = 0; i < conditions.length(); i++) {
            JSONObject condition = conditions.getJSONObject(i);
            JSONObject attribute = attribute(condition.optInt("attribute_id"));
            if (attribute == null) {
                continue;
            }
            int compared = Double.compare(attribute.optDouble("current_value"), condition.optDouble("value"));
            int operator = condition.optInt("operator");
            if (operator == 1 && compared != 0 || operator == 4 && compared >= 0 || operator == 5 && compared <= 0 || operator == 6 && compared == 0) {
                failed.put(condition.getInt("id"));
            }
        }
        if (failed.length() == 0 && play != 2) {
            play(homeegramId);
        }
        broadcast(new JSONObject().put("warning", new JSONObject().put("code", 901).put("message", "Automation tested.")
                .put("status", failed.length() == 0 ? 0 : 1).put("failed_conditions", failed)));
        return true;
    }

    /** Diary entries, newest first, filtered by limit, from and till (unix seconds). */
    private JSONObject diary(Map<String, String> query) throws JSONException {
        if (all.optJSONObject("diary") == null) {
            all.put("diary", new JSONObject());
        }
        JSONArray entries = list(all.getJSONObject("diary"), "entries");
        long from = query.containsKey("from") ? Long.parseLong(query.get("from")) : Long.MIN_VALUE;
        long till = query.containsKey("till") ? Long.parseLong(query.get("till")) : Long.MAX_VALUE;
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : Integer.MAX_VALUE;
        JSONArray chosen = new JSONArray();
        for (int i = entries.length() - 1; i >= 0 && chosen.length() < limit; i--) {
            long date = entries.getJSONObject(i).optLong("date");
            if (date >= from && date <= till) {
                chosen.put(entries.getJSONObject(i));
            }
        }
        return new JSONObject().put("entries", chosen);
    }

    /**
     * The recorded values of one attribute (kept under "history", attribute id: [{time, value}],
     * unix seconds) between from and till, with their mean and their total.
     */
    private JSONObject history(int nodeId, int attributeId, Map<String, String> query) throws JSONException {
        JSONObject recorded = all.optJSONObject("history");
        JSONArray values = recorded == null || recorded.optJSONArray(String.valueOf(attributeId)) == null
                ? new JSONArray() : recorded.getJSONArray(String.valueOf(attributeId));
        long from = query.containsKey("from") ? Long.parseLong(query.get("from")) : 0L;
        long till = query.containsKey("till") ? Long.parseLong(query.get("till")) : System.currentTimeMillis() / 1000L;
        JSONArray data = new JSONArray();
        double total = 0;
        for (int i = 0; i < values.length(); i++) {
            JSONObject value = values.getJSONObject(i);
            if (value.optLong("time") >= from && value.optLong("time") <= till) {
                data.put(value);
                total += value.optDouble("value");
            }
        }
        JSONObject answer = new JSONObject().put("node_id", nodeId).put("attribute_id", attributeId)
                .put("from", from).put("till", till).put("data", data);
        return data.length() == 0 ? answer : answer.put("mean_value", total / data.length()).put("total_value", total);
    }

    /**
     * PUT:users/<u> with a new password (warning 704), a new e-mail address (unverified, a code is
     * "mailed": kept under "email_codes" and warning 1105), send_email_verification (a new code,
     * 1105) or email_verification_code (1100 when it is the code, else 1102). False for other changes.
     */
    private boolean user(JSONObject user, String[] seg, Map<String, String> query) throws JSONException {
        int id = user.getInt("id");
        boolean resend = seg.length == 3 && seg[2].equals("send_email_verification");
        if (query.containsKey("email_verification_code")) {
            boolean right = query.get("email_verification_code").equals(all.optJSONObject("email_codes") == null ? null
                    : all.getJSONObject("email_codes").optString(String.valueOf(id), null));
            if (right) {
                user.put("email_verified", true);
                broadcast(new JSONObject().put("user", user));
            }
            broadcast(new JSONObject().put("warning", new JSONObject().put("code", right ? 1100 : 1102)));
            return true;
        }
        if (!resend && seg.length != 2) {
            return false;
        }
        merge(user, query);
        if (resend || (query.containsKey("email") && !query.get("email").isEmpty())) {
            if (all.optJSONObject("email_codes") == null) {
                all.put("email_codes", new JSONObject());
            }
            all.getJSONObject("email_codes").put(String.valueOf(id), String.format("%06d", random.nextInt(1000000)));
            user.put("email_verified", false).put("verification_expires_at", System.currentTimeMillis() / 1000L + 3600);
        }
        broadcast(new JSONObject().put("user", user));
        if (query.containsKey("password")) {
            broadcast(new JSONObject().put("warning", new JSONObject().put("code", 704).put("message", "Password changed.")));
        }
        if (resend || query.containsKey("email")) {
            broadcast(new JSONObject().put("warning", new JSONObject().put("code", 1105).put("message", "Verification code sent.")));
        }
        return true;
    }

    /**
     * Restriction levels are kept as entries {user_id, things, id, level} under "restrictions";
     * a user without an entry for a thing has level 0. userId -1: all users of one thing.
     */
    private JSONObject restrictions(int userId, String things, int thingId) throws JSONException {
        JSONArray answer = new JSONArray();
        JSONArray users = list(all, "users");
        JSONArray elements = list(all, things);
        for (int u = 0; u < users.length(); u++) {
            int user = users.getJSONObject(u).getInt("id");
            for (int e = 0; e < elements.length(); e++) {
                int thing = elements.getJSONObject(e).getInt("id");
                if ((userId == -1 || user == userId) && (thingId == -1 || thing == thingId)) {
                    JSONObject stored = restriction(user, things, thing);
                    answer.put(new JSONObject().put("id", thing).put("user_id", user).put("level", stored == null ? 0 : stored.getInt("level")));
                }
            }
        }
        JSONObject result = new JSONObject().put(things, answer);
        return userId == -1 ? result.put("id", thingId) : result.put("user_id", userId);
    }

    /** POST:restrictions?user_ids=1,2&node_ids=3&level=2 */
    private boolean restrict(Map<String, String> query) throws JSONException {
        String things = null;
        for (String key : query.keySet()) {
            if (key.endsWith("_ids") && !key.equals("user_ids")) {
                things = key.substring(0, key.length() - "_ids".length()) + "s";
            }
        }
        if (things == null || !query.containsKey("user_ids") || !query.containsKey("level")) {
            return false;
        }
        int level = Integer.parseInt(query.get("level"));
        for (String user : query.get("user_ids").split(",")) {
            JSONArray changed = new JSONArray();
            for (String thing : query.get(things.substring(0, things.length() - 1) + "_ids").split(",")) {
                if (user.isEmpty() || thing.isEmpty()) {
                    continue;
                }
                JSONObject stored = restriction(Integer.parseInt(user), things, Integer.parseInt(thing));
                if (stored == null) {
                    stored = new JSONObject().put("user_id", Integer.parseInt(user)).put("things", things).put("id", Integer.parseInt(thing));
                    list(all, "restrictions").put(stored);
                }
                stored.put("level", level);
                changed.put(new JSONObject().put("id", stored.getInt("id")).put("user_id", stored.getInt("user_id")).put("level", level));
            }
            if (!user.isEmpty()) {
                broadcast(new JSONObject().put("restrictions", new JSONObject().put("user_id", Integer.parseInt(user)).put(things, changed)));
            }
        }
        return true;
    }

    private JSONObject restriction(int userId, String things, int thingId) throws JSONException {
        JSONArray stored = list(all, "restrictions");
        for (int i = 0; i < stored.length(); i++) {
            JSONObject entry = stored.getJSONObject(i);
            if (entry.optInt("user_id") == userId && entry.optString("things").equals(things) && entry.optInt("id") == thingId) {
                return entry;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- state helpers

    /** Walks collection/id pairs (count even): nodes/3/attributes/7 gives attribute 7 of node 3. */
    private JSONObject resolve(String[] seg, int count) throws JSONException {
        JSONObject current = count >= 2 && count % 2 == 0 ? all : null;
        for (int i = 0; current != null && i + 1 < count; i += 2) {
            JSONArray collection = current.optJSONArray(seg[i]);
            current = collection == null || !seg[i + 1].matches("-?\\d+") ? null : find(collection, Integer.parseInt(seg[i + 1]));
        }
        return current;
    }

    /** A new element has every field the collection's first element has, empty, so readers find them all. */
    private static JSONObject template(JSONArray collection) throws JSONException {
        JSONObject element = new JSONObject();
        JSONObject model = collection.length() > 0 ? collection.getJSONObject(0) : new JSONObject();
        for (Iterator<String> keys = model.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object old = model.get(key);
            element.put(key, old instanceof Boolean ? Boolean.FALSE : old instanceof String ? "" : old instanceof JSONArray
                    ? new JSONArray() : old instanceof JSONObject ? new JSONObject() : Integer.valueOf(0));
        }
        return element;
    }

    /** Pushes the top-level element a nested change belongs to, e.g. homeegrams/<h> after a new trigger. */
    private void pushTop(String[] seg) throws JSONException {
        JSONObject top = find(list(all, seg[0]), Integer.parseInt(seg[1]));
        if (top != null) {
            broadcast(new JSONObject().put(singular(seg[0]), top));
        }
    }

    private JSONObject attribute(int attributeId) throws JSONException {
        JSONArray nodes = list(all, "nodes");
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject attribute = find(list(nodes.getJSONObject(i), "attributes"), attributeId);
            if (attribute != null) {
                return attribute;
            }
        }
        return null;
    }

    private JSONArray allDevices() throws JSONException {
        JSONArray devices = new JSONArray();
        JSONArray users = list(all, "users");
        for (int i = 0; i < users.length(); i++) {
            JSONArray own = list(users.getJSONObject(i), "devices");
            for (int j = 0; j < own.length(); j++) {
                devices.put(own.get(j));
            }
        }
        return devices;
    }

    private JSONObject settings() {
        JSONObject settings = all.optJSONObject("settings");
        if (settings == null) {
            settings = new JSONObject();
            try {
                all.put("settings", settings);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return settings;
    }

    private static JSONArray list(JSONObject parent, String name) throws JSONException {
        if (parent.optJSONArray(name) == null) {
            parent.put(name, new JSONArray());
        }
        return parent.getJSONArray(name);
    }

    private static JSONObject find(JSONArray list, int id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optInt("id", Integer.MIN_VALUE) == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean remove(JSONArray list, int id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optInt("id", Integer.MIN_VALUE) == id) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    private static int nextId(JSONArray list) throws JSONException {
        int max = 0;
        for (int i = 0; i < list.length(); i++) {
            max = Math.max(max, list.getJSONObject(i).optInt("id"));
        }
        return max + 1;
    }

    private static void merge(JSONObject element, Map<String, String> fields) throws JSONException {
        for (Map.Entry<String, String> field : fields.entrySet()) {
            String text = field.getValue();
            if (field.getKey().equals("rrule")) {
                // the app reads rules as they come (it decodes no rule), so the hub keeps them decoded
                text = java.net.URLDecoder.decode(text, java.nio.charset.StandardCharsets.UTF_8);
            }
            if (field.getKey().equals("users")) {
                // a notification's receivers (users=1,2 or 0 for all) are a list on the hub
                JSONArray users = new JSONArray();
                for (String user : text.split(",")) {
                    users.put(Integer.parseInt(user));
                }
                element.put("users", users);
                continue;
            }
            element.put(field.getKey(), value(element.opt(field.getKey()), text));
        }
    }

    private static String singular(String collection) {
        return collection.endsWith("s") ? collection.substring(0, collection.length() - 1) : collection;
    }

    /**
     * Query or form text to fields, in their order. Values stay as sent: the app URL-encodes the
     * text it sends and decodes the text it reads, so the hub keeps it encoded.
     */
    static Map<String, String> parseQuery(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (!pair.isEmpty()) {
                fields.put(equals < 0 ? pair : pair.substring(0, equals), equals < 0 ? "" : pair.substring(equals + 1));
            }
        }
        return fields;
    }

    /** Text from a command as a JSON value of the type the field already has (number if it has none). */
    static Object value(Object old, String text) {
        if (old instanceof Boolean) {
            return text.equals("true") || (text.matches("-?\\d+(\\.\\d+)?") && Double.parseDouble(text) != 0);
        }
        if (old instanceof String) {
            return text;
        }
        if (old instanceof JSONArray) {
            JSONArray items = new JSONArray();
            for (String item : text.split(",")) {
                if (!item.isEmpty()) {
                    items.put(value(null, item));
                }
            }
            return items;
        }
        if (text.matches("-?\\d{1,9}")) {
            return Integer.parseInt(text);
        }
        if (text.matches("-?\\d{10,18}")) {
            return Long.parseLong(text);
        }
        if (text.matches("-?\\d*\\.\\d+")) {
            return Double.parseDouble(text);
        }
        if (text.equals("true") || text.equals("false")) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private void send(WebSocket to, JSONObject message) {
        if (to != null) {
            to.send(message.toString());
        }
    }

    private void broadcast(JSONObject message) {
        String text = message.toString();
        for (WebSocket socket : sockets) {
            socket.send(text);
        }
    }
}
