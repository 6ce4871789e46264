/*
 * Both fields are public and mutable, so they can be updated in place after construction.
 */
package chart;

/**
 * What a ring chart has drawn in one quadrant: how many labels and the angle of the latest.
 */
public class RingSlice {
    public float angle;
    public int count;

    public RingSlice(float angle, int count) {
        this.angle = angle;
        this.count = count;
    }
}
