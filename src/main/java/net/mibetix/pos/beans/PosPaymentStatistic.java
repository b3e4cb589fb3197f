/*
 * Accumulates one set of payment totals from single payments. add sorts each payment by its type
 * code, its direction and whether it carries a sales or a purchase invoice id, then adds to or
 * subtracts from the matching running sum. All sums start at 0 and change only through add or
 * their setters. add never touches beforeCashValue, so it must be set from outside. All arithmetic
 * goes through DoubleUtils with the same extra argument everywhere.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PosPayment;

import java.io.Serializable;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class PosPaymentStatistic implements Serializable {

  private static final long serialVersionUID     = 1L;

  private Date              paymentDt;

  private Double            beforeCashValue      = new Double(0);
  /**
   * Net cash moved by every cash payment, whatever invoice it belongs to; the three sums below
   * split the same payments by invoice kind.
   */
  private Double            dayCashValue         = new Double(0);
  private Double            dayCashInValue       = new Double(0);
  private Double            dayCashOutValue      = new Double(0);
  private Double            daySalesCashInValue  = new Double(0);
  /**
   * Signed the other way round from the cash sums: cash paid out on a purchase invoice raises it,
   * and cash taken in on one lowers it.
   */
  private Double            dayPurchaseCashOutValue  = new Double(0);
  private Double            dayEcIn              = new Double(0);
  private Double            dayEcOut             = new Double(0);
  private Double            dayCreditNoteIn      = new Double(0);
  private Double            dayCreditNoteOut     = new Double(0);
  private Double            dayVoucherIn         = new Double(0);
  private Double            dayVoucherOut        = new Double(0);
  private Double            dayCreditPointValue  = new Double(0);
  private Double            dayCashDiscount      = new Double(0);
  private Double            dayCCIn              = new Double(0);
  private Double            dayCCOut             = new Double(0);
  private Double            dayTransferIn        = new Double(0);
  private Double            dayTransferOut       = new Double(0);
  private Double            dayTransferPurchaseOut  = new Double(0);

  public PosPaymentStatistic() {
  }

  // payment types and directions are numeric codes; direction 1 is incoming
  public void add(PosPayment pp) {

    // cash
    if (pp.getPaymentType().intValue() == 1) {
      // Type and direction are unboxed, so both must be non-null; a type code that no block tests,
      // such as 3 or 9, leaves every sum unchanged. Incoming cash counts the payment minus the
      // change handed back: a payment of 50 with change 10 adds 40 to dayCashValue, and 40 to
      // daySalesCashInValue when a sales invoice id is set.
      if (pp.getPaymentDirection().intValue() == 1) {
        this.dayCashValue = DoubleUtils.add(this.dayCashValue, pp.getPayment(), 100l);
        this.dayCashValue = DoubleUtils.substract(this.dayCashValue, pp.getPaymentChange(), 100l);
        // The sales invoice id is checked first, so a payment carrying both ids lands only in the
        // sales sum.
        if (pp.getSalesInvId() != null) {
          this.daySalesCashInValue = DoubleUtils.add(this.daySalesCashInValue, pp.getPayment(), 100l);
          this.daySalesCashInValue = DoubleUtils.substract(this.daySalesCashInValue, pp.getPaymentChange(), 100l);
        } else {
          if (pp.getPurchaseInvId() != null) {
            this.dayPurchaseCashOutValue = DoubleUtils.substract(this.dayPurchaseCashOutValue, pp.getPayment(), 100l);
            this.dayPurchaseCashOutValue = DoubleUtils.add(this.dayPurchaseCashOutValue, pp.getPaymentChange(), 100l);
          } else {
            // Cash with neither invoice id goes to dayCashInValue.
            this.dayCashInValue = DoubleUtils.add(this.dayCashInValue, pp.getPayment(), 100l);
            this.dayCashInValue = DoubleUtils.substract(this.dayCashInValue, pp.getPaymentChange(), 100l);
          }
        }
      } else {
        // Any direction other than 1 is handled as outgoing: the payment is subtracted and the
        // change added back, so paying out 30 with change 0 lowers dayCashValue by 30.
        this.dayCashValue = DoubleUtils.substract(this.dayCashValue, pp.getPayment(), 100l);
        this.dayCashValue = DoubleUtils.add(this.dayCashValue, pp.getPaymentChange(), 100l);
        if (pp.getSalesInvId() != null) {
          // Outgoing cash on a sales invoice lowers the sales cash sum rather than a separate
          // counter.
          this.daySalesCashInValue = DoubleUtils.substract(this.daySalesCashInValue, pp.getPayment(), 100l);
          this.daySalesCashInValue = DoubleUtils.add(this.daySalesCashInValue, pp.getPaymentChange(), 100l);
        } else {
          if (pp.getPurchaseInvId() != null) {
            this.dayPurchaseCashOutValue = DoubleUtils.add(this.dayPurchaseCashOutValue, pp.getPayment(), 100l);
            this.dayPurchaseCashOutValue = DoubleUtils.substract(this.dayPurchaseCashOutValue, pp.getPaymentChange(), 100l);
          } else {
            // dayCashOutValue is built by subtracting, so it falls below zero as such cash leaves:
            // two payouts of 20 with no change give -40.
            this.dayCashOutValue = DoubleUtils.substract(this.dayCashOutValue, pp.getPayment(), 100l);
            this.dayCashOutValue = DoubleUtils.add(this.dayCashOutValue, pp.getPaymentChange(), 100l);
          }
        }
      }
    }
    // vouchers
    if (pp.getPaymentType().intValue() == 2 || pp.getPaymentType().intValue() == 11) {
      // Codes 2 and 11 share the voucher sums; unlike cash, the change is ignored, and each sum
      // grows by adding the payment, so vouchers in and out stay separate totals.
      if (pp.getPaymentDirection().intValue() == 1) {
        this.dayVoucherIn = DoubleUtils.add(this.dayVoucherIn, pp.getPayment(), 100l);
      } else {
        this.dayVoucherOut = DoubleUtils.add(this.dayVoucherOut, pp.getPayment(), 100l);
      }
    }
    // EC card
    if (pp.getPaymentType().intValue() == 4 && pp.getSalesInvId() != null) {
      // EC card payments count only when a sales invoice id is set; without one the payment is
      // skipped here.
      if (pp.getPaymentDirection().intValue() == 1) {
        this.dayEcIn = DoubleUtils.add(this.dayEcIn, pp.getPayment(), 100l);
      } else {
        this.dayEcOut = DoubleUtils.add(this.dayEcOut, pp.getPayment(), 100l);
      }
    }
    // credit note
    if (pp.getPaymentType().intValue() == 7) {
      if (pp.getPaymentDirection().intValue() == 1) {
        this.dayCreditNoteIn = DoubleUtils.add(this.dayCreditNoteIn, pp.getPayment(), 100l);
      } else {
        this.dayCreditNoteOut = DoubleUtils.add(this.dayCreditNoteOut, pp.getPayment(), 100l);
      }
    }
    // credit points
    if (pp.getPaymentType().intValue() == 10) {
      if (pp.getPaymentDirection().intValue() == 1) {
        // The sign is reversed for credit points: an incoming payment of 5 takes the sum from 0 to
        // -5, and an outgoing one of 5 brings it back to 0.
        this.dayCreditPointValue = DoubleUtils.substract(this.dayCreditPointValue, pp.getPayment(), 100l);
      } else {
        this.dayCreditPointValue = DoubleUtils.add(this.dayCreditPointValue, pp.getPayment(), 100l);
      }
    }
    // cash discount
    if (pp.getPaymentType().intValue() == 6) {
      if (pp.getPaymentDirection().intValue() == 1) {
        // Cash discount follows the same reversed sign as credit points, in one shared sum for
        // both directions.
        this.dayCashDiscount = DoubleUtils.substract(this.dayCashDiscount, pp.getPayment(), 100l);
      } else {
        dayCashDiscount = DoubleUtils.add(dayCashDiscount, pp.getPayment(), 100l);
      }
    }
    // credit card
    if (pp.getPaymentType().intValue() == 5 && pp.getSalesInvId() != null) {
      // Credit card payments, like EC card ones, need a sales invoice id to be counted.
      if (pp.getPaymentDirection().intValue() == 1) {
        this.dayCCIn = DoubleUtils.add(this.dayCCIn, pp.getPayment(), 100l);
      } else {
        this.dayCCOut = DoubleUtils.add(this.dayCCOut, pp.getPayment(), 100l);
      }
    }

    // transfer
    if (pp.getPaymentType().intValue() == 8) {
      // Transfers are split by invoice kind; a transfer with neither invoice id changes no sum,
      // and a sales invoice id takes precedence over a purchase one.
      if (pp.getSalesInvId() != null) {
        if (pp.getPaymentDirection().intValue() == 1) {
          this.dayTransferIn = DoubleUtils.add(this.dayTransferIn, pp.getPayment(), 100l);
        } else {
          this.dayTransferOut = DoubleUtils.add(this.dayTransferOut, pp.getPayment(), 100l);
        }
      } else if (pp.getPurchaseInvId() != null) {
        if (pp.getPaymentDirection().intValue() == 1) {
          // For purchases the sign is reversed: outgoing transfers raise dayTransferPurchaseOut
          // and incoming ones lower it, both in this one sum.
          this.dayTransferPurchaseOut = DoubleUtils.substract(this.dayTransferPurchaseOut, pp.getPayment(), 100l);
        } else {
          this.dayTransferPurchaseOut = DoubleUtils.add(this.dayTransferPurchaseOut, pp.getPayment(), 100l);
        }
      }
    }

  }

  public Date getPaymentDt() {
    return paymentDt;
  }

  public void setPaymentDt(Date paymentDt) {
    this.paymentDt = paymentDt;
  }

  public Double getBeforeCashValue() {
    return beforeCashValue;
  }

  public void setBeforeCashValue(Double beforeCashValue) {
    this.beforeCashValue = beforeCashValue;
  }

  public Double getDayCashValue() {
    return dayCashValue;
  }

  public void setDayCashValue(Double dayCashValue) {
    this.dayCashValue = dayCashValue;
  }

  public Double getDayCashInValue() {
    return dayCashInValue;
  }

  public void setDayCashInValue(Double dayCashInValue) {
    this.dayCashInValue = dayCashInValue;
  }

  public Double getDayCashOutValue() {
    return dayCashOutValue;
  }

  public void setDayCashOutValue(Double dayCashOutValue) {
    this.dayCashOutValue = dayCashOutValue;
  }

  public Double getDaySalesCashInValue() {
    return daySalesCashInValue;
  }

  public void setDaySalesCashInValue(Double daySalesCashInValue) {
    this.daySalesCashInValue = daySalesCashInValue;
  }

  public Double getDayEcIn() {
    return dayEcIn;
  }

  public void setDayEcIn(Double dayEcIn) {
    this.dayEcIn = dayEcIn;
  }

  public Double getDayEcOut() {
    return dayEcOut;
  }

  public void setDayEcOut(Double dayEcOut) {
    this.dayEcOut = dayEcOut;
  }

  public Double getDayCreditNoteIn() {
    return dayCreditNoteIn;
  }

  public void setDayCreditNoteIn(Double dayCreditNoteIn) {
    this.dayCreditNoteIn = dayCreditNoteIn;
  }

  public Double getDayCreditNoteOut() {
    return dayCreditNoteOut;
  }

  public void setDayCreditNoteOut(Double dayCreditNoteOut) {
    this.dayCreditNoteOut = dayCreditNoteOut;
  }

  public Double getDayVoucherIn() {
    return dayVoucherIn;
  }

  public void setDayVoucherIn(Double dayVoucherIn) {
    this.dayVoucherIn = dayVoucherIn;
  }

  public Double getDayVoucherOut() {
    return dayVoucherOut;
  }

  public void setDayVoucherOut(Double dayVoucherOut) {
    this.dayVoucherOut = dayVoucherOut;
  }

  public Double getDayCreditPointValue() {
    return dayCreditPointValue;
  }

  public void setDayCreditPointValue(Double dayCreditPointValue) {
    this.dayCreditPointValue = dayCreditPointValue;
  }

  public Double getDayCashDiscount() {
    return dayCashDiscount;
  }

  public void setDayCashDiscount(Double dayCashDiscount) {
    this.dayCashDiscount = dayCashDiscount;
  }

  public Double getDayCCIn() {
    return dayCCIn;
  }

  public void setDayCCIn(Double dayCCIn) {
    this.dayCCIn = dayCCIn;
  }

  public Double getDayCCOut() {
    return dayCCOut;
  }

  public void setDayCCOut(Double dayCCOut) {
    this.dayCCOut = dayCCOut;
  }

  public Double getDayTransferIn() {
    return dayTransferIn;
  }

  public void setDayTransferIn(Double dayTransferIn) {
    this.dayTransferIn = dayTransferIn;
  }

  public Double getDayTransferOut() {
    return dayTransferOut;
  }

  public void setDayTransferOut(Double dayTransferOut) {
    this.dayTransferOut = dayTransferOut;
  }

  public Double getDayPurchaseCashOutValue() {
    return dayPurchaseCashOutValue;
  }

  public void setDayPurchaseCashOutValue(Double dayPurchaseCashOutValue) {
    this.dayPurchaseCashOutValue = dayPurchaseCashOutValue;
  }

  public Double getDayTransferPurchaseOut() {
    return dayTransferPurchaseOut;
  }

  public void setDayTransferPurchaseOut(Double dayTransferPurchaseOut) {
    this.dayTransferPurchaseOut = dayTransferPurchaseOut;
  }

}
