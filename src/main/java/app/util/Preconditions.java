package app.util;

/**
 * Static convenience methods that help a method or constructor check whether
 * it was invoked correctly.
 */
public final class Preconditions {
  /**
   * Throws even when reached by reflection; the class only holds static checks.
   */
  private Preconditions() {
    throw new AssertionError("No instances.");
  }

  /**
   * Ensures that {@code reference} is not null.
   */
  public static <T> T requireNonNull(T reference, String text) {
    // Returns the reference so the check can be used inline in an assignment.
    if (reference == null) {
      throw new NullPointerException(text);
    }
    return reference;
  }
}
