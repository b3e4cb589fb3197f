/*
 * Gathers one day's figures for display: payment statistics overall and per drawer, claims and
 * debts carried over from earlier days, and revenue by account. Most members are plain getter and
 * setter pairs. The two add methods accumulate instead, rounding each sum to cents through
 * DoubleUtils.add. The revenue maps have the same types as SalesInvDayStatistic's getters, so they
 * can be handed over directly.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

import net.ixvavel.tools.DoubleUtils;

/**
 * Statistics of one day as TReadPaymentStatistics returns them: payments in total and per drawer,
 * open claims and open purchase debts carried over from earlier days, revenue and purchase
 * accounts.
 */
public class DayStatistic implements Serializable {

  private static final long                     serialVersionUID = 1L;
  private Date                                  paymentDt;
  private PosPaymentStatistic                   posPaymentStat;
  /**
   * Integer key per drawer, like PosPayment's drawerNo. It is null until set, as is every map
   * here.
   */
  private HashMap<Integer, PosPaymentStatistic> drawerStats;
  /**
   * Starts at 0, not null, so the first add yields a plain sum.
   */
  private Double                                notPayedOpenNotesValue = new Double(0);
  /**
   * Has no setter; it only grows through addPaymentForPrevDaysSiValue, starting from 0.
   */
  private Double                                paymentForPrevDaysSiValue = new Double(0);
  /**
   * Unlike the Si value, this one starts null and is only ever set, never summed here.
   */
  private Double                                paymentForPrevDaysPiValue;
  private Double                                openPurchaseDepts;
  private HashMap<String, PurchaseInvStatistic> purchaseAccts;
  private HashMap<String, PurchaseInvStatistic> dayAcctRevenueStat;
  private HashMap<String, PurchaseInvStatistic> dayStockableAcctRevenueStat;
  private HashMap<String, PurchaseInvStatistic> dayNotStockableAcctRevenueStat;
  private PurchaseInvStatistic                  dayRevenueStat;
  private HashMap<Integer, Double>              dayCreditNoteSalesInvs;
  private HashMap<Integer, Double>              dayStornoSalesInvs;
  private HashMap<Integer, Integer>             dayCustomers;
  private Integer                               salesInvCnt;

  public Date getPaymentDt() {
    return paymentDt;
  }

  public void setPaymentDt(Date paymentDt) {
    this.paymentDt = paymentDt;
  }

  public PosPaymentStatistic getPosPaymentStat() {
    return posPaymentStat;
  }

  public void setPosPaymentStat(PosPaymentStatistic posPaymentStat) {
    this.posPaymentStat = posPaymentStat;
  }

  public HashMap<Integer, PosPaymentStatistic> getDrawerStats() {
    return drawerStats;
  }

  /**
   * The setter keeps the map it is given, not a copy, so later changes to that map show here too.
   */
  public void setDrawerStats(HashMap<Integer, PosPaymentStatistic> drawerStats) {
    this.drawerStats = drawerStats;
  }

  public Double getNotPayedOpenNotesValue() {
    return notPayedOpenNotesValue;
  }

  public void setNotPayedOpenNotesValue(Double notPayedOpenNotesValue) {
    this.notPayedOpenNotesValue = notPayedOpenNotesValue;
  }

  /**
   * Adds the value and rounds to cents. In double, 0.1 plus 0.2 is 0.30000000000000004; times 100
   * that rounds to 30, so 0.3 is stored. A null value adds nothing.
   */
  public void addNotPayedOpenNotesValue(Double value) {
    this.notPayedOpenNotesValue = DoubleUtils.add(this.notPayedOpenNotesValue, value, 100l);
  }

  public Double getPaymentForPrevDaysSiValue() {
    return paymentForPrevDaysSiValue;
  }

  public void addPaymentForPrevDaysSiValue(Double value) {
    this.paymentForPrevDaysSiValue = DoubleUtils.add(this.paymentForPrevDaysSiValue, value, 100l);
  }

