/*
 * Collects the data for one pricelist view: item rows, header pricelist instances, price columns
 * keyed by instance id as a string, item codes marked as changed, and formatted purchase prices
 * per item code. Callers set currentPricelistInstanceId before feeding prices through
 * addPriceToColumn. That method files each price into its column and flags items whose price
 * belongs to the current instance. Every collection is created by its add method on first use, so
 * a getter returns null until something has been added or set.
 */
package net.mibetix.pos.beans;

import java.util.HashMap;
import java.util.Vector;

import net.obj.util.Utils;
import net.ixvavel.pos.beans.GJSSalesItemPrice;
import net.ixvavel.pos.beans.GJSSalesPricelistInstance;

public class JSPricelistResult {

  private Integer                                 lastPricelistInstanceId;
  private Integer                                 currentPricelistInstanceId;
  private Vector<JSItem>                          items;
  private Vector<GJSSalesPricelistInstance>       header;
  /**
   * Maps an item code to the marker 1 and is filled only by addPriceToColumn; only the presence of
   * a key carries meaning, and a repeated code just overwrites the entry.
   */
  private HashMap<String, Integer>                modifiedItems;
  /**
   * Maps an item code to the display text built by addPurchaseItemPrices; a later entry for the
   * same code replaces the earlier one.
   */
  private HashMap<String, String>                 purchaseItemPrices;

  // id, item - price zuordnung
  private HashMap<String, JSTableColumn>          instance;

  private Integer                                 editableInstanceId;

  public Vector<JSItem> getItems() {
    return items;
  }

  public void setItems(Vector<JSItem> items) {
    this.items = items;
  }

  public void addItem(JSItem item) {
    if (items == null)
      items = new Vector();
    items.add(item);
  }

  public Integer getCurrentPricelistInstanceId() {
    return currentPricelistInstanceId;
  }

  public void setCurrentPricelistInstanceId(Integer currentPricelistInstanceId) {
    this.currentPricelistInstanceId = currentPricelistInstanceId;
  }

  public HashMap<String, JSTableColumn> getInstance() {
    return instance;
  }

  public void setInstance(HashMap<String, JSTableColumn> instance) {
    this.instance = instance;
  }

  public void addInstance(String key, JSTableColumn instance) {
    if (this.instance == null)
      this.instance = new HashMap();
    this.instance.put(key, instance);
  }

  /**
   * Finds or creates the column for key, then adds the price under its item code. Both
   * currentPricelistInstanceId and the price's instance id are unboxed here, so neither may be
   * null.
   */
  public void addPriceToColumn(String key, GJSSalesItemPrice price) {
    if (this.instance == null) {
      this.instance = new HashMap();
    }
    JSTableColumn column = this.instance.get(key);
    if (column == null) {
      column = new JSTableColumn();
      this.instance.put(key, column);
    }

    if (this.modifiedItems == null) {
      this.modifiedItems = new HashMap();
    }

    // Flags the item only when key, the current instance and the price's instance all match. With
    // current 42, key "42" and a price from instance 42, the item code is marked; a price from
    // instance 41 under key "42" is not.
    if (key.equals("" + this.currentPricelistInstanceId.intValue()) && key.equals("" + price.getSalesPricelistInstanceId().intValue())) {
      this.modifiedItems.put(price.getItemCd(), new Integer(1));
    }

    column.addColumnRow(price.getItemCd(), price);
  }

  public Vector<GJSSalesPricelistInstance> getHeader() {
    return header;
  }

  public void setHeader(Vector<GJSSalesPricelistInstance> header) {
    this.header = header;
  }

  public void addHeader(GJSSalesPricelistInstance header) {
    if (this.header == null) {
      this.header = new Vector();
    }
    this.header.add(header);
  }

  public Integer getEditableInstanceId() {
    return editableInstanceId;
  }

  public void setEditableInstanceId(Integer editableInstanceId) {
    this.editableInstanceId = editableInstanceId;
  }

  public HashMap<String, String> getPurchaseItemPrices() {
    return purchaseItemPrices;
  }

  public void setPurchaseItemPrices(HashMap<String, String> purchaseItemPrices) {
    this.purchaseItemPrices = purchaseItemPrices;
  }

  public void addPurchaseItemPrices(JSPurchaseItemPrice pip) {

    if (purchaseItemPrices == null)
      purchaseItemPrices = new HashMap();
    // Fills the price description strings first, because the map stores those text fields rather
    // than the numbers.
    pip.doubleValuesToString();
    // A null gross flag counts as false, so the net text is the default; a null currency becomes
    // an empty string, which leaves the text ending in a space.
    if (Utils.coalesce(pip.getGrossPrice(), false))
      purchaseItemPrices.put(pip.getItemCd(), pip.getItemGrossPriceDesc() + " " + Utils.coalesce(pip.getCurrencyCd(), ""));
    else
      purchaseItemPrices.put(pip.getItemCd(), pip.getItemNetPriceDesc() + " " + Utils.coalesce(pip.getCurrencyCd(), ""));
  }

  public Integer getLastPricelistInstanceId() {
    return lastPricelistInstanceId;
  }

  public void setLastPricelistInstanceId(Integer lastPricelistInstanceId) {
    this.lastPricelistInstanceId = lastPricelistInstanceId;
  }
}
