/*
 * Marker interface with no methods, implemented by TaskExecutorImpl.
 */
package app.work.executor;

public interface TaskExecutor {
}
