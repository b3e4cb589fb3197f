/*
 * Builds per-day cash register statistics for one tenant and POS code over a date range and
 * returns them as a TreeMap from day (time stripped) to DayStatistic. executeSQL checks the
 * parameters. When no drawer is given, it first loads the account lookup maps and then reads sales
 * and purchase invoice positions, which fill the shared days map and the invoice id maps. It then
 * reads the payments up to toDate and assigns each to its day. A second pass walks the days in
 * ascending order, turning pre-range days into opening balances and carrying cash and open invoice
 * values forward day by day. The invoice readers must run before the payment loop because
 * SDay.addPayment checks which invoices were issued on the same day.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.DayStatistic;
import net.mibetix.pos.beans.PosPaymentDayStatistic;
import net.mibetix.pos.beans.PosPaymentStatistic;
import net.mibetix.pos.beans.PurchaseInvDayStatistic;
import net.mibetix.pos.beans.SalesInvDayStatistic;

/**
 * Configured through its setters and run through executeSQL; the days, ssis and spis maps are
 * filled during a run and never cleared, so a second execution on the same instance would add onto
 * the totals of the first.
 */
public class TReadPaymentStatistics extends TRead {

  private Integer tenantNo;

  private String posCd;

  /**
   * Read only by the item and simple account queries, which run only when drawerNo is null; in
   * that case it must be set, because unboxing null in setInt throws inside the try and is
   * rethrown as TransactException 14.
   */
  private Integer companyNo;

  /**
   * Same requirement as companyNo: needed whenever drawerNo is null.
   */
  private Integer departmentNo;

  /**
   * When set, payments are filtered to this drawer and the invoice readers and account lookups are
   * skipped, so the day statistics then carry no invoice or revenue data.
   */
  private Integer drawerNo;

  /**
   * Compared only by day; executeSQL defaults it to toDate, so a run without it reports just the
   * toDate day.
   */
  private Date fromDate;
  private Date toDate;

  private Boolean cumulate;

  /**
   * Per sales invoice entry whose presence in a map is all the shown code uses.
   */
  private class SSI {
    private Date salesInvDt;
  }

  /**
   * Sales invoice ids already handled by getSalesInvs on any day; the query returns one row per
   * position, so this keeps each invoice total from being added to an open claim more than once.
   */
  private LinkedHashMap<Integer, SSI> ssis = new LinkedHashMap<Integer, TReadPaymentStatistics.SSI>();

  /**
   * Purchase invoice ids already handled by getPurchaseInv, with the same role as ssis.
   */
  private LinkedHashMap<Integer, Integer> spis = new LinkedHashMap<Integer, Integer>();

  /**
   * Item code to revenue account (code, or number as text), handed to SalesInvDayStatistic.add for
   * each in-range sales position.
   */
  HashMap<String, String> itemRevAcctMap = new HashMap<String, String>();

  HashMap<String, String> fastinputRevAcctMap = new HashMap<String, String>();

  /**
   * Simple accounts by code for PurchaseInvDayStatistic.add; stays null when drawerNo is set.
   */
  HashMap<String, SimpleAccount> simpleAccts;

  /**
   * Accumulator for one calendar day: net changes of open customer claims and supplier debts, plus
   * that day's invoice and payment statistics.
   */
  private class SDay {
    /**
     * Day's net change of open sales value: totals of invoices dated this day (type 2 negated)
     * minus the values of this day's payments against sales invoices.
     */
    private double openDeptClaim = 0D;

    /**
     * Day's net change of open purchase value: purchase invoice totals dated this day (type 2
     * negated) plus the values of this day's payments against purchase invoices.
     */
    private double openDepts = 0D;

    /**
     * Negated sum of this day's payments on purchase invoices not dated this day.
     */
    private double todayPayedDepts = 0D;

    /**
     * Sum of this day's payments on sales invoices not dated this day.
     */
    private double todayPayedDeptClaim = 0D;

    private SalesInvDayStatistic salesDayInvAccts;

    private PosPaymentDayStatistic posPaymentStat;

    private PurchaseInvDayStatistic purchaseInvAccts;

    /**
     * Sales invoice ids dated this day; addPayment uses it to tell same-day payments from payments
     * on earlier invoices.
     */
    private LinkedHashMap<Integer, SSI> ssis = new LinkedHashMap<Integer, TReadPaymentStatistics.SSI>();

