package de.mibetix.pos.beans;

import java.io.Serializable;

/**
 * The printer set for a POS drawer; table pos_drawer_printers.
 */
public class PosDrawerPrinter implements Serializable {

  private static final long serialVersionUID = 1L;
  private String printerNm;

  public String getPrinterNm() {
    return printerNm;
  }

  public void setPrinterNm(String printerNm) {
    this.printerNm = printerNm;
  }
}
