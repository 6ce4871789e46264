/*
 * Holds intent action names for appending, creating and deleting notes, plus the extra keys for a
 * note's name, a note query and its text; the private constructor stops instantiation.
 */
package app.gmsactions;

public class NoteActions {
    public static final String ACTION_APPEND_NOTE = "com.google.android.gms.actions.APPEND_NOTE";

    public static final String ACTION_CREATE_NOTE = "com.google.android.gms.actions.CREATE_NOTE";

    public static final String ACTION_DELETE_NOTE = "com.google.android.gms.actions.DELETE_NOTE";
    public static final String EXTRA_NAME = "com.google.android.gms.actions.extra.NAME";

    public static final String EXTRA_NOTE_QUERY = "com.google.android.gms.actions.extra.NOTE_QUERY";

    public static final String EXTRA_TEXT = "com.google.android.gms.actions.extra.TEXT";

    private NoteActions() {
    }
}
