/*
 * Keeps the expanded flag and an id hint for a view that implements Expandable, and saves and
 * restores both through a Bundle. A CoordinatorLayout parent is told to update its dependent views
 * when the flag changes, and when a restored state is expanded. The constructor casts the
 * Expandable to View, so the object passed in must be a View or construction throws
 * ClassCastException.
 */
package app.expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A helper class that implements common methods to work with {@link Expandable} or {@link
 * ExpandableHintView}.
 */
public final class ExpandableHelper {

  @NonNull
  private final View view;

  private boolean expanded = false;

  @IdRes
  private int expandedComponentIdHint = 0;

  public ExpandableHelper(Expandable expandable) {
    this.view = (View) expandable;
  }

  /**
   * A parent that is not a CoordinatorLayout, or no parent at all, gets no notice.
   */
  private void notifyParentLayout() {
    ViewParent parent = view.getParent();
    if (parent instanceof CoordinatorLayout) {
      ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
    }
  }

  /**
   * Missing keys fall back to collapsed and a zero hint. Restoring expanded=true notifies the
   * parent; restoring false does not, even if the view was expanded before.
   */
  public void restoreState(@NonNull Bundle savedState) {
    expanded = savedState.getBoolean("expanded", false);
    expandedComponentIdHint = savedState.getInt("expandedComponentIdHint", 0);
    if (expanded) {
      notifyParentLayout();
    }
  }

  @NonNull
  public Bundle saveState() {
    Bundle data = new Bundle();
    data.putBoolean("expanded", expanded);
    data.putInt("expandedComponentIdHint", expandedComponentIdHint);
    return data;
  }

  /**
   * Reports true and notifies only on a real change, so calling setExpanded(true) twice returns
   * true and then false.
   */
  public boolean setExpanded(boolean expanded) {
    if (this.expanded != expanded) {
      this.expanded = expanded;
      notifyParentLayout();
      return true;
    }
    return false;
  }

  @IdRes
  public int getExpandedComponentIdHint() {
    return expandedComponentIdHint;
  }

  public boolean isExpanded() {
    return expanded;
  }

  /**
   * Changing the hint sends no notice to the parent; it only reaches the Bundle on the next
   * saveState.
   */
  public void setExpandedComponentIdHint(@IdRes int expandedComponentIdHint) {
    this.expandedComponentIdHint = expandedComponentIdHint;
  }
}
