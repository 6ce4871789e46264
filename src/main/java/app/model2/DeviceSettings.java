/*
 * Mutable holder of an index, a count, a ratio and an enabled flag, each reached only through its
 * getter and setter. Nothing checks the values set.
 */
package app.model2;

public class DeviceSettings {

    private int index;

    private int count;

    private float ratio;

    /**
     * Starts false, while the numeric fields start at zero.
     */
    private boolean enabled = false;

    public int getIndex() {
        return index;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getRatio() {
        return ratio;
    }
}
