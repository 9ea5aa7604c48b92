/*
 * Offers two ways to run work: a main-thread executor that posts each runnable to a Handler on the
 * main looper, and a SerialExecutor that wraps the executor passed to the constructor.
 */
package app.work.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public class TaskExecutorImpl implements TaskExecutor {
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  
  public final Executor mainThreadExecutor = new Executor() {
      @Override
      public void execute(Runnable runnable) {
        // Posting returns at once, and the runnable runs later on the main thread even when
        // execute is called from that thread.
        TaskExecutorImpl.this.mainHandler.post(runnable);
      }
    };
  
  public final SerialExecutor serialExecutor;
  
  public TaskExecutorImpl(Executor executor) {
    this.serialExecutor = new SerialExecutor(executor);
  }
}
