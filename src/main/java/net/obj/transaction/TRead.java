package net.obj.transaction;

import java.io.Serializable;
import java.sql.Connection;

/**
 * A database read. It is filled with its parameters and run with a connection and a Cache, as
 * IResponder.executeAgent does.
 */
public abstract class TRead implements Serializable {

  private static final long serialVersionUID = 1L;
  private boolean           client;

  public void setClient(boolean client) {
    this.client = client;
  }

  public abstract Serializable executeSQL(Connection connection, Cache cache) throws TransactException;
}
