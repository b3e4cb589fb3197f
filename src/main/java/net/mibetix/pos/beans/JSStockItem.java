/*
 * Holds one stock item: codes and name, a sellable flag, the lastDlnTs timestamp, an amount, the
 * purchase price in numeric and text form, and its stock note positions. doubleValuesToString and
 * stringValuesToDouble copy the price from one form into the other. Callers run whichever one
 * starts from the side they last changed, since neither form updates the other by itself.
 */
package net.mibetix.pos.beans;

import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import net.ixvavel.tools.DoubleUtils;

public class JSStockItem {

  private String                        itemCd;
  private String                        itemNm;
  private Boolean                       sellable;
  private Date                          lastDlnTs;

  private Double                        amount;

  private Double                        purchaseItemPrice;
  private String                        purchaseItemPriceDesc;
  private String                        currencyCd;
  private String                        itemEan;

  /**
   * Starts as an empty vector so addPosition works at once; addPosition needs a non-null vector
   * here, so setPositions must not be given null.
   */
  Vector<JSStockNotePosition>      positions   = new Vector();

  public String getItemCd() {
    return itemCd;
  }

  public void setItemCd(String itemCd) {
    this.itemCd = itemCd;
  }

  public String getItemNm() {
    return itemNm;
  }

  public void setItemNm(String itemNm) {
    this.itemNm = itemNm;
  }

  public Double getAmount() {
    return amount;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public Vector<JSStockNotePosition> getPositions() {
    return positions;
  }

  public void setPositions(Vector<JSStockNotePosition> positions) {
    this.positions = positions;
  }

  public void addPosition(JSStockNotePosition position) {
    positions.add(position);
  }

  public Date getLastDlnTs() {
    return lastDlnTs;
  }

  public void setLastDlnTs(Date lastDlnTs) {
    this.lastDlnTs = lastDlnTs;
  }

  public void doubleValuesToString() {
    // A null price yields the text "0,00"; any other value is formatted by DoubleUtils.
    this.setPurchaseItemPriceDesc(DoubleUtils.defaultIfNull(this.getPurchaseItemPrice(), "0,00"));
  }

  /**
   * Reverse of doubleValuesToString: a null description gives 0, and other text is parsed by
   * DoubleUtils, whose ParseException passes through to the caller.
   */
  public void stringValuesToDouble() throws ParseException {
    setPurchaseItemPrice(DoubleUtils.defaultIfNull(this.getPurchaseItemPriceDesc(), new Double(0)));
  }

  public Double getPurchaseItemPrice() {
    return purchaseItemPrice;
  }

  public void setPurchaseItemPrice(Double purchaseItemPrice) {
    this.purchaseItemPrice = purchaseItemPrice;
  }

  public String getPurchaseItemPriceDesc() {
    return purchaseItemPriceDesc;
  }

  public void setPurchaseItemPriceDesc(String purchaseItemPriceDesc) {
    this.purchaseItemPriceDesc = purchaseItemPriceDesc;
  }

  public String getCurrencyCd() {
    return currencyCd;
  }

  public void setCurrencyCd(String currencyCd) {
    this.currencyCd = currencyCd;
  }

  public Boolean getSellable() {
    return sellable;
  }

  public void setSellable(Boolean sellable) {
    this.sellable = sellable;
  }

  public String getItemEan() {
    return itemEan;
  }

  public void setItemEan(String itemEan) {
    this.itemEan = itemEan;
  }
}
