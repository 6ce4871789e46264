package app.dsl;

/**
 * Receiver type of the build { } block in BuildersKt.kt.
 */
public class DslBuilder {
}
