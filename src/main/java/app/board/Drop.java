/*
 * Drops items into place: each update adds frame time, computes position from velocity and
 * gravity, and shifts every item off its stored offset until position reaches zero, then snaps to
 * the offsets and completes.
 */
package app.board;

import app.support.StepState;
import java.util.ArrayList;

public class Drop extends StepState {
	public float elapsed, velocity, position, gravity;
	public ArrayList<PopcornSprite> items;

	public float[] offsets = new float[10 * 10];

	@Override
	public void update() {
		if (!running)
			return;
		elapsed += GameState.speed;
		position = (elapsed * velocity) + (0.5f * gravity * elapsed * elapsed);

		if (position < 0)
			shiftItems(position);
		else {
			shiftItems(0);
			complete();
		}
	}

	// Shifts all items by given offset
	public final void shiftItems(float offset) {
		int n = items.size();
		for (int i = 0; i < n; ++i) {
			PopcornSprite cell = items.get(i);
			// offsets is matched to items by index, so items holds at most 100 entries.
			float offsetY = offsets[i] + offset;
			cell.setPosition(cell.x, offsetY);
		}
	}
}
