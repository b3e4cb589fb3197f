/*
 * Sums one day's purchase invoice positions per account code and records which invoice ids were
 * seen. add files each position under its account and creates the per-account statistic on first
 * use. When the account has a positive tax rate, add replaces the given net price with one derived
 * from the gross price. The two open values are only held here and change solely through their
 * setters.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.SimpleAccount;

import java.io.Serializable;
import java.util.HashMap;

public class PurchaseInvDayStatistic implements Serializable {

  private static final long         serialVersionUID = 1L;

  private Double                    beforeDayOpenValue = new Double(0);
  private Double                    dayOpenValue = new Double(0);

  private HashMap<String, PurchaseInvStatistic> purchaseAccts = new HashMap();

  /**
   * Used as a set: each invoice id maps to itself, so repeated positions of one invoice keep a
   * single entry and size() counts distinct invoices.
   */
  private HashMap<Integer ,Integer> allPurchaseInvs = new HashMap();
  
  public PurchaseInvDayStatistic() {
    super();
  }

  public void add(Integer purchaseInvId, Integer purchaseInvType, Double positionGrossPrice, Double positionNetPrice, String accountCd, HashMap<String, SimpleAccount> simpleAccts) {

    if (allPurchaseInvs.get(purchaseInvId) == null) {
      allPurchaseInvs.put(purchaseInvId, purchaseInvId);
    }
    
    // Positions without an account are all grouped under the fixed key "-10".
    if (accountCd == null)
      accountCd = "-10";
    PurchaseInvStatistic pis = this.purchaseAccts.get(accountCd);
    if (pis == null) {
      pis = new PurchaseInvStatistic();
      this.purchaseAccts.put(accountCd, pis);
    }

    // derive the net price from the gross price using the account's tax rate
    if (positionGrossPrice != null && accountCd != null && simpleAccts.containsKey(accountCd)) {
      SimpleAccount sAcct = simpleAccts.get(accountCd);
      if (sAcct.getTaxRatePercent() != null && sAcct.getTaxRatePercent() > 0) {
        // Scales the gross by 100, divides by (100 + rate) / 100, rounds with Math.round and
        // divides by 100.0, which keeps the result to cents.
        positionNetPrice = Math.round((positionGrossPrice * 100) / ((100 + sAcct.getTaxRatePercent()) / 100)) / 100.0;
      }
    }
    
    
    // Both prices are unboxed here, so the gross price must not be null, and neither may the net
    // price when no tax rate replaced it.
    pis.setNetPrice(pis.getNetPrice() + positionNetPrice);
    pis.setGrossPrice(pis.getGrossPrice() + positionGrossPrice);
    
    
  }

  public Double getBeforeDayOpenValue() {
    return beforeDayOpenValue;
  }

  public void setBeforeDayOpenValue(Double beforeDayOpenValue) {
    this.beforeDayOpenValue = beforeDayOpenValue;
  }

  public Double getDayOpenValue() {
    return dayOpenValue;
  }

  public void setDayOpenValue(Double dayOpenValue) {
    this.dayOpenValue = dayOpenValue;
  }

  public HashMap<String, PurchaseInvStatistic> getPurchaseAccts() {
    return purchaseAccts;
  }

  public void setPurchaseAccts(HashMap<String, PurchaseInvStatistic> purchaseAccts) {
    this.purchaseAccts = purchaseAccts;
  }

  public HashMap<Integer, Integer> getAllPurchaseInvs() {
    return allPurchaseInvs;
  }

  public void setAllPurchaseInvs(HashMap<Integer, Integer> allPurchaseInvs) {
    this.allPurchaseInvs = allPurchaseInvs;
  }   

  
}
