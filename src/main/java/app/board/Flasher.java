/*
 * Blinks idle cells by toggling their visibility each time the timer fires; it hides them and
 * completes once they have been shown 16 times, or completes at once when no cell is idle.
 */
package app.board;

import app.support.StepState;
import app.support.Timer;

public class Flasher extends StepState {
	public boolean toggled;
	public Timer timer;
	public int count;
	
	@Override
	public void start() {
		timer.reset();
		count = 0;
		super.start();
	}
	
	@Override
	public void update() {
		if (BoardUtils.countActive() > 0) {
			timer.tick();
			if (timer.finished) {
				toggled = !toggled;
				BoardUtils.setActiveLocked(toggled);
				if (toggled) {
					count++;
				}
				timer.finished = false;
			}
			if (count > 15) {
				BoardUtils.setActiveLocked(false);
				complete();
			}
		} else {
			complete();
		}
	}
	
}
