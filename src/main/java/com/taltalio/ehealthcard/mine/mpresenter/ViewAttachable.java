package com.taltalio.ehealthcard.mine.mpresenter;

import view.AttachedView;

/**
 * Lets an AttachedView be handed to whatever implements this.
 */
public interface ViewAttachable {
    public void attachView(AttachedView view);
}
