package app.support;

import java.util.ArrayList;

/**
 * Runs every child StepState at the same time and completes only when all
 * children are no longer running.
 */
public class ParallelStep extends StepState
{
	/** Child steps that have been initialized through initSteps(). */
	public ArrayList<StepState>steps;
	
	/** Mark the parent complete without directly completing each child. */
	@Override
	public void complete()
	{
		finished=true;
		running=false;
	}

	/** Reset only the parent step. */
	@Override
	public void reset()
	{
		finished=false;
		running=false;
	}
	
	/** Start every child and then mark the parent as running. */
	@Override
	public void start()
	{
		// Children start before the parent flag is set; steps must have been created through
		// initSteps.
		for(int i=0; i<this.steps.size(); i++)
		{
			this.steps.get(i).start();
		}
		super.start();
	}

	/** Cancel every child and restore the parent to its idle state. */
	@Override
	public void cancel()
	{
		for(int i=0; i<this.steps.size(); i++)
		{
			this.steps.get(i).cancel();
		}
		this.reset();
	}

	/** Update all children still running; mark the parent complete when none remain running. */
	@Override
	public void update()
	{
		if(this.running)
		{
			boolean allDone=true;
			// Finished children are skipped; the parent finishes on the first update where no
			// child is running, even if that happens with an empty list.
			for(int p=0; p<this.steps.size(); p++)
			{
				StepState item=this.steps.get(p);
				if(item.running)
				{
					item.update();
					allDone=false;
				}
			}
			if(allDone)
			{
				// Sets the flags directly, so an override of complete is not triggered here.
				this.finished=true;
				this.running=false;
			}
		}
	}

	/** Allocate the child step list before adding children. */
	public void initSteps()
	{
		this.steps=new ArrayList<StepState>();
	}
	
}
