/*
 * Static entry points that forward to methods on the shared object returned by c_2.i(). start
 * passes the Android context, bindWith passes the context plus a string array, and release takes
 * no arguments. The private constructor prevents instances, and start and bindWith let the
 * declared service exceptions propagate to the caller.
 */
package device.service;

import android.content.Context;

import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;
import com.landicorp.android.eptapi.service.c_2;

public class ServiceControl {

    private ServiceControl() {
    }

    public static void start(Context context) throws ServiceOccupiedException, ReloginException, UnsupportMultiProcess, RequestException {
        c_2.i().o(context);
    }

    public static void bindWith(Context context, String[] packets) throws ServiceOccupiedException, ReloginException, UnsupportMultiProcess, RequestException {
        c_2.i().p(context, packets);
    }

    /**
     * Unlike start and bindWith, release declares no checked exceptions, so it can be called
     * without a try block.
     */
    public static void release() {

        c_2.i().q();
    }

}
