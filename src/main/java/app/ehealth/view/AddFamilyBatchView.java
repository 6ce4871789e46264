/*
 * MVP view callback a presenter calls once a batch of family members has been added.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;

public interface AddFamilyBatchView extends MvpView {
    void addFamilyByBatchSuccess();
}
