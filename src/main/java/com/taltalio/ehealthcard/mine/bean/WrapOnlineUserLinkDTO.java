/*
 * Pairs an online user link with a mutable checked flag, so a list can mark which entry is
 * selected without changing the link object itself. The constructor sets both values, and the
 * setters replace either one.
 */
package com.taltalio.ehealthcard.mine.bean;

public class WrapOnlineUserLinkDTO {
    private OnlineUserLinkDTO onlineUserLink;
    private boolean checked;

    public WrapOnlineUserLinkDTO(OnlineUserLinkDTO onlineUserLink, boolean checked) {
        this.onlineUserLink = onlineUserLink;
        this.checked = checked;
    }

    public OnlineUserLinkDTO getOnlineUserLink() {
        return onlineUserLink;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setOnlineUserLink(OnlineUserLinkDTO onlineUserLink) {
        this.onlineUserLink = onlineUserLink;
    }
}
