/*
 * Binder that hands a local service to its clients. The service is held weakly, so getService
 * returns null once it is collected.
 */
package com.solrozo.xmpp;

import android.os.Binder;

import java.lang.ref.WeakReference;

public class LocalBinder<S> extends Binder {
    private final WeakReference<S> mService;

    public LocalBinder(S service) {
        mService = new WeakReference<S>(service);
    }

    public S getService() {
        return mService.get();
    }
}
