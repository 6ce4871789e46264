package app.expandable;

/**
 * The return value of setExpanded lets callers skip work when nothing changed.
 */
public interface Expandable {

  /**
   * Sets the expanded status of this view.
   *
   * @param expanded Whether the view should be marked as expanded.
   * @return Whether the view's expanded state changed.
   */
  boolean setExpanded(boolean expanded);

  /** Returns whether the view is marked as expanded. */
  boolean isExpanded();
}
