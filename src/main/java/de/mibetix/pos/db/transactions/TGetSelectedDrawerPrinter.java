/*
 * Looks up the printer set for one tenant, POS, drawer and printer type. All four setters must be
 * called before executeSQL runs. It builds the select from CacheTable's column list for
 * PosDrawerPrinter and fills a bean from the first row.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosDrawerPrinter;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;

/**
 * Reads the printer set for one drawer of a tenant's POS and one printer type: the PosDrawerPrinter
 * row, or null when there is none.
 */
public class TGetSelectedDrawerPrinter extends TRead {

  private static final long serialVersionUID = 1L;

  private Integer           tenantNo;
  private String            posCd;
  private Integer           drawerNo;
  private Integer           printerType;

  public TGetSelectedDrawerPrinter() {
    super.setClient(false);
  }

  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    CacheTable ctPrinter = cache.getCacheTable(PosDrawerPrinter.class.getName());
    String sql = " select " + ctPrinter.getColumnList("p") + " FROM " + ctPrinter.getTableName() + " p ";
    sql += " WHERE p.tenant_no=? AND p.pos_cd=? AND p.drawer_no=? AND p.printer_type=? ";
    try (PreparedStatement ps = connection.prepareStatement(sql)) {
      int qp = 1;
      // Each Integer is unboxed here, so a parameter that was never set throws
      // NullPointerException. The catch turns that into TransactException code 14.
      ps.setInt(qp++, tenantNo);
      ps.setString(qp++, posCd);
      ps.setInt(qp++, drawerNo);
      ps.setInt(qp++, printerType);
      ResultSet r = ps.executeQuery();
      // Only the first matching row is read; any further rows are ignored.
      if (!r.next()) {
        return null;
      }
      PosDrawerPrinter pdp = new PosDrawerPrinter();
      // Columns are read from 1 on, in the order getColumnList wrote them, so that list must stay
      // first in the select.
      ctPrinter.getResult(pdp, r, 1);
      return pdp;
    }
    catch (Exception ex) {
      // Any failure leaves as code 14, SQL or not.
      throw new TransactException(14, ex);
    }
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public void setDrawerNo(Integer drawerNo) {
    this.drawerNo = drawerNo;
  }

  public void setPrinterType(Integer printerType) {
    this.printerType = printerType;
  }
}