  public Double getPaymentForPrevDaysPiValue() {
    return paymentForPrevDaysPiValue;
  }

  public void setPaymentForPrevDaysPiValue(Double paymentForPrevDaysPiValue) {
    this.paymentForPrevDaysPiValue = paymentForPrevDaysPiValue;
  }

  public Double getOpenPurchaseDepts() {
    return openPurchaseDepts;
  }

  public void setOpenPurchaseDepts(Double openPurchaseDepts) {
    this.openPurchaseDepts = openPurchaseDepts;
  }

  public HashMap<String, PurchaseInvStatistic> getPurchaseAccts() {
    return purchaseAccts;
  }

  public void setPurchaseAccts(HashMap<String, PurchaseInvStatistic> purchaseAccts) {
    this.purchaseAccts = purchaseAccts;
  }

  public HashMap<String, PurchaseInvStatistic> getDayAcctRevenueStat() {
    return dayAcctRevenueStat;
  }

  /**
   * Same content as SalesInvDayStatistic.getDayAcctRevenueStat: revenue account code to its net
   * and gross sums. The key "-10" collects positions whose account was not found.
   */
  public void setDayAcctRevenueStat(HashMap<String, PurchaseInvStatistic> dayAcctRevenueStat) {
    this.dayAcctRevenueStat = dayAcctRevenueStat;
  }

  public HashMap<String, PurchaseInvStatistic> getDayStockableAcctRevenueStat() {
    return dayStockableAcctRevenueStat;
  }

  public void setDayStockableAcctRevenueStat(HashMap<String, PurchaseInvStatistic> dayStockableAcctRevenueStat) {
    this.dayStockableAcctRevenueStat = dayStockableAcctRevenueStat;
  }

  public HashMap<String, PurchaseInvStatistic> getDayNotStockableAcctRevenueStat() {
    return dayNotStockableAcctRevenueStat;
  }

  public void setDayNotStockableAcctRevenueStat(HashMap<String, PurchaseInvStatistic> dayNotStockableAcctRevenueStat) {
    this.dayNotStockableAcctRevenueStat = dayNotStockableAcctRevenueStat;
  }

  public PurchaseInvStatistic getDayRevenueStat() {
    return dayRevenueStat;
  }

  public void setDayRevenueStat(PurchaseInvStatistic dayRevenueStat) {
    this.dayRevenueStat = dayRevenueStat;
  }

  public HashMap<Integer, Double> getDayCreditNoteSalesInvs() {
    return dayCreditNoteSalesInvs;
  }

  /**
   * Invoice id to the invoice's total gross price, filled by SalesInvDayStatistic for credit notes
   * (type 2).
   */
  public void setDayCreditNoteSalesInvs(HashMap<Integer, Double> dayCreditNoteSalesInvs) {
    this.dayCreditNoteSalesInvs = dayCreditNoteSalesInvs;
  }

  public HashMap<Integer, Double> getDayStornoSalesInvs() {
    return dayStornoSalesInvs;
  }

  public void setDayStornoSalesInvs(HashMap<Integer, Double> dayStornoSalesInvs) {
    this.dayStornoSalesInvs = dayStornoSalesInvs;
  }

  public HashMap<Integer, Integer> getDayCustomers() {
    return dayCustomers;
  }

  /**
   * Used as a set: SalesInvDayStatistic stores each customer number as both key and value.
   */
  public void setDayCustomers(HashMap<Integer, Integer> dayCustomers) {
    this.dayCustomers = dayCustomers;
  }

  public Integer getSalesInvCnt() {
    return salesInvCnt;
  }

  /**
   * SalesInvDayStatistic.getSalesInvCnt gives the number of distinct invoice ids it was given.
   */
  public void setSalesInvCnt(Integer salesInvCnt) {
    this.salesInvCnt = salesInvCnt;
  }
}
