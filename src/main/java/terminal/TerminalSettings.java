package terminal;

/**
 * Settings a terminal handle was opened with; the handles in this build keep none.
 */
public class TerminalSettings {
}
