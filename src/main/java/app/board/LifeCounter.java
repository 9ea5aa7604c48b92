package app.board;

/**
 * The clear tool: its confirm shuffles the idle boxes through the effect's grid.
 */
public class LifeCounter extends ButtonPanel {
	public Timer effect;

	public void setCount(int count) {
		// Keeps score and the tool's count label in step.
		this.score = count;
		// Writes through GameState.stats, so stats must be set before any count changes.
		GameState.stats.timeButton.setValue(count);
	}
}
