package net.ixvavel.common.beans;

import java.io.Serializable;

/**
 * One entry of a selection list: the id that is sent back and the text that is shown.
 */
public class LookupData implements Serializable {

  private static final long serialVersionUID = 1L;
  private String            id;
  private String            displayValue;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getDisplayValue() {
    return displayValue;
  }

  public void setDisplayValue(String displayValue) {
    this.displayValue = displayValue;
  }
}
