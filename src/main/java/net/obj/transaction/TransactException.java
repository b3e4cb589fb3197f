/*
 * Wraps a failure together with an int code. The drawer printer read and executeAgent both pass 14
 * when they wrap an exception.
 */
package net.obj.transaction;

/**
 * A failed transaction, with a numeric code.
 */
public class TransactException extends Exception {

  private static final long serialVersionUID = 1L;
  private final int         code;

  public TransactException(int code, String message) {
    super(message);
    this.code = code;
  }

  public TransactException(int code, Throwable cause) {
    super(cause);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
