/*
 * Node in a body-part hierarchy. Each node links to its parent through parentPartId and carries a
 * level and a last-part flag as Strings. It also has an isSelected flag that a list can toggle.
 * DeepBodyPartEntity wraps a list of these.
 */
package com.taltalio.smartguidance.entity;

public class DeepBodyPart {
    private String id;
    // 部位名称
    private String partName;
    // 是否是最末级部位
    private String isLastPart;
    // 父级id
    private String parentPartId;
    // 等级
    private String partLevel;

    // 是否选中
    private boolean isSelected;

    /**
     * Sets only id, name and selection; isLastPart, parentPartId and partLevel stay null until
     * their setters run.
     */
    public DeepBodyPart(String id, String partName, boolean isSelected) {
        this.id = id;
        this.partName = partName;
        this.isSelected = isSelected;
    }

    public String getId() {
        return id;
    }

    public String getIsLastPart() {
        return isLastPart;
    }

    public String getParentPartId() {
        return parentPartId;
    }

    public String getPartLevel() {
        return partLevel;
    }

    public String getPartName() {
        return partName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLastPart(String isLastPart) {
        this.isLastPart = isLastPart;
    }

    public void setParentPartId(String parentPartId) {
        this.parentPartId = parentPartId;
    }

    public void setPartLevel(String partLevel) {
        this.partLevel = partLevel;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    /**
     * Changes the object in place, so every list holding this instance sees the new state.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
