package net.rl.obj.json.transaction;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;

/**
 * What a JSON transaction gets to answer and to reach the settings and the database.
 */
public interface IResponder {

  void respond(Object answer);

  String getProperty(String key);

  int getIntProperty(String key, int defaultValue);

  /**
   * Runs the read with a connection and a Cache and returns its result.
   */
  Serializable executeAgent(TRead agent) throws TransactException;

  Connection openConnection() throws SQLException;
}
