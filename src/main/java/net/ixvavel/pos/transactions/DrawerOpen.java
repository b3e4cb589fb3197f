/*
 * Handles a session-bound request to open the cash drawer: it resolves the printer configured for
 * the session's drawer, matches it to an installed print service and sends that service a short
 * raw byte sequence as a print job. The client gets "-noDrawerNo" when the session has no drawer
 * number, and "+ok" otherwise, even when no printer matches and nothing is sent.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.PosDrawerPrinter;
import de.mibetix.pos.db.transactions.TGetSelectedDrawerPrinter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.xml.transform.TransformerException;

import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;

import org.xml.sax.SAXException;

/**
 * opens the cash drawer
 * 
 */
public class DrawerOpen extends AbstractJsonSqlTransaction {

	private static final long serialVersionUID = 1L;
	private String sessionHash;

	public DrawerOpen() {
	}

	@Override
	public boolean requiresSession() {
		// A session is required because executeSql reads the drawer number from it.
		return true;
	}

	/**
	 * Finds the printer set for the session's drawer (printer type 1, this POS code, tenant
	 * defaulting to 1) and matches its name to an installed print service, ignoring case. Returns
	 * null if no name is set or nothing matches; a failed lookup is rethrown.
	 */
	private PrintService getSelectedPrintService(final IResponder responder, final Connection c, final Integer drawerNo) throws TransactException {
		TGetSelectedDrawerPrinter tr = new TGetSelectedDrawerPrinter();
		tr.setDrawerNo(drawerNo);
		tr.setPosCd(responder.getProperty("pos-cd"));
		tr.setTenantNo(responder.getIntProperty("tenant-no", 1));
		tr.setPrinterType(new Integer(1));
		String p = null;
		PosDrawerPrinter pdp = null;
		try {
            // The lookup criteria travel inside the transaction object and the responder resolves
            // them; a failure is logged and rethrown, so executeSql never reaches "+ok".
            pdp = (PosDrawerPrinter) responder.executeAgent(tr);
        } catch (TransactException ex) {
            ex.printStackTrace();
            throw ex;
        }
		if(pdp != null) {
		    p = pdp.getPrinterNm();
		}
		if (p != null) {
			// Null flavor and attributes return every installed service, and the first one whose
			// name matches wins.
			PrintService[] aps = PrintServiceLookup.lookupPrintServices(null, null);
			if (aps.length > 0) {
				for (int i = 0; i < aps.length; i++) {
					if (aps[i].getName().equalsIgnoreCase(p)) {
						return aps[i];
					}
				}
				return null;
			} else {
				return null;
			}
		}
		return null;
	}

	@Override
	public void executeSql(Session session, IResponder response, Connection c) throws Exception {
		// This is checked first, so no lookup or printing happens without a drawer.
		if(session.getDrawerNo() == null) {
			response.respond("-noDrawerNo");
			return;
		}
		
		PrintService ps = getSelectedPrintService(response, c, session.getDrawerNo());
		// A missing printer is not treated as an error: the drawer is not opened and the reply is
		// still "+ok".
		if(ps != null) {
		    openDrawer(ps);
		}
		
		response.respond("+ok");
	}

	public void openDrawer(final PrintService ps) throws IOException, TransformerException, PrintException, SAXException {
		DocPrintJob printJob = ps.createPrintJob();

		// 27,112,48,55,121 decimal correspond à 0x1B,0x70,0x30,0x37,0x79 (hexadecimal)
		byte[] bytes = new byte[5];

		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// Printer names containing this vendor string, in any case, get the five-byte sequence;
		// every other printer gets the single byte 7.
		if (ps.getName().toLowerCase().contains("epson")) {
			bytes[0] = 27;
			bytes[1] = 112;
			bytes[2] = 48;
			bytes[3] = 55;
			bytes[4] = 121;
			bout.write(bytes);
		} else {
			bout.write(7);
		}

		InputStream is = new ByteArrayInputStream(bout.toByteArray());

		// AUTOSENSE leaves it to the print service to recognise the format of the raw bytes.
		DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;

		Doc doc = new SimpleDoc(is, flavor, null);
		printJob.print(doc, null);
		is.close();
	}

	public String getSessionHash() {
		return sessionHash;
	}

	public void setSessionHash(final String sessionHash) {
		this.sessionHash = sessionHash;
	}

}
