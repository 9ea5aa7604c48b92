package app.support;

/**
 * A unit of work that can be started, updated, cancelled, and completed.
 * Parallel and sequential steps compose multiple StepState children.
 */
public class StepState
{
	/** True after complete() has marked the step finished. */
	public boolean finished;
	/** True while the step is actively being updated. */
	public boolean running;

	/**
	 * Per-frame update hook. The base implementation does nothing.
	 */
	public void update()
	{
	}

	/** Mark the step finished. */
	public void complete()
	{
		finished=true;
		running=false;
	}

	/** Return the step to its initial idle state. */
	public void reset()
	{
		finished=false;
		running=false;
	}

	/** Start a fresh run of the step. */
	public void start()
	{
		finished=false;
		running=true;
	}

	/** Cancel an in-progress step by restoring its idle state. */
	public void cancel()
	{
		// Base cancel and reset are identical; subclasses override both separately.
		reset();
	}
}
