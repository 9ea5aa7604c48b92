package app.support;

import java.util.ArrayList;

/**
 * Runs child StepState objects one at a time. A child must finish before the
 * next child starts, and the parent completes after the final child does.
 */
public class SequentialStep extends StepState
{
	/** Ordered child steps executed one at a time. */
	public ArrayList<StepState>steps;
	/** Index of the currently running child step. */
	public int index;
	/** Child step currently being updated. */
	public StepState current;
		
	/** Mark the sequence finished. */
	@Override
	public void complete()
	{
		this.finished=true;
		this.running=false;
	}
	
	/** Reset every child so the parent can be started again cleanly. */
	@Override
	public void reset()
	{
		// Unlike ParallelStep, reset cascades to the children, so cancel also clears them.
		for(int x=0; x<this.steps.size(); x++)
		{
			StepState step2=this.steps.get(x);
			step2.reset();
		}
		this.finished=false;
		this.running=false;
	}

	/** Start the first child in the sequence. */
	@Override
	public void start()
	{
		this.finished=false;
		this.running=true;
		this.index=0;
		// Throws on an empty step list; at least one child is required.
		this.current=this.steps.get(0);
		this.current.start();
	}
	
	/** Cancel the sequence by resetting parent and children. */
	@Override
	public void cancel(){ this.reset(); }
	
	/**
	 * Update the current child.  When it finishes, immediately start the next
	 * child; parent completion waits until the last child has completed.
	 */
	@Override
	public void update()
	{
		if(this.running)
		{
			this.current.update();
			// A child that finishes during update hands over in the same frame; the next child is
			// started but not updated until the following frame.
			if(this.current.finished)
			{
				if(this.index<this.steps.size()-1)
				{
					this.index++;
					this.current=this.steps.get(this.index);
					this.current.start();
				}
				else
				{
					this.finished=true;
					this.running=false;
				}
			}
		}
	}
	
}
