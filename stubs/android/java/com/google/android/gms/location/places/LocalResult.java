// Stand-in for Places (com.google.android.gms.location.places), its pending answers: a play-services PendingResult
// whose answer is already known; callbacks are delivered on the main looper, as for a real call.
package com.google.android.gms.location.places;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import java.util.concurrent.TimeUnit;

final class LocalResult<R extends Result> extends PendingResult<R> {
    private final R result;
    private volatile boolean canceled;

    LocalResult(R result) {
        this.result = result;
    }

    /**
     * Returns at once, on any thread; the Play services await blocks until the answer comes and
     * throws IllegalStateException when called on the UI thread.
     */
    @Override
    public R await() {
        return result;
    }

    @Override
    public R await(long time, TimeUnit unit) {
        return result;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    callback.onResult(result);
                }
            }
        });
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
        setResultCallback(callback);
    }
}
