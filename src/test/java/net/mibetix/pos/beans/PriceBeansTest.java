/*
 * Unit checks on the price beans without a database: how JSPricelistResult files prices into
 * pricelist columns and marks modified items, how it formats purchase prices with their currency,
 * and how JSStockItem converts its price between a double and comma-decimal text.
 */
package net.mibetix.pos.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;

import net.ixvavel.pos.beans.GJSSalesItemPrice;

import org.junit.Test;

public class PriceBeansTest {

  private static GJSSalesItemPrice price(String itemCd, int instanceId) {
    GJSSalesItemPrice price = new GJSSalesItemPrice();
    price.setItemCd(itemCd);
    price.setSalesPricelistInstanceId(instanceId);
    return price;
  }

  /**
   * The current instance is 2, so B (instance 2) is marked modified, while C (instance 1) still
   * counts as a row of column 2 but is not marked.
   */
  @Test
  public void pricesLandInTheirColumnAndMarkModifiedOnlyInTheCurrentOne() {
    JSPricelistResult result = new JSPricelistResult();
    result.setCurrentPricelistInstanceId(2);
    GJSSalesItemPrice old = price("A", 1);
    result.addPriceToColumn("1", old);
    result.addPriceToColumn("2", price("B", 2));
    result.addPriceToColumn("2", price("C", 1));
    // assertSame shows the column holds the very object that was added.
    assertSame(old, result.getInstance().get("1").getRows().get("A"));
    assertEquals(2, result.getInstance().get("2").getRows().size());
    // modifiedItems has no getter: the client reads it from the JSON answer
    JsonObject modified = new Gson().toJsonTree(result).getAsJsonObject().getAsJsonObject("modifiedItems");
    assertEquals("{\"B\":1}", modified.toString());
  }

  @Test
  public void purchasePriceReadsNetOrGrossWithCurrency() {
    JSPricelistResult result = new JSPricelistResult();
    JSPurchaseItemPrice pip = new JSPurchaseItemPrice();
    pip.setItemCd("A");
    pip.setItemNetPrice(12.5);
    pip.setItemGrossPrice(14.5);
    pip.setCurrencyCd("EUR");
    result.addPurchaseItemPrices(pip);
    assertEquals("12,50 EUR", result.getPurchaseItemPrices().get("A"));
    pip.setGrossPrice(true);
    pip.setCurrencyCd(null);
    result.addPurchaseItemPrices(pip);
    assertEquals("14,50 ", result.getPurchaseItemPrices().get("A"));
  }

  @Test
  public void stockItemPriceConvertsGermanText() throws ParseException {
    JSStockItem item = new JSStockItem();
    item.setPurchaseItemPrice(12.5);
    item.doubleValuesToString();
    assertEquals("12,50", item.getPurchaseItemPriceDesc());
    item.setPurchaseItemPrice(null);
    item.doubleValuesToString();
    assertEquals("0,00", item.getPurchaseItemPriceDesc());
    item.setPurchaseItemPriceDesc("7,25");
    item.stringValuesToDouble();
    assertEquals(7.25, item.getPurchaseItemPrice(), 0.001);
    item.setPurchaseItemPriceDesc(null);
    item.stringValuesToDouble();
    assertEquals(0, item.getPurchaseItemPrice(), 0.001);
    item.setPurchaseItemPriceDesc("zwölf");
    // The empty catch makes the exception itself the passing outcome.
    try {
      item.stringValuesToDouble();
      fail("no ParseException");
    }
    catch (ParseException expected) {
    }
  }
}
