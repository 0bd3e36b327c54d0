// Stand-in for the app's servers (the Retrofit ApiService host, the dq OkHttp host, the article
// pages and download links), for local runs and tests. Plain JDK HttpServer on 127.0.0.1 plus Gson;
// answers are computed from the in-memory Store. The app reaches it through the system property
// "snail.server" (e.g. http://127.0.0.1:8377), which replaces the scheme and host of its addresses.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

  /** Answers one request: returns the envelope's data (any Gson-able value), or a Raw body. */
  public interface Handler {
    Object handle(Request req) throws Exception;
  }

  /** A non-JSON answer (a page, a file) sent as is. */
  public static final class Raw {
    final int code;
    final String type;
    final byte[] body;

    public Raw(int code, String type, byte[] body) {
      this.code = code;
      this.type = type;
      this.body = body;
    }
  }

  private enum Envelope { STATUS, CODE, RAW }

  private static final class Route {
    final Envelope envelope;
    final Handler handler;

    Route(Envelope envelope, Handler handler) {
      this.envelope = envelope;
      this.handler = handler;
    }
  }

  private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

  // Key: the path; "json <path>" for a JSON-body request on a path that also takes forms (the
  // dq mobile login posts JSON to /v1/user/login); a key ending in "*" matches a path prefix.
  private final Map<String, Route> routes = new HashMap<>();
  private final Store store;
  private final HttpServer http;
  private final ExecutorService pool;

  private StubServer(int port) throws IOException {
    store = Store.fromSeed();
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    pool = Executors.newFixedThreadPool(4, r -> {
      Thread t = new Thread(r, "stub-server");
      t.setDaemon(true);
      return t;
    });
    http.setExecutor(pool);
    http.createContext("/", this::serve);
    Endpoints.register(this);
  }

  /** Starts on 127.0.0.1:port (0 = any free port). */
  public static StubServer start(int port) {
    try {
      StubServer s = new StubServer(port);
      s.http.start();
      log("listening on " + s.baseUrl());
      return s;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** e.g. http://127.0.0.1:8377, without a trailing slash. */
  public String baseUrl() {
    return "http://127.0.0.1:" + http.getAddress().getPort();
  }

  public Store store() {
    return store;
  }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
    log("stopped");
  }

  public static void main(String[] args) throws InterruptedException {
    start(args.length > 0 ? Integer.parseInt(args[0]) : 8377);
    Thread.currentThread().join();
  }

  public static void log(String line) {
    System.out.println("[stub] " + line);
  }

  // ---- registration: one line per endpoint, see Endpoints -------------------------------------

  /** A Retrofit ApiService endpoint: envelope {status, message, data}. */
  void status(String path, Handler h) {
    routes.put(path, new Route(Envelope.STATUS, h));
  }

  /** A dq OkHttpHelper endpoint: envelope {code, message, data}. */
  void code(String path, Handler h) {
    routes.put(path, new Route(Envelope.CODE, h));
  }

  /** A page or file; the handler returns a Raw. */
  void raw(String path, Handler h) {
    routes.put(path, new Route(Envelope.RAW, h));
  }

  // ---- dispatch --------------------------------------------------------------------------------

  private Route find(Request req) {
    Route r = req.isJson() ? routes.get("json " + req.path) : null;
    if (r == null) {
      r = routes.get(req.path);
    }
    if (r == null) {
      for (Map.Entry<String, Route> e : routes.entrySet()) {
        String k = e.getKey();
        if (k.endsWith("*") && req.path.startsWith(k.substring(0, k.length() - 1))) {
          return e.getValue();
        }
      }
    }
    return r;
  }

  private void serve(HttpExchange ex) throws IOException {
    String note = "";
    int httpCode = 500;
    try {
      Request req = new Request(ex);
      Route route = find(req);
      byte[] body;
      String type = "application/json; charset=utf-8";
      if (route == null) {
        httpCode = 404;
        body = GSON.toJson(envelope(Envelope.STATUS, 404, "no stub for " + req.path, null)).getBytes(StandardCharsets.UTF_8);
      } else {
        Object data = null;
        int status = 0;
        String message = "ok";
        try {
          data = route.handler.handle(req);
        } catch (Store.Failure f) {
          status = f.status;
          message = f.getMessage();
        }
        httpCode = 200;
        if (data instanceof Raw) {
          Raw raw = (Raw) data;
          httpCode = raw.code;
          type = raw.type;
          body = raw.body;
          note = " " + type + " " + body.length + " bytes";
        } else {
          body = GSON.toJson(envelope(route.envelope, status, message, data)).getBytes(StandardCharsets.UTF_8);
          note = (route.envelope == Envelope.CODE ? " code=" : " status=") + status + (status != 0 ? " (" + message + ")" : "");
        }
      }
      ex.getResponseHeaders().set("Content-Type", type);
      ex.sendResponseHeaders(httpCode, body.length == 0 ? -1 : body.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(body);
      }
    } catch (Exception e) {
      note = " " + e;
      try {
        ex.sendResponseHeaders(500, -1);
      } catch (IOException alreadySent) {
        // headers went out before the failure
      }
    } finally {
      ex.close();
      log(ex.getRequestMethod() + " " + ex.getRequestURI().toString().split("\\?")[0] + " -> " + httpCode + note);
    }
  }

  private static Map<String, Object> envelope(Envelope kind, int status, String message, Object data) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put(kind == Envelope.CODE ? "code" : "status", status);
    m.put("message", message);
    m.put("data", data);
    return m;
  }

  // ---- request ---------------------------------------------------------------------------------

  /** One request: path (slashes collapsed), query and form fields, or a JSON body. */
  public static final class Request {
    public final String method;
    public final String path;
    public final String contentType;
    private final Map<String, List<String>> fields = new HashMap<>(); // form, then query
    private final List<byte[]> files = new ArrayList<>(); // the file parts of a multipart form
    private final JsonObject json;

    Request(HttpExchange ex) throws IOException {
      method = ex.getRequestMethod();
      String target = ex.getRequestURI().toString(); // not getPath(): "//v1/x" would lose "v1"
      int q = target.indexOf('?');
      path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), "UTF-8").replaceAll("/+", "/");
      String ct = ex.getRequestHeaders().getFirst("Content-Type");
      contentType = ct == null ? "" : ct.toLowerCase();
      byte[] raw = readAll(ex.getRequestBody());
      String body = new String(raw, StandardCharsets.UTF_8);
      JsonObject j = null;
      if (contentType.startsWith("application/json") && !body.trim().isEmpty()) {
        JsonElement e = JsonParser.parseString(body);
        j = e.isJsonObject() ? e.getAsJsonObject() : null;
      } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
        parse(body);
      } else if (contentType.startsWith("multipart/form-data") && contentType.contains("boundary=")) {
        parseMultipart(raw, ct.substring(ct.toLowerCase().indexOf("boundary=") + 9).replace("\"", ""));
      }
      json = j;
      parse(q < 0 ? null : target.substring(q + 1));
    }

    public boolean isJson() {
      return json != null;
    }

    public JsonObject json() {
      return json;
    }

    /** A form or query field (the first value), or a JSON body member; null when absent. */
    public String param(String name) {
      List<String> v = fields.get(name);
      if (v != null && !v.isEmpty()) {
        return v.get(0);
      }
      if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
        return json.get(name).getAsString();
      }
      return null;
    }

    /** The contents of the files a multipart form carried, in order. */
    public List<byte[]> files() {
      return files;
    }

    /** Every value of a repeated field such as user_id_list[]. */
    public List<String> params(String name) {
      List<String> v = fields.get(name);
      return v == null ? new ArrayList<String>() : v;
    }

    public Integer intParam(String name) {
      String v = param(name);
      if (v == null || v.isEmpty()) {
        return null;
      }
      try {
        return Integer.valueOf(v.trim());
      } catch (NumberFormatException e) {
        throw new Store.Failure(1, "参数错误: " + name);
      }
    }

    public int intParam(String name, int fallback) {
      Integer v = intParam(name);
      return v == null ? fallback : v;
    }

    public String required(String name) {
      String v = param(name);
      if (v == null || v.isEmpty()) {
        throw new Store.Failure(1, "缺少参数: " + name);
      }
      return v;
    }

    private void parse(String encoded) throws UnsupportedEncodingException {
      if (encoded == null || encoded.isEmpty()) {
        return;
      }
      for (String pair : encoded.split("&")) {
        if (pair.isEmpty()) {
          continue;
        }
        int eq = pair.indexOf('=');
        String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
        String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        List<String> list = fields.get(k);
        if (list == null) {
          list = new ArrayList<>();
          fields.put(k, list);
        }
        list.add(v);
      }
    }

    /** multipart/form-data: text parts become fields, parts with a filename files. */
    private void parseMultipart(byte[] raw, String boundary) {
      String all = new String(raw, StandardCharsets.ISO_8859_1); // one char per byte
      for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
        int split = part.indexOf("\r\n\r\n");
        if (split < 0) {
          continue;
        }
        String headers = part.substring(0, split);
        String content = part.substring(split + 4);
        if (content.endsWith("\r\n")) {
          content = content.substring(0, content.length() - 2);
        }
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
        if (headers.contains("filename=")) {
          files.add(content.getBytes(StandardCharsets.ISO_8859_1));
        } else if (name.find()) {
          List<String> list = fields.get(name.group(1));
          if (list == null) {
            list = new ArrayList<>();
            fields.put(name.group(1), list);
          }
          list.add(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
      }
    }

    private static byte[] readAll(InputStream in) throws IOException {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      for (int n; (n = in.read(buf)) > 0; ) {
        out.write(buf, 0, n);
      }
      return out.toByteArray();
    }
  }
}
