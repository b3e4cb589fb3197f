/*
 * Pairs a simple account code with its tax rate in percent. Under CacheTable's rule it is table
 * simple_accounts; FastInput points to it by simpleAcctCd.
 */
package de.mibetix.pos.beans;

import java.io.Serializable;

/**
 * A simple account with its tax rate; table simple_accounts.
 */
public class SimpleAccount implements Serializable {

  private static final long serialVersionUID = 1L;
  private String simpleAcctCd;
  private Double taxRatePercent;

  public String getSimpleAcctCd() {
    return simpleAcctCd;
  }

  public void setSimpleAcctCd(String simpleAcctCd) {
    this.simpleAcctCd = simpleAcctCd;
  }

  public Double getTaxRatePercent() {
    return taxRatePercent;
  }

  public void setTaxRatePercent(Double taxRatePercent) {
    this.taxRatePercent = taxRatePercent;
  }
}
