/*
 * Holds one item's net and gross purchase prices as Doubles, next to German display strings that
 * doubleValuesToString derives from them.
 */
package net.mibetix.pos.beans;

import net.ixvavel.tools.DoubleUtils;

/**
 * Purchase price of one item, held both as Doubles and as display strings.
 */
public class JSPurchaseItemPrice {

  private String  itemCd;
  /**
   * A flag, separate from the itemGrossPrice amount below.
   */
  private Boolean grossPrice;
  private String  currencyCd;
  private Double  itemNetPrice;
  /**
   * DoubleUtils.defaultIfNull(String, Double) parses this back: "12,50" gives 12.5.
   */
  private String  itemNetPriceDesc;
  private Double  itemGrossPrice;
  private String  itemGrossPriceDesc;

  /**
   * Rewrites both display strings from the Doubles, using pattern "0.00" with German symbols. For
   * example, 1234.5 becomes "1234,50" with no thousands separator, and null becomes "0,00". The
   * setters never update the strings, so call this after changing a price.
   */
  public void doubleValuesToString() {
    this.setItemNetPriceDesc(DoubleUtils.defaultIfNull(this.getItemNetPrice(), "0,00"));
    this.setItemGrossPriceDesc(DoubleUtils.defaultIfNull(this.getItemGrossPrice(), "0,00"));
  }

  public String getItemCd() {
    return itemCd;
  }

  public void setItemCd(String itemCd) {
    this.itemCd = itemCd;
  }

  public Boolean getGrossPrice() {
    return grossPrice;
  }

  public void setGrossPrice(Boolean grossPrice) {
    this.grossPrice = grossPrice;
  }

  public String getCurrencyCd() {
    return currencyCd;
  }

  public void setCurrencyCd(String currencyCd) {
    this.currencyCd = currencyCd;
  }

  public Double getItemNetPrice() {
    return itemNetPrice;
  }

  public void setItemNetPrice(Double itemNetPrice) {
    this.itemNetPrice = itemNetPrice;
  }

  public String getItemNetPriceDesc() {
    return itemNetPriceDesc;
  }

  public void setItemNetPriceDesc(String itemNetPriceDesc) {
    this.itemNetPriceDesc = itemNetPriceDesc;
  }

  public Double getItemGrossPrice() {
    return itemGrossPrice;
  }

  public void setItemGrossPrice(Double itemGrossPrice) {
    this.itemGrossPrice = itemGrossPrice;
  }

  public String getItemGrossPriceDesc() {
    return itemGrossPriceDesc;
  }

  public void setItemGrossPriceDesc(String itemGrossPriceDesc) {
    this.itemGrossPriceDesc = itemGrossPriceDesc;
  }
}
