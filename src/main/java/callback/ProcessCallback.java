package callback;

/**
 * Callback of an EMV process created by {@code EmvManager.createProcess}.
 */
public interface ProcessCallback {
}
