package net.rl.obj.json.transaction;

import java.sql.Connection;

/**
 * A JSON transaction that works with a database connection, opened for the call and closed after
 * it.
 */
public abstract class AbstractJsonSqlTransaction implements IJsonTransaction {

  private static final long serialVersionUID = 1L;

  @Override
  public void execute(Session session, IResponder response) throws Exception {
    try (Connection c = response.openConnection()) {
      executeSql(session, response, c);
    }
  }

  public abstract void executeSql(Session session, IResponder response, Connection c) throws Exception;
}
