package net.rl.obj.json.transaction;

/**
 * A POS client's session; table sessions, looked up by its session_hash.
 */
public class Session {

  private Integer drawerNo;

  public Integer getDrawerNo() {
    return drawerNo;
  }
}
