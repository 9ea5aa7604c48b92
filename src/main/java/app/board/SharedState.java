/*
 * Lazily creates and returns one shared instance that holds an enabled flag.
 */
package app.board;

public class SharedState {
	public boolean enabled;
	public static SharedState instance;

	public static SharedState getInstance() {
		if (instance == null) {
			instance = new SharedState();
		}
		return instance;
	}
}
