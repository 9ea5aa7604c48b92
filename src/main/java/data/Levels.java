package data;

import com.ecogame.popcorn.global_platform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The puzzle levels, read once from the asset levels.txt: a line per level holding rows, columns
 * and goal, then a word of colour digits per row, row 0 first.
 */
public class Levels {
	/**
	 * Built when Levels is first touched, so global_platform.instance must already hold the
	 * activity by then.
	 */
	public static Levels instance = new Levels();

	public int count;
	/**
	 * Room for at most 200 levels; a 201st level line runs past the end of these arrays.
	 */
	public int[] rows = new int[200];
	public int[] columns = new int[200];
	public int[] goals = new int[200];
	public int[][][] cells = new int[200][][];

	public Levels() {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(global_platform.instance.getAssets().open("levels.txt")))) {
			String line;
			while ((line = in.readLine()) != null) {
				// Lines starting with # and blank lines are skipped and do not take a level index.
				if (line.startsWith("#") || line.trim().isEmpty())
					continue;
				String[] words = line.trim().split(" +");
				// For example, "2 2 100 12 34" gives 2 rows, 2 columns, goal 100, row 0 = 1,2 and
				// row 1 = 3,4.
				rows[count] = Integer.parseInt(words[0]);
				columns[count] = Integer.parseInt(words[1]);
				goals[count] = Integer.parseInt(words[2]);
				cells[count] = new int[rows[count]][columns[count]];
				for (int row = 0; row < rows[count]; row++) {
					// Each character of a row word is one cell, read as its digit value.
					for (int col = 0; col < columns[count]; col++)
						cells[count][row][col] = words[3 + row].charAt(col) - '0';
				}
				count++;
			}
		} catch (IOException e) {
			// A missing or unreadable asset fails the construction of the one shared instance.
			throw new IllegalStateException("levels.txt", e);
		}
	}
}
