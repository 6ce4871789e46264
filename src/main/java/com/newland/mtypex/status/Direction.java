/*
 * A direction that is none, left or right.
 */
package com.newland.mtypex.status;

public enum Direction {
	NONE, LEFT, RIGHT
}
