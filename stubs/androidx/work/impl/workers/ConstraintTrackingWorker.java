package androidx.work.impl.workers;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

/**
 * Stand-in for WorkManager's ConstraintTrackingWorker, whose lock, constraint flag, future and
 * retry are package-private in the served library (work-runtime 2.7.1; the pom leaves the served
 * class out). setFutureRetry completes the future with a retry result.
 */
public class ConstraintTrackingWorker {
	public final Object mLock = new Object();
	public volatile boolean mAreConstraintsUnmet;
	public final SettableFuture<ListenableWorker.Result> mFuture = SettableFuture.create();

	public void setFutureRetry() {
		this.mFuture.set(ListenableWorker.Result.retry());
	}
}
