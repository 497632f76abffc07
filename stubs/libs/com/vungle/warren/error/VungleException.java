// Stand-in for the Vungle publisher SDK 6.8 (com.vungle.warren.error.VungleException), which the registry does not serve.
package com.vungle.warren.error;

/**
 * An SDK failure with its numeric code.
 */
public class VungleException extends Exception {
  /** The SDK was used before init succeeded. */
  public static final int VUNGLE_NOT_INITIALIZED = 9;

  private final int exceptionCode;

  public VungleException(int exceptionCode) {
    super("Vungle error " + exceptionCode);
    this.exceptionCode = exceptionCode;
  }

  public int getExceptionCode() {
    return exceptionCode;
  }
}
