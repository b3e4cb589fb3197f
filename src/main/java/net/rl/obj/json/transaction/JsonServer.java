/*
 * Runs an HTTP server that maps each request path to a transaction class and fills it from the
 * JSON body with Gson. It checks the session when the transaction requires one, then returns what
 * the transaction responded. Each request gets its own Responder, but all of them share one static
 * Cache, and every database call opens its own connection. Failures answer with status 500 and a
 * missing session with 403, each with text starting with "-".
 */
package net.rl.obj.json.transaction;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;

/**
 * Serves the JSON transactions of net.ixvavel.pos.transactions: POST /<TransactionName> with the
 * transaction's fields as JSON body. The answer is what the transaction responded, as JSON.
 */
public class JsonServer {

  private static final String TRANSACTION_PACKAGE = "net.ixvavel.pos.transactions.";
  private static final Gson   GSON                = new Gson();

  public static void main(String[] args) throws IOException {
    HttpServer server = start(loadSettings());
    System.out.println("listening on port " + server.getAddress().getPort());
  }

  /**
   * The settings file pos.properties shipped with the code.
   */
  public static Properties loadSettings() throws IOException {
    Properties settings = new Properties();
    // If the resource is missing, the stream is null and load throws, so the server does not
    // start.
    try (InputStream in = JsonServer.class.getResourceAsStream("/pos.properties")) {
      settings.load(in);
    }
    return settings;
  }

  public static HttpServer start(Properties settings) throws IOException {
    // http-port must be set and numeric. A backlog of 0 leaves the queue length to the system.
    HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(settings.getProperty("http-port"))), 0);
    server.createContext("/", exchange -> handle(settings, exchange));
    server.start();
    return server;
  }

  private static void handle(Properties settings, HttpExchange exchange) throws IOException {
    int status = 200;
    Object answer;
    try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
      JsonObject json = JsonParser.parseReader(body).getAsJsonObject();
      // The path minus its leading slash is the simple class name: "/TFoo" loads
      // net.ixvavel.pos.transactions.TFoo. An unknown name throws and ends as status 500.
      Class<?> type = Class.forName(TRANSACTION_PACKAGE + exchange.getRequestURI().getPath().substring(1));
      IJsonTransaction transaction = (IJsonTransaction) GSON.fromJson(json, type);
      Responder responder = new Responder(settings);
      // The session is looked up only for transactions that need one; a missing or unknown hash
      // leaves it null.
      Session session = transaction.requiresSession() ? responder.findSession(json.get("sessionHash")) : null;
      if (transaction.requiresSession() && session == null) {
        status = 403;
        answer = "-noSession";
      }
      else {
        transaction.execute(session, responder);
        // Null when the transaction never called respond; Gson writes that as null.
        answer = responder.answer;
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      status = 500;
      answer = "-" + ex;
    }
    byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    // The length is never 0, since Gson always writes at least "null". A length of 0 would switch
    // the exchange to chunked mode.
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /**
   * The responder of one request: it keeps the answer and reaches the settings and the database.
   */
  public static class Responder implements IResponder {

    /**
     * Static, so CacheTable's reflection over each bean class runs once for the whole server, not
     * once per request.
     */
    private static final Cache CACHE = new Cache();
    private final Properties   settings;
    private Object             answer;

    public Responder(Properties settings) {
      this.settings = settings;
    }

    @Override
    public void respond(Object answer) {
      this.answer = answer;
    }

    @Override
    public String getProperty(String key) {
      return settings.getProperty(key);
    }

    @Override
    public int getIntProperty(String key, int defaultValue) {
      String value = getProperty(key);
      // The value is trimmed first; text that is not a number throws NumberFormatException.
      return value == null ? defaultValue : Integer.parseInt(value.trim());
    }

    @Override
    public Serializable executeAgent(TRead agent) throws TransactException {
      try (Connection c = openConnection()) {
        return agent.executeSQL(c, CACHE);
      }
      catch (SQLException ex) {
        // Only SQL errors from opening or closing the connection are wrapped here. A
        // TransactException from the read passes through unchanged.
        throw new TransactException(14, ex);
      }
    }

    @Override
    public Connection openConnection() throws SQLException {
      return DriverManager.getConnection(getProperty("jdbc-url"), getProperty("jdbc-user"), getProperty("jdbc-password"));
    }

    /**
     * The session of the hash, or null for a missing or unknown hash.
     */
    private Session findSession(JsonElement sessionHash) throws SQLException {
      // A JSON null and an absent key both count as no session.
      if (sessionHash == null || sessionHash.isJsonNull()) {
        return null;
      }
      CacheTable ct = CACHE.getCacheTable(Session.class.getName());
      try (Connection c = openConnection();
          PreparedStatement ps = c.prepareStatement("select " + ct.getColumnList("s") + " from " + ct.getTableName() + " s where s.session_hash=?")) {
        // A hash sent as a JSON object throws here, giving status 500 instead of 403.
        ps.setString(1, sessionHash.getAsString());
        ResultSet r = ps.executeQuery();
        if (!r.next()) {
          return null;
        }
        Session session = new Session();
        // Session's fields are filled in declaration order from table sessions, by CacheTable's
        // rule.
        ct.getResult(session, r, 1);
        return session;
      }
    }
  }
}
