/*
 * A net and a gross sum, kept per account and as day totals by the day statistics.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

/**
 * A net and a gross sum.
 */
public class PurchaseInvStatistic implements Serializable {

  private static final long serialVersionUID = 1L;
  /**
   * Both sums start at 0, not null, so SalesInvDayStatistic can add to them directly without a
   * null check.
   */
  private Double            netPrice         = new Double(0);
  private Double            grossPrice       = new Double(0);

  public Double getNetPrice() {
    return netPrice;
  }

  public void setNetPrice(Double netPrice) {
    this.netPrice = netPrice;
  }

  public Double getGrossPrice() {
    return grossPrice;
  }

  public void setGrossPrice(Double grossPrice) {
    this.grossPrice = grossPrice;
  }
}
