/*
 * Builds one day's payment totals twice over: once for the whole day and once per drawer number.
 * Each payment passed to add goes into the day total and into its drawer's statistic. A drawer's
 * statistic is created on first use and stamped with this object's date.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PosPayment;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class PosPaymentDayStatistic implements Serializable {

  private static final long               serialVersionUID = 1L;
  private Date                            paymentDt;
  private PosPaymentStatistic             posPaymentStat;

  private HashMap<Integer, PosPaymentStatistic> drawerStats;
  /**
   * add never fills this map; only the setter and callers holding the map change it.
   */
  private HashMap<Date, PosPayment>       dayPayments      = new HashMap();

  /**
   * Leaves paymentDt null on this object and on the day total.
   */
  public PosPaymentDayStatistic() {
    posPaymentStat = new PosPaymentStatistic();
    drawerStats = new HashMap();
  }

  public PosPaymentDayStatistic(Date paymentDt) {
    super();
    this.paymentDt = paymentDt;
    posPaymentStat = new PosPaymentStatistic();
    posPaymentStat.setPaymentDt(paymentDt);
    drawerStats = new HashMap();
  }

  public void add(PosPayment pp) {

    this.posPaymentStat.add(pp);

    PosPaymentStatistic drawerStat = this.drawerStats.get(pp.getDrawerNo());
    if (drawerStat == null) {
      drawerStat = new PosPaymentStatistic();
      // Uses the date held at this moment; changing it later through setPaymentDt does not update
      // statistics already created.
      drawerStat.setPaymentDt(this.paymentDt);
      this.drawerStats.put(pp.getDrawerNo(), drawerStat);
    }

    drawerStat.add(pp);

  }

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

  public void setDrawerStats(HashMap<Integer, PosPaymentStatistic> drawerStats) {
    this.drawerStats = drawerStats;
  }

  public HashMap<Date, PosPayment> getDayPayments() {
    return dayPayments;
  }

  public void setDayPayments(HashMap<Date, PosPayment> dayPayments) {
    this.dayPayments = dayPayments;
  }

}
