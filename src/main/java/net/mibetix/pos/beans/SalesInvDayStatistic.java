package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Sales invoice positions of one day: revenue per revenue account, split into stockable and not
 * stockable, the day's total revenue, and the credit notes, cancelling invoices, customers and
 * invoices seen. The sales twin of PurchaseInvDayStatistic.
 */
public class SalesInvDayStatistic implements Serializable {

  private static final long                     serialVersionUID               = 1L;

  /**
   * add never changes these two values.
   */
  private Double                                beforeDayOpenSalesInvValue     = new Double(0);
  private Double                                dayOpenSalesInvValue           = new Double(0);

  private HashMap<String, PurchaseInvStatistic> dayAcctRevenueStat             = new HashMap();
  private HashMap<String, PurchaseInvStatistic> dayStockableAcctRevenueStat    = new HashMap();
  private HashMap<String, PurchaseInvStatistic> dayNotStockableAcctRevenueStat = new HashMap();
  private PurchaseInvStatistic                  dayRevenueStat                 = new PurchaseInvStatistic();

  /**
   * Invoice id to the invoice's total gross price.
   */
  private HashMap<Integer, Double>              dayCreditNoteSalesInvs         = new HashMap();
  private HashMap<Integer, Double>              dayStornoSalesInvs             = new HashMap();

  /**
   * Used as sets, as in PurchaseInvDayStatistic.
   */
  private HashMap<Integer, Integer>             dayCustomers                   = new HashMap();
  private HashMap<Integer, Integer>             allSalesInvs                   = new HashMap();

  /**
   * Adds one invoice position. A credit note (type 2) lowers the revenue, as it lowers the open
   * claim. The position's account is the item's revenue account, else the one of the fast input
   * named by the reporting code, else "-10". The rebates are passed for information; the position
   * prices are taken as booked.
   */
  public void add(Integer salesInvId, int salesInvType, double totalGrossPrice, Integer cancelForSalesInvId, Integer customerNo,
      double positionGrossPrice, double positionNetPrice, double rebatePrice, String itemCd, String reportingCd, boolean stockable,
      HashMap<String, String> itemRevAcctMap, HashMap<String, String> fastinputRevAcctMap) {

    allSalesInvs.put(salesInvId, salesInvId);
    dayCustomers.put(customerNo, customerNo);
    if (salesInvType == 2) {
      dayCreditNoteSalesInvs.put(salesInvId, totalGrossPrice);
    }
    if (cancelForSalesInvId != null) {
      dayStornoSalesInvs.put(salesInvId, totalGrossPrice);
    }

    String accountCd = itemRevAcctMap.get(itemCd);
    if (accountCd == null)
      accountCd = fastinputRevAcctMap.get(reportingCd);
    if (accountCd == null)
      accountCd = "-10";

    int sign = salesInvType == 2 ? -1 : 1;
    double grossPrice = sign * positionGrossPrice;
    double netPrice = sign * positionNetPrice;
    addPrice(dayRevenueStat, grossPrice, netPrice);
    addPrice(accountStat(dayAcctRevenueStat, accountCd), grossPrice, netPrice);
    addPrice(accountStat(stockable ? dayStockableAcctRevenueStat : dayNotStockableAcctRevenueStat, accountCd), grossPrice, netPrice);
  }

  private static PurchaseInvStatistic accountStat(HashMap<String, PurchaseInvStatistic> accts, String accountCd) {
    PurchaseInvStatistic stat = accts.get(accountCd);
    if (stat == null) {
      stat = new PurchaseInvStatistic();
      accts.put(accountCd, stat);
    }
    return stat;
  }

  private static void addPrice(PurchaseInvStatistic stat, double grossPrice, double netPrice) {
    stat.setGrossPrice(stat.getGrossPrice() + grossPrice);
    stat.setNetPrice(stat.getNetPrice() + netPrice);
  }

  public Integer getSalesInvCnt() {
    return allSalesInvs.size();
  }

  public Double getBeforeDayOpenSalesInvValue() {
    return beforeDayOpenSalesInvValue;
  }

  public void setBeforeDayOpenSalesInvValue(Double beforeDayOpenSalesInvValue) {
    this.beforeDayOpenSalesInvValue = beforeDayOpenSalesInvValue;
  }

  public Double getDayOpenSalesInvValue() {
    return dayOpenSalesInvValue;
  }

  public void setDayOpenSalesInvValue(Double dayOpenSalesInvValue) {
    this.dayOpenSalesInvValue = dayOpenSalesInvValue;
  }

  public HashMap<String, PurchaseInvStatistic> getDayAcctRevenueStat() {
    return dayAcctRevenueStat;
  }

  public HashMap<String, PurchaseInvStatistic> getDayStockableAcctRevenueStat() {
    return dayStockableAcctRevenueStat;
  }

  public HashMap<String, PurchaseInvStatistic> getDayNotStockableAcctRevenueStat() {
    return dayNotStockableAcctRevenueStat;
  }

  public PurchaseInvStatistic getDayRevenueStat() {
    return dayRevenueStat;
  }

  public HashMap<Integer, Double> getDayCreditNoteSalesInvs() {
    return dayCreditNoteSalesInvs;
  }

  public HashMap<Integer, Double> getDayStornoSalesInvs() {
    return dayStornoSalesInvs;
  }

  public HashMap<Integer, Integer> getDayCustomers() {
    return dayCustomers;
  }
}
