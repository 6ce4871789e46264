// Stand-in for the device service entry of the Landi terminal service SDK (eptapi), a vendor library
// no registry serves; its callers name the class and members by their shrunk names (i = the
// instance, o = log in, p = log in for the given packages, q = log out). The service is held by one
// login at a time: logging in again before logging out is refused, and log-out frees it.
package com.landicorp.android.eptapi.service;

import android.content.Context;

import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    private String owner;
    private List<String> packets = Collections.emptyList();

    public static c_2 i() {
        return INSTANCE;
    }

    public synchronized void o(Context context) throws ServiceOccupiedException, ReloginException, UnsupportMultiProcess, RequestException {
        p(context, new String[0]);
    }

    public synchronized void p(Context context, String[] packets) throws ServiceOccupiedException, ReloginException, UnsupportMultiProcess, RequestException {
        if (context == null) {
            throw new RequestException("no context to log in with");
        }
        String caller = context.getPackageName();
        if (caller.equals(owner)) {
            throw new ReloginException("already logged in: " + caller);
        }
        if (owner != null) {
            throw new ServiceOccupiedException("device service held by " + owner);
        }
        owner = caller;
        this.packets = packets == null ? Collections.<String>emptyList() : Arrays.asList(packets.clone());
    }

    public synchronized void q() {
        owner = null;
        packets = Collections.emptyList();
    }
}
