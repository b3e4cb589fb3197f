/*
 * Holds a fast input code with the simple account code it books to. Under CacheTable's naming rule
 * the class is table fast_inputs and each field is its snake-case column.
 */
package de.mibetix.pos.beans;

import java.io.Serializable;

/**
 * A fast input key with its simple account; table fast_inputs.
 */
public class FastInput implements Serializable {

  /**
   * CacheTable skips static fields, so this is never taken for a column.
   */
  private static final long serialVersionUID = 1L;
  private String fastInputCd;
  private String simpleAcctCd;

  public String getFastInputCd() {
    return fastInputCd;
  }

  public void setFastInputCd(String fastInputCd) {
    this.fastInputCd = fastInputCd;
  }

  public String getSimpleAcctCd() {
    return simpleAcctCd;
  }

  public void setSimpleAcctCd(String simpleAcctCd) {
    this.simpleAcctCd = simpleAcctCd;
  }
}
