/*
 * Firmware upgrade callbacks: start with total, progress as num of total, error, completion.
 */
package terminal;

/**
 * 固件升级回调
 */
public interface UpdateCallback {
	
	void onProgress(long num, long total);
	
	void onError(String message, Throwable throwable);
	
	void onStart(long total);
	
	void onComplete();
}
