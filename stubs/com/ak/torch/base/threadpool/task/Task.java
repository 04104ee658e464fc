// Stand-in for the mediation host's task chain: a step run on the main looper, then the continuations,
// in order, once it has finished.
package com.ak.torch.base.threadpool.task;

import android.os.Handler;
import android.os.Looper;

import com.ak.torch.base.log.AkLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class Task<TResult> {
    private final List<Runnable> continuations = new ArrayList<>();
    private boolean done;

    /** Runs callable on the main looper; a throw is logged and still ends the step. */
    public static <T> Task<T> callonUIThread(final Callable<T> callable) {
        final Task<T> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                callable.call();
            } catch (Exception e) {
                AkLogUtils.debug("task failed: " + e);
            }
            task.finish();
        });
        return task;
    }

    /** Runs callable after this task, on the thread that finished it (at once if it already has). */
    public <C> Task<C> continueWith(final TaskCallable<TResult, C> callable) {
        final Task<C> next = new Task<>();
        Runnable step = () -> {
            callable.then(this);
            next.finish();
        };
        synchronized (this) {
            if (!done) {
                continuations.add(step);
                return next;
            }
        }
        step.run();
        return next;
    }

    private void finish() {
        List<Runnable> steps;
        synchronized (this) {
            done = true;
            steps = new ArrayList<>(continuations);
            continuations.clear();
        }
        for (Runnable step : steps) {
            step.run();
        }
    }
}
