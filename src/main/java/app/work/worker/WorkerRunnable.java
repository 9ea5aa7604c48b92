/*
 * Settles a constraint-tracking worker's future once the inner work is done. If the constraints
 * have become unmet, the worker is set to retry. Otherwise its future is chained to the inner
 * future.
 */
package app.work.worker;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class WorkerRunnable implements Runnable {
  public final ListenableFuture innerFuture;
  
  public final ConstraintTrackingWorker worker;
  
  public WorkerRunnable(ConstraintTrackingWorker worker, ListenableFuture innerFuture) {
    this.worker = worker;
    this.innerFuture = innerFuture;
  }
  
  @Override
  public void run() {
    // Checking the flag and updating the future under mLock keeps both together, so a change made
    // under the same lock cannot fall between them.
    synchronized (this.worker.mLock) {
      if (this.worker.mAreConstraintsUnmet) {
        this.worker.setFutureRetry();
      } else {
        this.worker.mFuture.setFuture(this.innerFuture);
      } 
      return;
    } 
  }
}