    private LinkedHashMap<Integer, Integer> spis = new LinkedHashMap<Integer, Integer>();

    private void addSalesInv(final Integer salesInvId) {
      SSI ssi = ssis.get(salesInvId);
      if (ssi == null) {
        ssi = new SSI();
        ssis.put(salesInvId, ssi);
      }
    }

    /**
     * Example: invoice 7 with total 100 dated Monday and paid 100 on Tuesday adds 100 to Monday's
     * openDeptClaim, and on Tuesday subtracts 100 from openDeptClaim and adds 100 to
     * todayPayedDeptClaim, so the running open value falls back to zero. Paid on Monday instead,
     * the id is in Monday's ssis and todayPayedDeptClaim stays 0. With a drawer filter these day
     * maps stay empty, so every invoice payment counts as paid for an earlier day.
     */
    private void addPayment(final Integer salesInvId, final Integer purchaseInvId, final double payment) {
      if (salesInvId != null) {
        if (ssis.get(salesInvId) == null) {
          todayPayedDeptClaim += payment;
        }
        openDeptClaim -= payment;
      }
      if (purchaseInvId != null) {
        if (spis.get(purchaseInvId) == null) {
          todayPayedDepts += -payment;
        }
        openDepts += payment;
      }
    }

    private void addPurchaseInv(final Integer purchaseInvId) {
      Integer spi = spis.get(purchaseInvId);
      if (spi == null) {
        spi = purchaseInvId;
        spis.put(purchaseInvId, spi);
      }
    }

    /**
     * Called once per sales invoice by getSalesInvs, with the total already negated for type 2.
     */
    private void addDeptClaim(final double value) {
      openDeptClaim += value;
    }

    private void addDept(final double value) {
      openDepts += value;
    }

    public double getOpenDeptClaim() {
      return openDeptClaim;
    }

    public void setOpenDeptClaim(final double openDeptClaim) {
      this.openDeptClaim = openDeptClaim;
    }

    public double getOpenDepts() {
      return openDepts;
    }

    public void setOpenDepts(final double openDepts) {
      this.openDepts = openDepts;
    }

    public double getTodayPayedDepts() {
      return todayPayedDepts;
    }

    public void setTodayPayedDepts(final double todayPayedDepts) {
      this.todayPayedDepts = todayPayedDepts;
    }

    public double getTodayPayedDeptClaim() {
      return todayPayedDeptClaim;
    }

    public void setTodayPayedDeptClaim(final double todayPayedDeptClaim) {
      this.todayPayedDeptClaim = todayPayedDeptClaim;
    }

    public SalesInvDayStatistic getSalesDayInvAccts() {
      return salesDayInvAccts;
    }

    public void setSalesDayInvAccts(final SalesInvDayStatistic salesDayInvAccts) {
      this.salesDayInvAccts = salesDayInvAccts;
    }

    public PosPaymentDayStatistic getPosPaymentStat() {
      return posPaymentStat;
    }

    public void setPosPaymentStat(final PosPaymentDayStatistic posPaymentStat) {
      this.posPaymentStat = posPaymentStat;
    }

    public PurchaseInvDayStatistic getPurchaseInvAccts() {
      return purchaseInvAccts;
    }

    public void setPurchaseInvAccts(final PurchaseInvDayStatistic purchaseInvAccts) {
      this.purchaseInvAccts = purchaseInvAccts;
    }

  }

  /**
   * Day (time stripped) to accumulator; the ascending key order is what lets executeSQL sum the
   * pre-range days first and then carry running balances forward.
   */
  TreeMap<Date, SDay> days = new TreeMap<Date, TReadPaymentStatistics.SDay>();

  TreeMap<Date, Double> dayOpen = new TreeMap<Date, Double>();

  public TReadPaymentStatistics() {
    super.setClient(false);

  }

  /**
   * Returns one DayStatistic per day from fromDate to toDate that has invoices or payments, or a
   * single entry for fromDate when there is none. A missing tenantNo, posCd or toDate raises
   * TransactException 14 before any query runs.
   */
  @Override
  @SuppressWarnings("unchecked")
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    if (cumulate == null) {
      cumulate = new Boolean(false);
    }
    if (tenantNo == null) {
      throw new TransactException(14, "no tenantNo given");
    }

