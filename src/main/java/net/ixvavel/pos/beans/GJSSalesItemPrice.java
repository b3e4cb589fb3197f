package net.ixvavel.pos.beans;

/**
 * The sales price of one item in one price list instance.
 */
public class GJSSalesItemPrice {

  private String  itemCd;
  private Integer salesPricelistInstanceId;

  public String getItemCd() {
    return itemCd;
  }

  public void setItemCd(String itemCd) {
    this.itemCd = itemCd;
  }

  public Integer getSalesPricelistInstanceId() {
    return salesPricelistInstanceId;
  }

  public void setSalesPricelistInstanceId(Integer salesPricelistInstanceId) {
    this.salesPricelistInstanceId = salesPricelistInstanceId;
  }
}
