/*
 * Mutable holder whose fields are written directly; nothing checks the percent or the colour.
 */
package chart;

/**
 * One slice of a ring chart: its share of the whole, its colour and its two label lines.
 */
public class RingItem {
    public float percent;
    public int color;
    public String title;
    public String subtitle;
}