    if (posCd == null) {
      throw new TransactException(14, "no posCd given");
    }
    if (toDate == null) {
      throw new TransactException(14, "no toDate given");
    }
    if (fromDate == null) {
      fromDate = toDate;
    }
    CacheTable ctPosPayment = cache.getCacheTable(PosPayment.class.getName());

    PreparedStatement ps = null;
    ResultSet r = null;
    SalesPaymentCalculation scc = new SalesPaymentCalculation();
    PosPaymentStatistic beforePaymentStat = new PosPaymentStatistic();
    HashMap<Integer, PosPaymentStatistic> drawerStats = new HashMap<Integer, PosPaymentStatistic>();
    // The account maps must be loaded before the invoice readers, which pass them on, and the
    // invoice readers before the payment loop, because addPayment relies on each day's invoice id
    // maps.
    if (drawerNo == null) {
      itemRevAcctMap = getItemRevAcctMap(connection, cache);
      fastinputRevAcctMap = getFastInputRevAcctMap(connection, cache);
      simpleAccts = getSimpleAccts(connection, cache);
      getSalesInvs(connection, cache);
      getPurchaseInv(connection, cache);
    }
    try {
      String sql = " select ";
      sql += ctPosPayment.getColumnList("pp") + " FROM ";
      sql += ctPosPayment.getTableName() + " pp ";
      sql += " WHERE pp.tenant_no=? ";
      sql += "   AND pp.pos_cd=? ";
      // Casting both sides to DATE includes every payment on the toDate day whatever its time;
      // there is no lower bound because earlier payments are needed for the opening cash balances.
      sql += " and cast (pp.payment_ts as DATE) <= cast (? as DATE) ";
      if (drawerNo != null) {
        sql += "   AND pp.drawer_no=? ";
      }
      sql += " ORDER BY payment_ts DESC ";

      ps = connection.prepareStatement(sql);
      int qp = 1;
      ps.setInt(qp++, tenantNo);
      ps.setString(qp++, posCd);
      ps.setTimestamp(qp++, new Timestamp(toDate.getTime()));
      if (drawerNo != null) {
        ps.setInt(qp++, drawerNo);
      }
      r = ps.executeQuery();

      Date fromDt = DateUtils.stripTime(fromDate);
      while (r.next()) {
        PosPayment pp = new PosPayment();
        ctPosPayment.getResult(pp, r, 1);
        Date dt = DateUtils.stripTime(pp.getPaymentTs());
        // This computed amount is what addPayment applies to the open invoice balances, while the
        // payment statistics receive the whole PosPayment.
        Double paymentValue = scc.getTotalPayedPayment(new Double(0D), pp.getPaymentDirection(), pp.getPaymentType(), pp.getPayment(), pp
            .getPaymentChange(), null);
        SDay sday = days.get(dt);
        if (sday == null) {
          sday = new SDay();
          days.put(dt, sday);
        }
        PosPaymentDayStatistic ppsDt = sday.getPosPaymentStat();
        // payments before the requested range only feed the carried-over totals
        if (dt.before(fromDt)) {
          beforePaymentStat.add(pp);

          // Per-drawer totals before the range seed each drawer's starting cash on the first
          // reported day.
          PosPaymentStatistic drawerStat = drawerStats.get(pp.getDrawerNo());
          if (drawerStat == null) {
            drawerStat = new PosPaymentStatistic();
            drawerStat.setPaymentDt(null);
            drawerStats.put(pp.getDrawerNo(), drawerStat);
          }
          drawerStat.add(pp);
        }
        else {
          if (ppsDt == null) {
            ppsDt = new PosPaymentDayStatistic();
            sday.setPosPaymentStat(ppsDt);
          }
          ppsDt.add(pp);
        }
        // Applied for every payment, including pre-range ones, because the opening open balances
        // are summed from these same SDay totals.
        sday.addPayment(pp.getSalesInvId(), pp.getPurchaseInvId(), paymentValue);
      }

    }
    catch (Exception ex) {
      // Any failure, including a null unboxed into setInt, becomes TransactException 14; the
      // finally block still closes the result set and the statement.
      ex.printStackTrace();
      throw new TransactException(14, ex);
    }
    finally {
      close(r);
      close(ps);
    }

    TreeMap<Date, DayStatistic> dayStats = new TreeMap<Date, DayStatistic>();

