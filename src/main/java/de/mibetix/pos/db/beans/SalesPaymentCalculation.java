package de.mibetix.pos.db.beans;

import net.ixvavel.tools.DoubleUtils;

/**
 * Reduces a payment to one signed value.
 */
public class SalesPaymentCalculation {

  /**
   * The total plus the payment's value: positive for direction 1 and negative otherwise, less the
   * change for cash (type 1) only, as PosPaymentStatistic counts it. Nulls count as 0. The last
   * argument is not read; its one caller passes null.
   */
  public Double getTotalPayedPayment(Double total, Integer paymentDirection, Integer paymentType, Double payment,
      Double paymentChange, Object unused) {
    Double value = payment;
    if (paymentType != null && paymentType.intValue() == 1) {
      value = DoubleUtils.substract(payment, paymentChange, 100l);
    }
    if (paymentDirection != null && paymentDirection.intValue() == 1) {
      return DoubleUtils.add(total, value, 100l);
    }
    return DoubleUtils.substract(total, value, 100l);
  }
}
