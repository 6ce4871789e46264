/*
 * Opens a payment transaction, waits for it up to a given timeout, and reports whether it is open
 * and its status.
 */
package terminal;

import com.newland.mtype.OpenTrasactionException;
import com.newland.mtype.TransactionStatus;

import java.util.concurrent.TimeUnit;

/**
 * 此类封装支付请求的开启与结束.
 *
 */
public interface TransactionSession {

    void open() throws OpenTrasactionException;

    void waitForTransaction(long timeout, TimeUnit unit) throws OpenTrasactionException;

    boolean isOpen();

    TransactionStatus getStatus();
}
