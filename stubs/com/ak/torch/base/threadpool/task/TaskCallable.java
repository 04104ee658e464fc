// Stand-in for the mediation host's task continuation.
package com.ak.torch.base.threadpool.task;

public interface TaskCallable<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task);
}
