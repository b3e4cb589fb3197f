/*
 * Feeds single entries straight into the add methods of PosPaymentStatistic,
 * PurchaseInvDayStatistic and SalesInvDayStatistic and checks how each sorts them into subtotals
 * and accounts, with no database involved.
 */
package net.mibetix.pos.beans;

import static org.junit.Assert.assertEquals;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SimpleAccount;

import java.util.HashMap;

import org.junit.Test;

public class StatisticRulesTest {

  /**
   * The argument order is type, direction, amount, change, sales invoice id and purchase invoice
   * id; either id may be null.
   */
  private static PosPayment payment(int type, int direction, double payment, double change, Integer salesInvId, Integer purchaseInvId) {
    PosPayment pp = new PosPayment();
    pp.setPaymentType(type);
    pp.setPaymentDirection(direction);
    pp.setPayment(payment);
    pp.setPaymentChange(change);
    pp.setSalesInvId(salesInvId);
    pp.setPurchaseInvId(purchaseInvId);
    return pp;
  }

  /**
   * The sales-linked payments go to sales cash in net of change and signed by direction: 50 − 7.5
   * − 5 = 37.5; the purchase-linked 20 shows as −20, and the unlinked ones are 10 in and −30 out.
   */
  @Test
  public void cashIsCountedNetOfChangeInOneSubTotal() {
    PosPaymentStatistic stat = new PosPaymentStatistic();
    stat.add(payment(1, 1, 50, 7.5, 1, null));
    stat.add(payment(1, 1, 20, 0, null, 2));
    stat.add(payment(1, 1, 10, 0, null, null));
    stat.add(payment(1, 2, 30, 0, null, null));
    stat.add(payment(1, 2, 5, 0, 1, null));
    assertEquals(42.5 + 20 + 10 - 30 - 5, stat.getDayCashValue(), 0.001);
    assertEquals(37.5, stat.getDaySalesCashInValue(), 0.001);
    assertEquals(-20, stat.getDayPurchaseCashOutValue(), 0.001);
    assertEquals(10, stat.getDayCashInValue(), 0.001);
    assertEquals(-30, stat.getDayCashOutValue(), 0.001);
  }

  /**
   * No type here other than 1 moves day cash, which stays 0. The unlinked type-4 payment of 99 is
   * not in EC in, and the change of 1 on the type-7 payment is not subtracted.
   */
  @Test
  public void otherPaymentTypesKeepTheirOwnSigns() {
    PosPaymentStatistic stat = new PosPaymentStatistic();
    stat.add(payment(2, 1, 5, 0, null, null));
    stat.add(payment(11, 2, 4, 0, null, null));
    stat.add(payment(4, 1, 20, 0, 1, null));
    stat.add(payment(4, 1, 99, 0, null, null));
    stat.add(payment(5, 2, 8, 0, 1, null));
    stat.add(payment(10, 1, 3, 0, null, null));
    stat.add(payment(6, 2, 2, 0, null, null));
    stat.add(payment(8, 1, 12, 0, null, 2));
    stat.add(payment(7, 1, 6, 1, null, null));
    assertEquals(5, stat.getDayVoucherIn(), 0.001);
    assertEquals(4, stat.getDayVoucherOut(), 0.001);
    assertEquals(20, stat.getDayEcIn(), 0.001);
    assertEquals(8, stat.getDayCCOut(), 0.001);
    assertEquals(-3, stat.getDayCreditPointValue(), 0.001);
    assertEquals(2, stat.getDayCashDiscount(), 0.001);
    assertEquals(-12, stat.getDayTransferPurchaseOut(), 0.001);
    assertEquals(6, stat.getDayCreditNoteIn(), 0.001);
    assertEquals(0, stat.getDayCashValue(), 0.001);
  }

  /**
   * With a positive rate the net comes from the gross, 119 / 1.19 = 100, and the passed net of 1
   * is ignored. At rate 0 the passed net of 40 stands, and a null account books the passed net
   * under key -10.
   */
  @Test
  public void purchaseNetComesFromAPositiveTaxRate() {
    HashMap<String, SimpleAccount> accts = new HashMap<String, SimpleAccount>();
    SimpleAccount a19 = new SimpleAccount();
    a19.setTaxRatePercent(19D);
    accts.put("A19", a19);
    SimpleAccount a0 = new SimpleAccount();
    a0.setTaxRatePercent(0D);
    accts.put("A0", a0);
    PurchaseInvDayStatistic stat = new PurchaseInvDayStatistic();
    stat.add(1, 1, 119D, 1D, "A19", accts);
    stat.add(1, 1, 50D, 40D, "A0", accts);
    stat.add(2, 1, 30D, 25D, null, accts);
    assertEquals(100, stat.getPurchaseAccts().get("A19").getNetPrice(), 0.001);
    assertEquals(40, stat.getPurchaseAccts().get("A0").getNetPrice(), 0.001);
    assertEquals(25, stat.getPurchaseAccts().get("-10").getNetPrice(), 0.001);
    // The first arguments 1, 1 and 2 count as two invoices.
    assertEquals(2, stat.getAllPurchaseInvs().size());
  }

  /**
   * Kind 2 subtracts, so 8400 gross is 100 − 10 = 90. The first line has both A and FI but books
   * to 8400, so the item account wins. Unknown item X falls to -10, and day gross is 100 + 30 − 10
   * + 5 = 125.
   */
  @Test
  public void salesRevenueIsSummedPerAccountAndKind() {
    HashMap<String, String> itemAccts = new HashMap<String, String>();
    itemAccts.put("A", "8400");
    HashMap<String, String> fastInputAccts = new HashMap<String, String>();
    fastInputAccts.put("FI", "8300");
    SalesInvDayStatistic stat = new SalesInvDayStatistic();
    stat.add(1, 1, 130, null, 7, 100, 84, 0, "A", "FI", true, itemAccts, fastInputAccts);
    stat.add(1, 1, 130, null, 7, 30, 25, 0, null, "FI", false, itemAccts, fastInputAccts);
    stat.add(2, 2, 10, null, 8, 10, 8, 0, "A", null, true, itemAccts, fastInputAccts);
    stat.add(3, 1, 5, 1, 7, 5, 4, 0, "X", null, false, itemAccts, fastInputAccts);
    assertEquals(90, stat.getDayAcctRevenueStat().get("8400").getGrossPrice(), 0.001);
    assertEquals(25, stat.getDayAcctRevenueStat().get("8300").getNetPrice(), 0.001);
    assertEquals(5, stat.getDayAcctRevenueStat().get("-10").getGrossPrice(), 0.001);
    assertEquals(90, stat.getDayStockableAcctRevenueStat().get("8400").getGrossPrice(), 0.001);
    assertEquals(30, stat.getDayNotStockableAcctRevenueStat().get("8300").getGrossPrice(), 0.001);
    assertEquals(125, stat.getDayRevenueStat().getGrossPrice(), 0.001);
    // Three distinct invoice ids give a count of 3; the fifth arguments 7 and 8 give two
    // customers.
    assertEquals(3, stat.getSalesInvCnt().intValue());
    assertEquals(2, stat.getDayCustomers().size());
    assertEquals(10, stat.getDayCreditNoteSalesInvs().get(2), 0.001);
    assertEquals(5, stat.getDayStornoSalesInvs().get(3), 0.001);
  }
}