    // These always point at the previous day's statistics, starting with the pre-range totals, so
    // each day's before-cash value is the previous before-cash plus the previous day's cash.
    HashMap<Integer, PosPaymentStatistic> prevDrawerStats = drawerStats;
    PosPaymentStatistic prevPPS = beforePaymentStat;
    // Opening balances are the summed net changes of all days before fromDt; e.g. 300 invoiced on
    // earlier days with 120 paid by then gives an opening open claim of 180.
    double openDeptClaim = 0D;
    double openDept = 0D;

    Date fromDt = DateUtils.stripTime(fromDate);

    for (Iterator<Date> iterator = days.keySet().iterator(); iterator.hasNext();) {
      Date dt = iterator.next();
      System.err.println("dt: " + dt);
      // Keys ascend, so the first day that is not before fromDt ends the pre-range part.
      if (!dt.before(fromDt)) break;
      SDay sday = days.get(dt);
      openDeptClaim += sday.openDeptClaim;
      openDept += sday.openDepts;
    }

    // Seeds the running open values so that the first reported day adds its own change to the
    // opening balance.
    SalesInvDayStatistic prevDaySiStat = new SalesInvDayStatistic();
    prevDaySiStat.setBeforeDayOpenSalesInvValue(0D);
    prevDaySiStat.setDayOpenSalesInvValue(openDeptClaim);

    PurchaseInvDayStatistic prevDayPiStat = new PurchaseInvDayStatistic();
    prevDayPiStat.setBeforeDayOpenValue(0D);
    prevDayPiStat.setDayOpenValue(openDept);

    boolean oneEntryfound = false;

