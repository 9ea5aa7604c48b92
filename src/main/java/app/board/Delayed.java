/*
 * Step state that forwards reset and update to its action queue only while that queue runs; finish
 * resets it, then shows the label.
 */
package app.board;

import app.support.ActionQueue;
import app.support.Label;
import app.support.StepState;

public class Delayed extends StepState {
	public Label label;
	public ActionQueue source;
	
	@Override
	public void reset() {
		if (source.running)
			source.reset();
		super.reset();
	}
	
	@Override
	public void update() {
		if (source.running)
			source.update();
	}
	
	public void finish() {
		reset();
		label.visible = true;
	}
}
