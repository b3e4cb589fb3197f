/*
 * Seeds tenant 901 once before all tests, then runs TReadPaymentStatistics through the responder
 * and checks the per-day DayStatistic map it returns. The read helper builds the query with fixed
 * tenant, POS, company, department and range, and can narrow it to one drawer; day looks an entry
 * up by its midnight Timestamp key. Every test relies on the rows the setup inserts.
 */
package de.mibetix.pos.db.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.TreeMap;

import net.mibetix.pos.beans.DayStatistic;
import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.JsonServer;
import net.rl.obj.json.transaction.IResponder;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The statistics of tenant 901, POS TST, read through IResponder.executeAgent on PostgreSQL. Range
 * 3 to 5 March: cash before it (drawers 1 and 2), an unpaid invoice before it, an invoice of two
 * positions and a credit note on the 3rd, the invoice paid in cash on the 4th, a purchase
 * invoice and a purchase credit note on the 3rd, the invoice paid in cash on the 5th.
 */
public class TReadPaymentStatisticsTest {

  /**
   * Created once in fillDatabase and shared by every test, so seeding and querying go through the
   * same settings and database.
   */
  private static IResponder responder;

  @BeforeClass
  public static void fillDatabase() throws Exception {
    responder = new JsonServer.Responder(JsonServer.loadSettings());
    try (Connection c = responder.openConnection(); Statement st = c.createStatement()) {
      // Deleting the tenant's rows first lets the class rerun on the same database without
      // duplicate rows inflating the sums.
      for (String table : new String[] { "pos_payments", "items", "fast_inputs", "simple_accounts", "sales_invs", "sales_inv_positions",
          "purchase_invs", "purchase_inv_positions" }) {
        st.executeUpdate("delete from " + table + " where tenant_no = 901");
      }
      // Drawers 1 and 2 put 100 and 50 in before the range, giving the asserted before-cash of
      // 150; the 1000 row under POS OTHER must be filtered out by posCd. The day-3 row nets 30 −
      // 10 = 20, and the row linked to sales invoice 1 nets 150 − 31 = 119.
      st.executeUpdate("insert into pos_payments (tenant_no, pos_cd, drawer_no, payment_ts, payment_direction, payment_type, payment,"
          + " payment_change, sales_inv_id, purchase_inv_id) values"
          + " (901, 'TST', 1, '2026-03-01 10:00', 1, 1, 100, 0, null, null),"
          + " (901, 'TST', 2, '2026-03-01 11:00', 1, 1, 50, 0, null, null),"
          + " (901, 'OTHER', 1, '2026-03-01 11:00', 1, 1, 1000, 0, null, null),"
          + " (901, 'TST', 1, '2026-03-03 09:00', 1, 1, 30, 10, null, null),"
          + " (901, 'TST', 2, '2026-03-04 12:00', 1, 1, 150, 31, 1, null),"
          + " (901, 'TST', 1, '2026-03-05 08:00', 2, 1, 119, 0, null, 1)");
      // These inserts list no columns, so they follow the tables' column order; 8400 and 8300 are
      // the keys the revenue assertions read.
      st.executeUpdate("insert into items values (901, 1, 1, 'A', '8400', null)");
      st.executeUpdate("insert into fast_inputs values (901, 'FI', '8300')");
      st.executeUpdate("insert into simple_accounts values (901, 1, 1, 'P19', 19)");
      // Open notes on day 3 are 30 (invoice 3, still unpaid) + 119 − 10 (invoice 2 of kind 2) =
      // 139, dropping to 20 once invoice 1 is paid.
      st.executeUpdate("insert into sales_invs values (901, 'TST', 3, '2026-03-01 09:00', 1, 30, null, 7),"
          + " (901, 'TST', 1, '2026-03-03 10:00', 1, 119, null, 7), (901, 'TST', 2, '2026-03-03 11:00', 2, 10, null, 8)");
      // Invoice 1 splits 119 into item A (100) and fast input FI (19), so 8400 gross is 100 − 10 =
      // 90 and total gross 119 − 10 = 109.
      st.executeUpdate("insert into sales_inv_positions values (901, 'TST', 3, 30, 25.21, 0, 0, 0, 'A', null, 1),"
          + " (901, 'TST', 1, 100, 84.03, 0, 0, 0, 'A', null, 1), (901, 'TST', 1, 19, 15.97, 0, 0, 0, null, 'FI', 0),"
          + " (901, 'TST', 2, 10, 8.40, 0, 0, 0, 'A', null, 1)");
      // Open purchase debts on day 3 are 119 − 19 = 100; paying 119 on day 5 leaves −19.
      st.executeUpdate("insert into purchase_invs values (901, 'TST', 1, '2026-03-03 12:00', 1, 119), (901, 'TST', 2, '2026-03-03 13:00', 2, 19)");
      // Position 1 gives net 0 with account P19, yet the test expects net 100, so the net is
      // worked out from the account rather than taken from the row.
      st.executeUpdate("insert into purchase_inv_positions values (901, 'TST', 1, 119, 0, 'P19'), (901, 'TST', 2, 19, 15.97, null)");
    }
  }

