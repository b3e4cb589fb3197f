package net.rl.obj.json.transaction;

import java.io.Serializable;

/**
 * A transaction that a POS client calls with a JSON body. JsonServer fills it from the body and
 * runs it; the answer is what it passes to IResponder.respond.
 */
public interface IJsonTransaction extends Serializable {

  /**
   * True when the body's sessionHash must name a known session before the transaction runs.
   */
  boolean requiresSession();

  void execute(Session session, IResponder response) throws Exception;
}
