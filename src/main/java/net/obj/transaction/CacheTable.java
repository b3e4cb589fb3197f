package net.obj.transaction;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Table and columns of a bean class, by one rule: the class PosPayment is the table pos_payments,
 * its field paymentTs the column payment_ts. The columns are the bean's instance fields in the
 * order they are declared.
 */
public class CacheTable {

  private final String      tableName;
  private final List<Field> fields = new ArrayList<Field>();

  CacheTable(String className) {
    try {
      Class<?> beanClass = Class.forName(className);
      tableName = toSqlName(beanClass.getSimpleName()) + "s";
      for (Field f : beanClass.getDeclaredFields()) {
        if (!Modifier.isStatic(f.getModifiers())) {
          f.setAccessible(true);
          fields.add(f);
        }
      }
    }
    catch (ClassNotFoundException ex) {
      throw new IllegalArgumentException(ex);
    }
  }

  public String getTableName() {
    return tableName;
  }

  /**
   * "pp.drawer_no, pp.payment_ts, ..." for the alias pp.
   */
  public String getColumnList(String alias) {
    List<String> columns = new ArrayList<String>();
    for (Field f : fields) {
      columns.add(alias + "." + toSqlName(f.getName()));
    }
    return String.join(", ", columns);
  }

  /**
   * Fills the bean from the row, reading the column list's columns from firstColumn on.
   */
  public void getResult(Object bean, ResultSet r, int firstColumn) throws SQLException {
    int pos = firstColumn;
    for (Field f : fields) {
      Class<?> type = f.getType() == Date.class ? Timestamp.class : f.getType();
      try {
        f.set(bean, r.getObject(pos++, type));
      }
      catch (IllegalAccessException ex) {
        throw new SQLException(ex);
      }
    }
  }

  private static String toSqlName(String javaName) {
    return javaName.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
  }
}