    for (Iterator<Date> iterator = days.keySet().iterator(); iterator.hasNext();) {
      Date dt = iterator.next();

      if (dt.before(fromDt)) {
        continue;
      }
      else {
        oneEntryfound = true;
      }
      SDay sday = days.get(dt);
      PosPaymentDayStatistic ppsDt = sday.getPosPaymentStat();
      if (ppsDt == null) {
        ppsDt = new PosPaymentDayStatistic();
      }
      // Example: previous before-cash 500 and previous day cash 80 give this day a before-cash of
      // 580.
      ppsDt.getPosPaymentStat().setBeforeCashValue(prevPPS.getBeforeCashValue() + prevPPS.getDayCashValue());

      // A drawer with no payments on this day still gets an entry, so its balance keeps being
      // carried to later days.
      for (Iterator<Integer> iterator2 = prevDrawerStats.keySet().iterator(); iterator2.hasNext();) {
        Integer drawerNo = iterator2.next();
        PosPaymentStatistic prevDPps = prevDrawerStats.get(drawerNo);
        PosPaymentStatistic pps = ppsDt.getDrawerStats().get(drawerNo);
        if (pps == null) {
          pps = new PosPaymentStatistic();
          ppsDt.getDrawerStats().put(drawerNo, pps);
        }
        pps.setBeforeCashValue(prevDPps.getBeforeCashValue() + prevDPps.getDayCashValue());
      }

      // The next day chains to this day's objects, including entries that were created only for
      // carrying.
      prevDrawerStats = ppsDt.getDrawerStats();
      prevPPS = ppsDt.getPosPaymentStat();
      double openDaysdeptClaim = 0D;
      double payedDeptClaim = 0D;
      double openDaysdept = 0D;
      double payedDept = 0D;
      if (sday != null) {
        openDaysdeptClaim = sday.getOpenDeptClaim();
        payedDeptClaim = sday.getTodayPayedDeptClaim();
        openDaysdept = sday.getOpenDepts();
        payedDept = sday.getTodayPayedDepts();

      }
      System.err.println(dt + " " + openDaysdeptClaim);
      SalesInvDayStatistic osiDt = sday.getSalesDayInvAccts();
      if (osiDt == null) {
        osiDt = new SalesInvDayStatistic();
      }

      // Running open sales value: carried total plus this day's net change; e.g. 50 carried, 200
      // invoiced and 120 paid today give 130.
      osiDt.setDayOpenSalesInvValue(Utils.coalesce(prevDaySiStat.getDayOpenSalesInvValue(), new Double(0D))
          + Utils.coalesce(new Double(openDaysdeptClaim), new Double(0D)));

      prevDaySiStat = osiDt;

      PurchaseInvDayStatistic piDt = sday.getPurchaseInvAccts();
      if (piDt == null) {
        piDt = new PurchaseInvDayStatistic();
      }

      // Same running total for purchase invoices, seeded with the pre-range sum.
      piDt.setDayOpenValue(Utils.coalesce(prevDayPiStat.getDayOpenValue(), new Double(0D))
          + Utils.coalesce(new Double(openDaysdept), new Double(0D)));

      prevDayPiStat = piDt;

      DayStatistic dayStat = new DayStatistic();
      dayStat.setPaymentDt(dt);
      dayStats.put(dt, dayStat);

      dayStat.setPurchaseAccts(piDt.getPurchaseAccts());
      dayStat.setPaymentForPrevDaysPiValue(Utils.coalesce(new Double(payedDept), new Double(0D)));
      dayStat.setOpenPurchaseDepts(piDt.getDayOpenValue());

      // Payments on invoices from earlier days are reported apart from the running open value they
      // already reduced.
      dayStat.addPaymentForPrevDaysSiValue(Utils.coalesce(new Double(payedDeptClaim), new Double(0D)));
      dayStat.setPaymentForPrevDaysPiValue(Utils.coalesce(new Double(payedDept), new Double(0D)));

      dayStat.addNotPayedOpenNotesValue(osiDt.getDayOpenSalesInvValue());

      dayStat.setDayAcctRevenueStat(osiDt.getDayAcctRevenueStat());
      dayStat.setDayStockableAcctRevenueStat(osiDt.getDayStockableAcctRevenueStat());
      dayStat.setDayNotStockableAcctRevenueStat(osiDt.getDayNotStockableAcctRevenueStat());
      dayStat.setDayCreditNoteSalesInvs(osiDt.getDayCreditNoteSalesInvs());
      dayStat.setDayCustomers(osiDt.getDayCustomers());
      dayStat.setDayStornoSalesInvs(osiDt.getDayStornoSalesInvs());
      dayStat.setDayAcctRevenueStat(osiDt.getDayAcctRevenueStat());
      dayStat.setDayRevenueStat(osiDt.getDayRevenueStat());
      dayStat.setSalesInvCnt(osiDt.getSalesInvCnt());

      dayStat.setPosPaymentStat(ppsDt.getPosPaymentStat());
      dayStat.setDrawerStats(ppsDt.getDrawerStats());

    }
    // No day on or after fromDt had data: a single entry for fromDt still reports the carried cash
    // per drawer and the opening open purchase and sales values, which here are the pre-range
    // sums.
    if (!oneEntryfound) {
      DayStatistic dayStat = new DayStatistic();
      dayStat.setPaymentDt(fromDt);
      dayStats.put(fromDt, dayStat);
      PosPaymentDayStatistic ppsDt = new PosPaymentDayStatistic();

      ppsDt.getPosPaymentStat().setBeforeCashValue(prevPPS.getBeforeCashValue() + prevPPS.getDayCashValue());

      for (Iterator<Integer> iterator2 = prevDrawerStats.keySet().iterator(); iterator2.hasNext();) {
        Integer drawerNo = iterator2.next();
        PosPaymentStatistic prevDPps = prevDrawerStats.get(drawerNo);
        PosPaymentStatistic pps = ppsDt.getDrawerStats().get(drawerNo);
        if (pps == null) {
          pps = new PosPaymentStatistic();
          ppsDt.getDrawerStats().put(drawerNo, pps);
        }
        pps.setBeforeCashValue(prevDPps.getBeforeCashValue() + prevDPps.getDayCashValue());
      }

      dayStat.setPosPaymentStat(ppsDt.getPosPaymentStat());
      dayStat.setDrawerStats(ppsDt.getDrawerStats());

      dayStat.setOpenPurchaseDepts(Utils.coalesce(prevDayPiStat.getDayOpenValue(), new Double(0D)));
      dayStat.setNotPayedOpenNotesValue(Utils.coalesce(prevDaySiStat.getDayOpenSalesInvValue(), new Double(0D)));
    }

