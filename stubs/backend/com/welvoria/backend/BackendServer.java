package com.welvoria.backend;

import static com.welvoria.backend.Routes.list;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

/**
 * Stands in for the app's backend (the API that EZEIDUrlManager.getAPIUrl() names): a small HTTP
 * server on 127.0.0.1 that speaks the app's protocol, keeps what it is sent in a {@link Store}
 * started from seed.json, and issues and checks tokens. A call whose query carries a token that
 * the stand-in did not issue is refused with HTTP 401.
 *
 * <p>From a test: {@code BackendServer server = new BackendServer(); server.start(0);
 * System.setProperty("welvoria.api.url", server.getApiUrl()); ... server.stop();}
 */
public class BackendServer {

	/** The seed file, relative to the project folder (where Maven runs), unless the property names another. */
	public static final String SEED = System.getProperty("welvoria.backend.seed", "stubs/backend/seed.json");

	private final Map<String, Route> routes = new LinkedHashMap<>();
	private final Path seed;
	private Store store;
	private Sessions sessions;
	private HttpServer server;
	private ExecutorService executor;
	private boolean verbose;

	public BackendServer() {
		this(Paths.get(SEED));
	}

	public BackendServer(Path seed) {
		this.seed = seed;
		table();
	}

	/**
	 * The route table: "METHOD path" (the path after the API URL, without the query) to its
	 * handler. Each part adds its endpoints here.
	 */
	private void table() {
		// start path (MainActivity, logins, first-login gates, sign-up config, syncs)
		route("GET WelvoRia/version_code", StartPath::versionCode);
		route("GET sysConfig", StartPath::sysConfig);
		route("POST latestLogin", StartPath::latestLogin);
		route("POST login", StartPath::login);
		route("POST getUserDetailsNew", StartPath::userDetails);
		route("POST ewtChangePassword", StartPath::changePassword);
		route("GET v1.1/mbox/contact", StartPath::contacts);
		route("GET v1.1/mbox/message/loadAllMessages", StartPath::allMessages);
		route("GET v1.1/helloEZE/app/formType", list("forms", "formTypeList").where("groupId").since("syncDate", "luDate"));
		// the parts' endpoints
		ServiceRoutes.add(this);
		AccountRoutes.add(this);
		MessagingRoutes.add(this);
		FormRoutes.add(this);
		RequestRoutes.add(this);
		ManpowerRoutes.add(this);
		ApplicantRoutes.add(this);
		WalkInRoutes.add(this);
		TrackerRoutes.add(this);
		EngagementRoutes.add(this);
	}

	/**
	 * Adds a route. A key ending in "/*" takes every path under it, for the calls that put an id
	 * into the path (DELETE v1.1/mbox/group/{id}); Call.path then holds the whole path.
	 */
	public void route(String key, Route route) {
		routes.put(key, route);
	}

	private Route route(String key) {
		Route route = routes.get(key);
		for (int slash = key.lastIndexOf('/'); route == null && slash > 0; slash = key.lastIndexOf('/', slash - 1)) {
			route = routes.get(key.substring(0, slash) + "/*");
		}
		return route;
	}

	/** Loads the seed afresh and listens on 127.0.0.1:port (0 takes any free port). */
	public synchronized void start(int port) throws Exception {
		store = new Store(seed);
		sessions = new Sessions();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "backend-stand-in");
			thread.setDaemon(true);
			return thread;
		});
		server.setExecutor(executor);
		server.createContext("/api/", this::serve);
		server.start();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The value for the app's welvoria.api.url setting: http://127.0.0.1:PORT/api/ */
	public String getApiUrl() {
		return "http://127.0.0.1:" + getPort() + "/api/";
	}

	/** What the stand-in holds, for a test to look at or change. */
	public Store store() {
		return store;
	}

	public Sessions sessions() {
		return sessions;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getRawPath().substring("/api/".length());
		try {
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			JSONObject body = readBody(exchange.getRequestBody(), exchange.getRequestHeaders().getFirst("Content-Type"));
			String token = query.containsKey("token") ? query.get("token") : query.get("Token");
			Sessions.Session session = sessions.get(token);
			Route route = route(method + " " + path);
			if (token != null && !token.isEmpty() && session == null) {
				reply = Reply.error(401, "Invalid token");
			} else if (route == null) {
				reply = Reply.error(404, "No such endpoint: " + method + " " + path);
			} else {
				reply = route.handle(new Call(method, path, query, body, store, sessions, session));
			}
		} catch (Reply.Refused e) {
			reply = error(e.code, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			reply = error(500, String.valueOf(e));
		}
		if (verbose) {
			System.out.println("backend: " + method + " " + path + " -> " + reply.code);
		}
		byte[] bytes = reply.json.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(reply.code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Reply error(int code, String message) {
		try {
			return Reply.error(code, message);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> query = new LinkedHashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int equals = pair.indexOf('=');
				String name = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static JSONObject readBody(InputStream in, String contentType) throws Exception {
		String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			return readParts(text, contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()));
		}
		text = new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim();
		return text.isEmpty() ? new JSONObject() : new JSONObject(text);
	}

	/**
	 * A multipart upload (MultipartServiceRequest): each text part as its value, each file part as
	 * {fileName, mimeType, size}.
	 */
	private static JSONObject readParts(String body, String boundary) throws Exception {
		JSONObject parts = new JSONObject();
		for (String part : body.split("--" + Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (end < 0 || !name.find()) {
				continue;
			}
			String headers = part.substring(0, end);
			String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
			Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			Matcher type = Pattern.compile("Content-Type: *(\\S+)").matcher(headers);
			if (fileName.find()) {
				parts.put(name.group(1), new JSONObject().put("fileName", fileName.group(1))
						.put("mimeType", type.find() ? type.group(1) : "").put("size", content.length()));
			} else {
				parts.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return parts;
	}

	/** Runs the stand-in until the process ends: {@code BackendServer [port]} (default 8080, 0 = any free port). */
	public static void main(String[] args) throws Exception {
		BackendServer server = new BackendServer();
		server.setVerbose(true);
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("backend stand-in listening at " + server.getApiUrl());
		Thread.currentThread().join();
	}
}
