/*
 * Order-status settlement item with no data; getItemType always returns TYPE_ORDER_STATUS (1).
 */
package com.taltalio.ehealthcard.home.bean;

public class SettlementItemStatusEntity extends SettlementItemBaseEntity {

    @Override
    public int getItemType() {
        return SettlementItemBaseEntity.TYPE_ORDER_STATUS;
    }

}
