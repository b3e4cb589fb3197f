/*
 * Answers a session-bound request with "+ok"; execution does nothing else before replying.
 */
package net.ixvavel.pos.transactions;

import java.sql.Connection;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;

public class IssueDatevExport extends AbstractJsonSqlTransaction {

	private static final long serialVersionUID = 1L;
	private String sessionHash;

	public IssueDatevExport() {
	}

	@Override
	public boolean requiresSession() {
		// Returning true means the transaction only runs for a request that carries a session.
		return true;
	}

	@Override
	public void executeSql(Session session, IResponder response, Connection c) throws Exception {
		response.respond("+ok");
	}

	public String getSessionHash() {
		return sessionHash;
	}

	public void setSessionHash(final String sessionHash) {
		this.sessionHash = sessionHash;
	}

}
