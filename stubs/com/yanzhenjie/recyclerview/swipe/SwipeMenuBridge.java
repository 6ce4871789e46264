// Stand-in for SwipeRecyclerView 1.x (see SwipeMenuItem): which row, side and button was chosen.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private final int direction;
    private final int position;
    private final int adapterPosition;

    SwipeMenuBridge(int direction, int position, int adapterPosition) {
        this.direction = direction;
        this.position = position;
        this.adapterPosition = adapterPosition;
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    /** The stand-in shows the menu as a popup that is already closed once a button is chosen. */
    public void closeMenu() {
    }
}
