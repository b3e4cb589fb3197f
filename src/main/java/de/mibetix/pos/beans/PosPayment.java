/*
 * Records one drawer payment: amount, change, direction, type, and the sales or purchase invoice
 * it belongs to. SalesPaymentCalculation reduces such values to one signed amount added to a
 * running total.
 */
package de.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * One payment at a POS drawer; table pos_payments.
 */
public class PosPayment implements Serializable {

  private static final long serialVersionUID = 1L;
  private Integer drawerNo;
  /**
   * When CacheTable fills this field it reads the column as java.sql.Timestamp, a subclass of
   * Date, so the time of day is kept.
   */
  private Date    paymentTs;
  /**
   * SalesPaymentCalculation adds the payment for direction 1 and subtracts it for any other value,
   * null included.
   */
  private Integer paymentDirection;
  /**
   * Only for type 1 does SalesPaymentCalculation first take off the change: a payment of 20 with
   * change 3.5 counts as 16.5.
   */
  private Integer paymentType;
  private Double  payment;
  private Double  paymentChange;
  private Integer salesInvId;
  private Integer purchaseInvId;

  public Integer getDrawerNo() {
    return drawerNo;
  }

  public void setDrawerNo(Integer drawerNo) {
    this.drawerNo = drawerNo;
  }

  public Date getPaymentTs() {
    return paymentTs;
  }

  public void setPaymentTs(Date paymentTs) {
    this.paymentTs = paymentTs;
  }

  public Integer getPaymentDirection() {
    return paymentDirection;
  }

  public void setPaymentDirection(Integer paymentDirection) {
    this.paymentDirection = paymentDirection;
  }

  public Integer getPaymentType() {
    return paymentType;
  }

  public void setPaymentType(Integer paymentType) {
    this.paymentType = paymentType;
  }

  public Double getPayment() {
    return payment;
  }

  public void setPayment(Double payment) {
    this.payment = payment;
  }

  public Double getPaymentChange() {
    return paymentChange;
  }

  public void setPaymentChange(Double paymentChange) {
    this.paymentChange = paymentChange;
  }

  public Integer getSalesInvId() {
    return salesInvId;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public Integer getPurchaseInvId() {
    return purchaseInvId;
  }

  public void setPurchaseInvId(Integer purchaseInvId) {
    this.purchaseInvId = purchaseInvId;
  }
}
