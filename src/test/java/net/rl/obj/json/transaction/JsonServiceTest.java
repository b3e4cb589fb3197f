/*
 * Starts the real HTTP service against the database named in the settings, after seeding sessions
 * and drawer-printer rows, and posts JSON bodies to paths named after each transaction. Printers
 * named in system properties write their jobs to files in a temp folder, where the drawer test
 * reads them back. The server runs for the whole class and stops afterwards.
 */
package net.rl.obj.json.transaction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

/**
 * The transactions through the running service, on the database that the settings name.
 */
public class JsonServiceTest {

  private static HttpServer server;
  private static Path       printerDir;

  @BeforeClass
  public static void startService() throws Exception {
    Properties settings = JsonServer.loadSettings();
    // Port 0 lets the system pick a free port; post reads the actual one back from the server's
    // address.
    settings.setProperty("http-port", "0");
    String posCd = settings.getProperty("pos-cd");
    try (Connection c = new JsonServer.Responder(settings).openConnection(); Statement st = c.createStatement()) {
      // Removing earlier test rows first keeps the inserts below from colliding on a rerun.
      st.executeUpdate("delete from sessions where session_hash like 'test-%'");
      st.executeUpdate("delete from pos_drawer_printers where drawer_no in (901, 902)");
      // The third session has no drawer, which DrawerOpen must answer with -noDrawerNo.
      st.executeUpdate("insert into sessions values ('test-epson', 901), ('test-star', 902), ('test-nodrawer', null)");
      // Drawers 901 and 902 of the configured POS each map to one named printer.
      st.executeUpdate("insert into pos_drawer_printers values (1, '" + posCd + "', 901, 1, 'Epson TM-T20'), (1, '" + posCd
          + "', 902, 1, 'Star TSP100')");
    }
    printerDir = Files.createTempDirectory("printers");
    // The printer lookup reads these properties on every call, so jobs land in a file per printer
    // name inside printerDir.
    System.setProperty("stub-printers", "Star TSP100, Epson TM-T20");
    System.setProperty("stub-printer-dir", printerDir.toString());
    server = JsonServer.start(settings);
  }

  @AfterClass
  public static void stopService() {
    server.stop(0);
  }

  /**
   * The transaction name is the URL path; each call builds a new HttpClient.
   */
  private static HttpResponse<String> post(String transaction, String body) throws Exception {
    HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + server.getAddress().getPort() + "/" + transaction))
        .POST(HttpRequest.BodyPublishers.ofString(body)).build();
    return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
  }

  @Test
  public void bookingPeriodsRunBackToMarch2017OrCoverTheCurrentMonths() throws Exception {
    Calendar cal = Calendar.getInstance();
    JsonArray current = JsonParser.parseString(post("GetBookingPeriods", "{\"sessionHash\":\"test-star\",\"currentPeriods\":true}").body())
        .getAsJsonArray();
    // Three current periods before day 20 of the month, two from then on.
    assertEquals(cal.get(Calendar.DAY_OF_MONTH) < 20 ? 3 : 2, current.size());

    JsonArray all = JsonParser.parseString(post("GetBookingPeriods", "{\"sessionHash\":\"test-star\"}").body()).getAsJsonArray();
    // Calendar.MONTH counts from zero, hence the − 1 in the expected period count; the last
    // element is the oldest period.
    assertEquals((cal.get(Calendar.YEAR) - 2017) * 12 + cal.get(Calendar.MONTH) - 1, all.size());
    assertEquals("3/2017", all.get(all.size() - 1).getAsJsonObject().get("displayValue").getAsString());
    cal.set(Calendar.DAY_OF_MONTH, 1);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    // The first period's id is midnight of day 1 of the current month, in milliseconds.
    assertEquals(String.valueOf(cal.getTimeInMillis()), all.get(0).getAsJsonObject().get("id").getAsString());
  }

  @Test
  public void drawerOpenSendsThePrintersSequence() throws Exception {
    assertEquals("\"+ok\"", post("DrawerOpen", "{\"sessionHash\":\"test-epson\"}").body());
    // The temp folder starts empty and each job appends, so the file holds exactly the one
    // sequence sent to that printer.
    assertArrayEquals(new byte[] { 27, 112, 48, 55, 121 }, Files.readAllBytes(printerDir.resolve("Epson TM-T20")));
    assertEquals("\"+ok\"", post("DrawerOpen", "{\"sessionHash\":\"test-star\"}").body());
    assertArrayEquals(new byte[] { 7 }, Files.readAllBytes(printerDir.resolve("Star TSP100")));
    assertEquals("\"-noDrawerNo\"", post("DrawerOpen", "{\"sessionHash\":\"test-nodrawer\"}").body());
  }

  @Test
  public void issueTransactionsAnswerOkOnlyWithAKnownSession() throws Exception {
    // An unknown session or a body without sessionHash must both get 403, and the unknown one also
    // gets -noSession.
    for (String transaction : new String[] { "IssueBackup", "IssueExport", "IssueDatevExport" }) {
      assertEquals("\"+ok\"", post(transaction, "{\"sessionHash\":\"test-star\"}").body());
      HttpResponse<String> unknown = post(transaction, "{\"sessionHash\":\"test-unknown\"}");
      assertEquals(403, unknown.statusCode());
      assertEquals("\"-noSession\"", unknown.body());
      assertEquals(403, post(transaction, "{}").statusCode());
    }
  }
}
