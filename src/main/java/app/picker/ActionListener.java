package app.picker;

/**
 * Calls come in pairs, onStart before onFinish.
 */
public interface ActionListener {
    /** Called before an action starts. */
    void onStart();
    /** Called after an action finishes. */
    void onFinish();
}