  /**
   * A null drawerNo selects every drawer; the range ends at 18:00 of day 5, so the 08:00 payment
   * falls inside it.
   */
  private static TReadPaymentStatistics read(Integer drawerNo) {
    TReadPaymentStatistics tr = new TReadPaymentStatistics();
    tr.setTenantNo(901);
    tr.setPosCd("TST");
    tr.setCompanyNo(1);
    tr.setDepartmentNo(1);
    tr.setDrawerNo(drawerNo);
    tr.setFromDate(Timestamp.valueOf("2026-03-03 00:00:00"));
    tr.setToDate(Timestamp.valueOf("2026-03-05 18:00:00"));
    return tr;
  }

  /**
   * Only single-digit days fit the built string.
   */
  private static DayStatistic day(TreeMap<?, DayStatistic> days, int dayOfMonth) {
    return days.get(Timestamp.valueOf("2026-03-0" + dayOfMonth + " 00:00:00"));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void daysCarryCashClaimsDebtsAndRevenue() throws Exception {
    // One entry per day with activity in the range: days 3, 4 and 5.
    TreeMap<?, DayStatistic> days = (TreeMap<?, DayStatistic>) responder.executeAgent(read(null));
    assertEquals(3, days.size());
    DayStatistic d3 = day(days, 3), d4 = day(days, 4), d5 = day(days, 5);

    assertEquals(150, d3.getPosPaymentStat().getBeforeCashValue(), 0.001);
    assertEquals(20, d3.getPosPaymentStat().getDayCashValue(), 0.001);
    assertEquals(100, d3.getDrawerStats().get(1).getBeforeCashValue(), 0.001);
    assertEquals(50, d3.getDrawerStats().get(2).getBeforeCashValue(), 0.001);
    // Before-cash carries forward: 150 + 20 = 170 on day 4, then 170 + 119 = 289 on day 5; drawer
    // 1 alone has 100 + 20 = 120.
    assertEquals(170, d4.getPosPaymentStat().getBeforeCashValue(), 0.001);
    assertEquals(289, d5.getPosPaymentStat().getBeforeCashValue(), 0.001);
    assertEquals(120, d5.getDrawerStats().get(1).getBeforeCashValue(), 0.001);
    assertEquals(-119, d5.getPosPaymentStat().getDayCashValue(), 0.001);

    assertEquals(139, d3.getNotPayedOpenNotesValue(), 0.001);
    assertEquals(20, d4.getNotPayedOpenNotesValue(), 0.001);
    assertEquals(119, d4.getPaymentForPrevDaysSiValue(), 0.001);
    assertEquals(20, d5.getNotPayedOpenNotesValue(), 0.001);

    assertEquals(100, d3.getOpenPurchaseDepts(), 0.001);
    assertEquals(-19, d5.getOpenPurchaseDepts(), 0.001);
    assertEquals(119, d5.getPaymentForPrevDaysPiValue(), 0.001);
    assertEquals(100, d3.getPurchaseAccts().get("P19").getNetPrice(), 0.001);

    assertEquals(90, d3.getDayAcctRevenueStat().get("8400").getGrossPrice(), 0.001);
    assertEquals(15.97, d3.getDayAcctRevenueStat().get("8300").getNetPrice(), 0.001);
    assertEquals(109, d3.getDayRevenueStat().getGrossPrice(), 0.001);
    assertEquals(2, d3.getSalesInvCnt().intValue());
    assertEquals(1, d3.getDayCreditNoteSalesInvs().size());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void aDrawerNoLimitsThePayments() throws Exception {
    // With drawer 1 only, day 4 has no entry, since its only payment came from drawer 2.
    TreeMap<?, DayStatistic> days = (TreeMap<?, DayStatistic>) responder.executeAgent(read(1));
    assertEquals(100, day(days, 3).getPosPaymentStat().getBeforeCashValue(), 0.001);
    assertEquals(null, day(days, 4));
    assertEquals(1, day(days, 5).getDrawerStats().size());
  }

  @Test
  public void missingTenantPosOrToDateIsRefused() {
    // Each pass nulls one required parameter, so every one of the three must be refused on its
    // own.
    for (int missing = 0; missing < 3; missing++) {
      TReadPaymentStatistics tr = read(null);
      if (missing == 0)
        tr.setTenantNo(null);
      if (missing == 1)
        tr.setPosCd(null);
      if (missing == 2)
        tr.setToDate(null);
      try {
        responder.executeAgent(tr);
        // fail throws an AssertionError, which the TransactException catch does not swallow.
        fail("no TransactException for missing parameter " + missing);
      }
      catch (TransactException expected) {
        assertEquals(14, expected.getCode());
      }
    }
  }
}
