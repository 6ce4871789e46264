package app.expandable;

import androidx.annotation.IdRes;

/** Interface for {@link Expandable} views that also keep an id hint of the component to expand to. */
public interface ExpandableHintView extends Expandable {

  /** Sets the id hint of the component to expand to. */
  void setExpandedComponentIdHint(@IdRes int expandedComponentIdHint);

  /** Returns id hint of the component to expand to. */
  @IdRes
  int getExpandedComponentIdHint();
}
