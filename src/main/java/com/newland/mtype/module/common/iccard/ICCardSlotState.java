/*
 * States rise from an empty slot, through an inserted card, to a powered card.
 */
package com.newland.mtype.module.common.iccard;

/**
 * Slot state.
 */
public enum ICCardSlotState {
    NO_CARD, CARD_INSERTED, CARD_POWERED
}
