/*
 * Maps each item code of one price list column to its price entry.
 */
package net.mibetix.pos.beans;

import java.util.HashMap;

import net.ixvavel.pos.beans.GJSSalesItemPrice;

/**
 * One price list column: item code to its price.
 */
public class JSTableColumn {

  private HashMap<String, GJSSalesItemPrice> rows = new HashMap<String, GJSSalesItemPrice>();

  public void addColumnRow(String itemCd, GJSSalesItemPrice price) {
    // A second price for the same item code replaces the first.
    rows.put(itemCd, price);
  }

  public HashMap<String, GJSSalesItemPrice> getRows() {
    return rows;
  }

  public void setRows(HashMap<String, GJSSalesItemPrice> rows) {
    this.rows = rows;
  }
}
