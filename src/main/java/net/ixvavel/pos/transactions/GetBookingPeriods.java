/*
 * Returns monthly booking periods, newest first, as lookup entries whose id is the period's first
 * day in epoch milliseconds and whose display value is month/year. The list ends at the current
 * month and starts either shortly before it or at a fixed month, depending on the currentPeriods
 * flag.
 */
package net.ixvavel.pos.transactions;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import net.obj.util.DateUtils;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.LookupData;

public class GetBookingPeriods implements IJsonTransaction {

	private static final long serialVersionUID = 1L;
	private String sessionHash;
	private Boolean currentPeriods;

	public GetBookingPeriods() {
	}

	public String getSessionHash() {
		return sessionHash;
	}

	public void setSessionHash(final String sessionHash) {
		this.sessionHash = sessionHash;
	}

	@Override
	public boolean requiresSession() {
		return true;
	}

	@Override
	public void execute(Session session, IResponder response) throws Exception {
		/**
		 * Lists the monthly periods from the current month back to the start
		 * period. For current periods, the start is two months back before
		 * the 20th of the month and one month back from then on; otherwise
		 * the start is March 2017.
		 */
		Calendar cal = Calendar.getInstance();
		Date today = new Date();
		cal.setTime(today);
		// lastDate is the first of the current month and is always the first entry listed.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		Date lastDate = DateUtils.stripTime(cal.getTime());

		if (currentPeriods == null) {
			// A null flag counts as false, and the field keeps that value afterwards.
			currentPeriods = new Boolean(false);
		}

		Date startDate = null;
		if (currentPeriods) {
			cal.setTime(today);
			// Example: on the 15th the start is two months back, which gives three periods; on the
			// 20th or later it is one month back, which gives two.
			if (cal.get(Calendar.DAY_OF_MONTH) < 20) {
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.add(Calendar.MONTH, -2);
				startDate = DateUtils.stripTime(cal.getTime());
			} else {
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.add(Calendar.MONTH, -1);
				startDate = DateUtils.stripTime(cal.getTime());
			}
		} else {
			// cal still holds the first of the current month, and Calendar months are zero-based,
			// so 2 is March.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.set(Calendar.MONTH, 2);
			cal.set(Calendar.YEAR, 2017);
			startDate = DateUtils.stripTime(cal.getTime());
		}

		Vector<LookupData> periods = new Vector<LookupData>();
		Date date = lastDate;
		LookupData ld;
		do {
			ld = new LookupData();
			cal.setTime(date);
			ld.setId(date.getTime() + "");
			ld.setDisplayValue(((cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR)));
			periods.add(ld);
			cal.add(Calendar.MONTH, -1);
			date = cal.getTime();
		} while (!date.before(startDate));
		response.respond(periods);
	}

	public Boolean getCurrentPeriods() {
		return currentPeriods;
	}

	public void setCurrentPeriods(final Boolean currentPeriods) {
		this.currentPeriods = currentPeriods;
	}

}
