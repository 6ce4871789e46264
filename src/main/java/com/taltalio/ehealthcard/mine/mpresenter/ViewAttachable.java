package com.taltalio.ehealthcard.mine.mpresenter;

import views.BaseView;

/**
 * Lets a BaseView be handed to whatever implements this.
 */
public interface ViewAttachable {
    public void attachView(BaseView view);
}
