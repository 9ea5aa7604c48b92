/*
 * Wraps a single Label reference and has no behaviour of its own.
 */
package app.board;

import app.support.Label;

public class LabelHolder {
	// Text
	public Label label;
}
