/*
 * Carries an item code with its revenue account, given both as a code and as a number.
 * CacheTable's rule would read it from table items.
 */
package de.mibetix.pos.beans;

import java.io.Serializable;

/**
 * An item with its revenue account; table items.
 */
public class Item implements Serializable {

  private static final long serialVersionUID = 1L;
  private String  itemCd;
  private String  itemRevenueAcctCd;
  /**
   * Integer, not int, so a NULL column can stay null when CacheTable fills it. The field maps to
   * column item_revenue_acct_no.
   */
  private Integer itemRevenueAcctNo;

  public String getItemCd() {
    return itemCd;
  }

  public void setItemCd(String itemCd) {
    this.itemCd = itemCd;
  }

  public String getItemRevenueAcctCd() {
    return itemRevenueAcctCd;
  }

  public void setItemRevenueAcctCd(String itemRevenueAcctCd) {
    this.itemRevenueAcctCd = itemRevenueAcctCd;
  }

  public Integer getItemRevenueAcctNo() {
    return itemRevenueAcctNo;
  }

  public void setItemRevenueAcctNo(Integer itemRevenueAcctNo) {
    this.itemRevenueAcctNo = itemRevenueAcctNo;
  }
}
