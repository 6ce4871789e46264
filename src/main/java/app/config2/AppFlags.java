/*
 * Holds one compile-time flag, true, which the compiler inlines into callers.
 */
package app.config2;

public final class AppFlags {

    public static final boolean enabled = true;

}
