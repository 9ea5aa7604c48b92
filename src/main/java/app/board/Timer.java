/*
 * Waits for its delay step while the delay is running. It advances the delay on each update and
 * completes itself when the delay finishes.
 */
package app.board;

import app.support.ParallelStep;
import app.support.StepState;

public class Timer extends StepState {
	public CellGrid grid;
	public ParallelStep delay;

	@Override
	public void update() {
		ParallelStep step = delay;
		if (step.running) {
			step.update();
			if (delay.finished) {
				complete();
			}
		}
	}
}