    return dayStats;
  }

  /**
   * Reads one row per sales invoice position up to toDate and registers each row's day in days.
   * In-range positions feed that day's SalesInvDayStatistic; the first row of each invoice,
   * whatever its date, adds the invoice total to its day's open claim.
   */
  private void getSalesInvs(Connection connection, Cache cache) throws TransactException {
    PreparedStatement ps = null;
    ResultSet r = null;
    try {
      // Columns are read by position, so this order must match the getter calls below; arguments
      // are evaluated left to right, so the pos++ calls inside the add call walk the columns in
      // sequence.
      String sql = " select  si.sales_inv_ts, si.sales_inv_id, si.sales_inv_type, si.total_gross_price,si.cancel_for_sales_inv_id, si.customer_no, "
          + "h.position_gross_price, h.position_net_price, h.applied_item_rebate_price ,h.applied_pos_rebate_price  , h.applied_inv_rebate_price "
          + ", h.item_cd, h.reporting_cd, h.stockable ";
      sql += " FROM ";
      sql += " sales_inv_positions h ";
      sql += "  left join sales_invs si on h.tenant_no = si.tenant_no and h.pos_cd = si.pos_cd and h.sales_inv_id = si.sales_inv_id ";
      sql += " WHERE si.tenant_no=? ";
      sql += "   AND si.pos_cd=? ";
      sql += " and cast (si.sales_inv_ts as DATE) <= cast (? as DATE) ";

      ps = connection.prepareStatement(sql);
      int qp = 1;
      ps.setInt(qp++, tenantNo);
      ps.setString(qp++, posCd);
      ps.setTimestamp(qp++, new Timestamp(toDate.getTime()));

      r = ps.executeQuery();

      Date fromDt = DateUtils.stripTime(fromDate);
      int pos = 1;
      Integer salesInvId = 0;
      int salesInvType = 1;
      double totalGrossPrice = 0D;
      while (r.next()) {
        pos = 1;
        // Stripping the time puts every position of one day under one SDay key.
        Date dt = DateUtils.stripTime(new Date(r.getTimestamp(pos++).getTime()));
        salesInvId = new Integer(r.getInt(pos++));
        salesInvType = r.getInt(pos++);
        totalGrossPrice = DoubleUtils.round(r.getDouble(pos++), 100L);
        SSI ssi = ssis.get(salesInvId);

        SDay sday = days.get(dt);
        if (sday == null) {
          sday = new SDay();
          days.put(dt, sday);
        }
        // Pre-range positions update only the open claim below, not the revenue statistics.
        if (!dt.before(fromDt)) {
          SalesInvDayStatistic salesInvDACC = sday.getSalesDayInvAccts();
          if (salesInvDACC == null) {
            salesInvDACC = new SalesInvDayStatistic();
            sday.setSalesDayInvAccts(salesInvDACC);
          }
          // customer_no is read with getInt, so SQL NULL arrives as 0, while
          // cancel_for_sales_inv_id comes through getObject and may be null; the three rebate
          // columns are summed into one argument.
          salesInvDACC.add(salesInvId, salesInvType, totalGrossPrice, (Integer) r.getObject(pos++), new Integer(r.getInt(pos++)), DoubleUtils.round(r.getDouble(pos++), 100L), DoubleUtils.round(r.getDouble(pos++), 100L), DoubleUtils.round(r
              .getDouble(pos++), 100L)
              + DoubleUtils.round(r.getDouble(pos++), 100L) + DoubleUtils.round(r.getDouble(pos++), 100L), r.getString(pos++), r.getString(pos++), r.getInt(pos++) != 0, itemRevAcctMap, fastinputRevAcctMap);
        }
        // Only the first row of an invoice reaches here, so its total is counted once even for
        // many positions.
        if (ssi == null) {
          ssi = new SSI();

          ssis.put(salesInvId, ssi);

          sday.addSalesInv(salesInvId);
          // invoice type 2 reduces the open claim
          sday.addDeptClaim(salesInvType == 2 ? -Utils.coalesce(totalGrossPrice, new Double(0D)) : Utils.coalesce(totalGrossPrice, new Double(0D)));

        }
      }

    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw new TransactException(14, ex);
    }
    finally {
      close(r);
      close(ps);
    }

  }

  /**
   * Reads purchase invoice positions up to toDate in the same way as getSalesInvs: in-range
   * positions feed the day's PurchaseInvDayStatistic, and each invoice's total, negated for type
   * 2, is added once to its day's open debts.
   */
  private void getPurchaseInv(Connection connection, Cache cache) throws TransactException {
    PreparedStatement ps = null;
    ResultSet r = null;
    try {
      String sql = " select si.purchase_inv_ts, si.purchase_inv_id, si.purchase_inv_type, si.total_gross_price, h.position_gross_price, h.position_net_price, h.simple_acct_cd";
      sql += " FROM ";
      sql += "purchase_inv_positions h ";
      sql += "  left join purchase_invs si on h.tenant_no = si.tenant_no and h.pos_cd = si.pos_cd and h.purchase_inv_id = si.purchase_inv_id ";
      sql += " WHERE si.tenant_no=? ";
      sql += "   AND si.pos_cd=? ";
      sql += " and cast (si.purchase_inv_ts as DATE) <= cast (? as DATE) ";

      ps = connection.prepareStatement(sql);
      int qp = 1;
      ps.setInt(qp++, tenantNo);
      ps.setString(qp++, posCd);

      ps.setTimestamp(qp++, new Timestamp(toDate.getTime()));

      r = ps.executeQuery();

      Date fromDt = DateUtils.stripTime(fromDate);
      int pos = 1;
      Integer purchaseInvId = 0;
      int purchaseInvType = 1;
      double totalGrossPrice = 0D;

      while (r.next()) {
        pos = 1;
        Date dt = DateUtils.stripTime(new Date(r.getTimestamp(pos++).getTime()));
        purchaseInvId = new Integer(r.getInt(pos++));
        purchaseInvType = r.getInt(pos++);
        totalGrossPrice = DoubleUtils.round(r.getDouble(pos++), 100L);
        Integer spi = spis.get(purchaseInvId);

        SDay sday = days.get(dt);
        if (sday == null) {
          sday = new SDay();
          days.put(dt, sday);
        }
        if (!dt.before(fromDt)) {
          PurchaseInvDayStatistic purchaseInvDACC = sday.getPurchaseInvAccts();
          if (purchaseInvDACC == null) {
            purchaseInvDACC = new PurchaseInvDayStatistic();
            sday.setPurchaseInvAccts(purchaseInvDACC);
          }
          // Passes position gross and net price and the simple account code, read by position in
          // the order of the select list.
          purchaseInvDACC.add(purchaseInvId, purchaseInvType, DoubleUtils.round(r.getDouble(pos++), 100L), DoubleUtils.round(r.getDouble(pos++), 100L), r.getString(pos++), simpleAccts);
        }
        if (spi == null) {
          spi = purchaseInvId;
          spis.put(purchaseInvId, spi);
          sday.addPurchaseInv(purchaseInvId);
          sday.addDept(purchaseInvType == 2 ? -Utils.coalesce(totalGrossPrice, new Double(0D)) : Utils.coalesce(totalGrossPrice, new Double(0D)));
        }
      }

    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw new TransactException(14, ex);
    }
    finally {
      close(r);
      close(ps);
    }

  }

  /**
   * Maps item code to revenue account code for the tenant, company and department; when an item
   * has no code, its account number is used as text, and items with neither are left out. A
   * repeated item code keeps the last row's value.
   */
  private HashMap<String, String> getItemRevAcctMap(Connection connection, Cache cache) throws TransactException {
    CacheTable ctSItem = cache.getCacheTable(Item.class.getName());
    HashMap<String, String> itemRevAcctMap = new HashMap<String, String>();
    PreparedStatement ps = null;
    ResultSet r = null;
    try {
      String sql = " select ";
      sql += ctSItem.getColumnList("si") + " FROM ";
      sql += ctSItem.getTableName() + " si ";
      sql += " WHERE si.tenant_no=? ";
      sql += " AND si.company_no=? ";
      sql += " AND si.department_no=? ";

      ps = connection.prepareStatement(sql);
      int qp = 1;
      ps.setInt(qp++, tenantNo);
      ps.setInt(qp++, companyNo);
      ps.setInt(qp++, departmentNo);
      r = ps.executeQuery();
      while (r.next()) {
        Item item = new Item();
        ctSItem.getResult(item, r, 1);
        if (item.getItemRevenueAcctCd() == null) {
          if (item.getItemRevenueAcctNo() != null) {
            itemRevAcctMap.put(item.getItemCd(), item.getItemRevenueAcctNo() + "");
          }
          continue;
        }
        itemRevAcctMap.put(item.getItemCd(), item.getItemRevenueAcctCd());
      }
      return itemRevAcctMap;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw new TransactException(14, ex);
    }
    finally {
      close(r);
      close(ps);
    }

  }

  /**
   * Filtered by tenant only; fast inputs without a simple account code are left out of the map.
   */
  private HashMap<String, String> getFastInputRevAcctMap(Connection connection, Cache cache) throws TransactException {
    CacheTable ctSFastInput = cache.getCacheTable(FastInput.class.getName());
    HashMap<String, String> fastinputRevAcctMap = new HashMap<String, String>();
    PreparedStatement ps = null;
    ResultSet r = null;
    try {
      String sql = " select ";
      sql += ctSFastInput.getColumnList("si") + " FROM ";
      sql += ctSFastInput.getTableName() + " si ";
      sql += " WHERE si.tenant_no=? ";

      ps = connection.prepareStatement(sql);
      int qp = 1;
      ps.setInt(qp++, tenantNo);
      r = ps.executeQuery();
      while (r.next()) {
        FastInput fastInput = new FastInput();
        ctSFastInput.getResult(fastInput, r, 1);
        if (fastInput.getSimpleAcctCd() != null) {
          fastinputRevAcctMap.put(fastInput.getFastInputCd(), fastInput.getSimpleAcctCd());
        }
      }
      return fastinputRevAcctMap;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw new TransactException(14, ex);
    }
    finally {
      close(r);
      close(ps);
    }

  }

  /**
   * Simple accounts of the tenant, company and department keyed by code; a repeated code keeps the
   * last row.
   */
  private HashMap<String, SimpleAccount> getSimpleAccts(Connection connection, Cache cache) throws TransactException {
    HashMap<String, SimpleAccount> simpleAccts = new HashMap<String, SimpleAccount>();
    PreparedStatement ps = null;
    ResultSet r = null;
    CacheTable ctSimpleAcct = cache.getCacheTable(SimpleAccount.class.getName());
    try {
      String sql = " select ";
      sql += ctSimpleAcct.getColumnList("sa") + " ";
      sql += " from " + ctSimpleAcct.getTableName() + " sa ";
      sql += " WHERE tenant_no=? ";
      sql += "   AND company_no=? ";
      sql += "   AND department_no=? ";

      ps = connection.prepareStatement(sql);
      int qp = 1;
      ps.setInt(qp++, this.tenantNo);
      ps.setInt(qp++, companyNo);
      ps.setInt(qp++, departmentNo);
      r = ps.executeQuery();
      while (r.next()) {
        SimpleAccount simpleAcct = new SimpleAccount();
        ctSimpleAcct.getResult(simpleAcct, r, 1);
        simpleAccts.put(simpleAcct.getSimpleAcctCd(), simpleAcct);
      }
      return simpleAccts;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw new TransactException(14, ex);
    }
    finally {
      close(r);
      close(ps);
    }
  }

  /*
   * close a PreparedStatement, you do not need to check !=null !!!
   */
  protected void close(PreparedStatement ps) {
    // Close errors are ignored so that, in a finally block, they cannot replace an exception the
    // query has already thrown.
    if (ps != null) {
      try {
        ps.close();
      }
      catch (SQLException e) {
      }
    }
  }

  /*
   * close a Resultset, you do not need to check !=null !!!
   */
  protected void close(ResultSet r) {
    // As for statements, a failing close is swallowed.
    if (r != null) {
      try {
        r.close();
      }
      catch (SQLException e) {
      }
    }
  }

  private static final long serialVersionUID = 1L;

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public String getPosCd() {
    return this.posCd;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public Integer getCompanyNo() {
    return this.companyNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public Integer getDepartmentNo() {
    return this.departmentNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public Date getToDate() {
    return this.toDate;
  }

  /**
   * Required; its day is the inclusive upper bound of every invoice and payment query.
   */
  public void setToDate(Date toDate) {
    this.toDate = toDate;
  }

  public Date getFromDate() {
    return this.fromDate;
  }

  public void setFromDate(Date fromDate) {
    this.fromDate = fromDate;
  }

  public Integer getDrawerNo() {
    return this.drawerNo;
  }

  public void setDrawerNo(Integer drawerNo) {
    this.drawerNo = drawerNo;
  }

}
