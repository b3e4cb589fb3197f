package net.obj.util;

public class Utils {

  /**
   * a unless it is null, else b.
   */
  public static <T> T coalesce(T a, T b) {
    return a != null ? a : b;
  }
}
