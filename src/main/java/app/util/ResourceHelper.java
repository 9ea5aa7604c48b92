/*
 * Static helpers for three areas: WorkManager value codecs (integer codes to and from enums, and a
 * serialized content-URI trigger list), platform compatibility shims for tracing, interpolators
 * and path animators, and setup for a 10x10 tile game held in GameState. The board builders share
 * global state. createEnemyBoard fills GameState.tiles and mirrors its sprites into
 * BoardUtils.cells. createPlayerBoard, createBoardState, countMarkedCells and randomizeBoards then
 * read that same board, so one must be installed before they run. Sizes and label animations
 * derive from GameState.cellSize, xOffset and yOffset, so those must be set before the builders
 * are called.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Property;
import android.util.Xml;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.PathInterpolatorCompat;
import androidx.work.BackoffPolicy;
import androidx.work.ContentUriTriggers;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

import app.board.Board;
import app.board.BoardUtils;
import app.board.Cell;
import app.board.ChainSelector;
import app.board.Drop;
import app.board.Effect;
import app.board.Enemy;
import app.board.FontLoader;
import app.board.GameState;
import app.board.HintPanel;
import app.board.Particles;
import app.board.ParticlePoolFactory;
import app.board.PopcornSprite;
import app.board.RowDropScene;
import app.board.ScorePopup;
import app.board.ScorePopupPoolFactory;
import app.board.ScreenFactory;
import app.board.TileChain;
import app.board.TileDropScene;
import app.support.ActionQueue;
import app.support.AlphaAction;
import app.support.AlphaTween;
import app.support.BitmapHelper;
import app.support.BoolGrid;
import app.support.DelayAction;
import app.support.FadeAction;
import app.support.FloatBuffers;
import app.support.Font;
import app.support.GameUtil;
import app.support.HideAction;
import app.support.IntStack;
import app.support.Label;
import app.support.MoveToAction;
import app.support.ObjectPool;
import app.support.ParallelStep;
import app.support.ScaleAction;
import app.support.SequentialStep;
import app.support.ShowAction;
import app.support.SlideAction;
import app.support.SpriteImage;
import app.support.Timer;

import d.w.f_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ResourceHelper {
	/**
	 * Value of Trace.TRACE_TAG_APP, read by reflection in isTraceEnabled and reused on later
	 * calls.
	 */
	public static long traceTagValue;
	/**
	 * Cached reflective handle to Trace.isTagEnabled(long). While it is null, isTraceEnabled first
	 * tries the public Trace.isEnabled; once set, the reflective path is used directly.
	 */
	public static Method isTagEnabledMethod;
	public static ArrayList<PopcornSprite> pendingCells;
	public static BoolGrid mainConfig;
	/**
	 * Set to 200 on every persistSetting call.
	 */
	public static int defaultDelay;
	/**
	 * Receives the integer preference read in persistSetting.
	 */
	public static int storedVersion;
	public static int baseScore;
	public static int baseLevel;
	public static int baseRows;
	public static int baseColumns;
	public static int spareCount;
	/**
	 * computeSizes writes this and the next two fields, each truncated to int.
	 */
	public static int smallSize;
	public static int mediumSize;
	public static int largeSize;
	
	
	/**
	 * Maps a stored integer code to a NetworkType; codes 0 to 4 map in declaration order. Any
	 * unmapped code throws IllegalArgumentException, for example 7, or 5 below API 30.
	 */
	public static NetworkType toNetworkType(int code) {
		if (code == 0) return NetworkType.NOT_REQUIRED;
		if (code == 1) return NetworkType.CONNECTED;
		if (code == 2) return NetworkType.UNMETERED;
		if (code == 3) return NetworkType.NOT_ROAMING;
		if (code == 4) return NetworkType.METERED;
		// Code 5 is accepted only on API 30 or later; on older platforms it falls through to the
		// exception.
		if (Build.VERSION.SDK_INT >= 30 && code == 5) return NetworkType.TEMPORARILY_UNMETERED;
		throw new IllegalArgumentException("Could not convert " + code + " to NetworkType");
	}
	
	/**
	 * Accepts only codes 0 and 1; any other value throws IllegalArgumentException.
	 */
	@NonNull
	public static OutOfQuotaPolicy toOutOfQuotaPolicy(int code) {
		if (code == 0) return OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
		if (code == 1) return OutOfQuotaPolicy.DROP_WORK_REQUEST;
		throw new IllegalArgumentException("Could not convert " + code + " to OutOfQuotaPolicy");
	}
	
	/**
	 * Inverse of stateToInt: codes 0 to 5 give ENQUEUED through CANCELLED, so a value written by
	 * stateToInt reads back as the same state.
	 */
	@NonNull
	public static WorkInfo.State toWorkState(int code) {
		if (code == 0) return WorkInfo.State.ENQUEUED;
		if (code == 1) return WorkInfo.State.RUNNING;
		if (code == 2) return WorkInfo.State.SUCCEEDED;
		if (code == 3) return WorkInfo.State.FAILED;
		if (code == 4) return WorkInfo.State.BLOCKED;
		if (code == 5) return WorkInfo.State.CANCELLED;
		throw new IllegalArgumentException("Could not convert " + code + " to State");
	}
	
	/**
	 * Code 0 gives EXPONENTIAL and 1 gives LINEAR; anything else throws.
	 */
	@NonNull
	public static BackoffPolicy toBackoffPolicy(int code) {
		if (code == 0) return BackoffPolicy.EXPONENTIAL;
		if (code == 1) return BackoffPolicy.LINEAR;
		throw new IllegalArgumentException("Could not convert " + code + " to BackoffPolicy");
	}
	
	/**
	 * Asks the platform whether app tracing is on. It first calls Trace.isEnabled; on platforms
	 * without it, the NoSuchMethodError or NoClassDefFoundError is swallowed. It then looks up
	 * TRACE_TAG_APP and isTagEnabled by reflection and caches both in the static fields. Lookup or
	 * access failures are logged and give false. An exception thrown inside isTagEnabled itself is
	 * propagated: RuntimeExceptions as they are, others wrapped in a RuntimeException.
	 */
	@SuppressLint("NewApi")
	public static boolean isTraceEnabled() {
		try {
			// Once the reflective method is cached this check is false, so later calls skip
			// Trace.isEnabled and go straight to reflection.
			if (isTagEnabledMethod == null) return Trace.isEnabled();
		} catch (NoSuchMethodError | NoClassDefFoundError ignored) { }
		boolean isEnabled = false;
		try {
			// Lookup happens only on the first reflective call; later calls reuse traceTagValue
			// and the cached Method.
			if (isTagEnabledMethod == null) {
				Field f = Trace.class.getField("TRACE_TAG_APP");
				traceTagValue = f.getLong(null);
				isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
			}
			isEnabled = (Boolean)isTagEnabledMethod.invoke(null, traceTagValue);
		} catch (Exception e) {
			// InvocationTargetException means isTagEnabled itself failed, so its cause is rethrown
			// rather than logged.
			if (e instanceof InvocationTargetException) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) throw (RuntimeException)cause;
				else throw new RuntimeException(cause);
			} else Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
		}
		return isEnabled;
	}
	
	/**
	 * Loads an interpolator by resource id. On API 21+ it defers to AnimationUtils. Below that,
	 * the three material curve ids are answered with the androidx implementations without touching
	 * resources. Other ids are parsed from the animation XML by parseInterpolator. XML or IO
	 * failures become Resources.NotFoundException, with the id in hex and the original exception
	 * as cause.
	 */
	@SuppressWarnings("ResourceType")
	@NonNull
	public static Interpolator loadInterpolatorCompat(@NonNull Context context, int id) {
		if (Build.VERSION.SDK_INT >= 21) return AnimationUtils.loadInterpolator(context, id);
		XmlResourceParser parser = null;
		try {
			if (id == android.R.interpolator.fast_out_linear_in) return new FastOutLinearInInterpolator();
			if (id == android.R.interpolator.fast_out_slow_in) return new FastOutSlowInInterpolator();
			if (id == android.R.interpolator.linear_out_slow_in) return new LinearOutSlowInInterpolator();
			parser = context.getResources().getAnimation(id);
			context.getResources();
			context.getTheme();
			return parseInterpolator(context, parser);
		} catch (XmlPullParserException e) {
			Resources.NotFoundException nfe = new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(id));
			nfe.initCause(e);
			throw nfe;
		} catch (IOException e) {
			Resources.NotFoundException nfe = new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(id));
			nfe.initCause(e);
			throw nfe;
		} finally {
			// The parser is opened only for the XML path, so the early returns leave it null; it
			// is closed on both success and failure.
			if (parser != null) parser.close();
		}
	}
	
	/**
	 * Reads interpolator elements under the parser's current depth. The loop stops at the END_TAG
	 * that closes that depth, or at END_DOCUMENT. Each recognised START_TAG replaces the previous
	 * result, so the last element wins. An unknown tag throws RuntimeException, and if no start
	 * tag is met the result stays null.
	 */
	@NonNull
	public static Interpolator parseInterpolator(@NonNull Context context, @NonNull XmlPullParser parser) throws XmlPullParserException, IOException {
		Interpolator interpolator = null;
		int depth = parser.getDepth();
		// The depth comparison lets nested end tags pass, so only the end tag at the starting
		// depth ends the loop.
		for (int type; ((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
				&& type != XmlPullParser.END_DOCUMENT;) {
			if (type != XmlPullParser.START_TAG) continue;
			AttributeSet attrs = Xml.asAttributeSet(parser);
			String name = parser.getName();
			if (name.equals("linearInterpolator")) interpolator = new LinearInterpolator();
			else if (name.equals("accelerateInterpolator")) interpolator = new AccelerateInterpolator(context, attrs);
			else if (name.equals("decelerateInterpolator")) interpolator = new DecelerateInterpolator(context, attrs);
			else if (name.equals("accelerateDecelerateInterpolator")) interpolator = new AccelerateDecelerateInterpolator();
			else if (name.equals("cycleInterpolator")) interpolator = new CycleInterpolator(context, attrs);
			else if (name.equals("anticipateInterpolator")) interpolator = new AnticipateInterpolator(context, attrs);
			else if (name.equals("overshootInterpolator")) interpolator = new OvershootInterpolator(context, attrs);
			else if (name.equals("anticipateOvershootInterpolator")) interpolator = new AnticipateOvershootInterpolator(context, attrs);
			else if (name.equals("bounceInterpolator")) interpolator = new BounceInterpolator();
			else if (name.equals("pathInterpolator")) interpolator = new PathInterpolatorCompat(context, attrs, parser);
			else throw new RuntimeException("Unknown interpolator name: " + parser.getName());
		}
		return interpolator;
	}
	
	/**
	 * Builds an animator that moves a PointF property along a Path. API 21+ uses
	 * ObjectAnimator.ofObject with the path directly. Older platforms animate a float from 0 to 1
	 * through an f_2 built from the same property and path.
	 */
	public static <T> ObjectAnimator createPathAnimator(T target, @NonNull Property<T, PointF> property, @NonNull Path path) {
		if (Build.VERSION.SDK_INT >= 21) return ObjectAnimator.ofObject(target, property, null, path);
		else return ObjectAnimator.ofFloat(target, new f_2(property, path), new float[] {0f, 1f});
	}
	
	/**
	 * Decodes a packed state. The low byte is the frame, and the next byte must be 0 for the
	 * sprite to be shown. For example, 0x0003 shows frame 3, 0x0103 hides the sprite, and 0x0007
	 * shows frame 0, because a frame of 5 or more is reset to 0.
	 */
	public static void setCellState(@NonNull PopcornSprite cell, int state) {
		byte popStatus = (byte)(state & 0xFF);
		boolean isMarked = ((byte)((state >> 8) & 0xFF)) == 0;
		if (popStatus >= 5) popStatus = 0;
		if (isMarked) {
			cell.setFrame(popStatus);
			cell.show();
		} else cell.hide();
	}
	
	/**
	 * Encodes a WorkInfo.State as 0 to 5, matching toWorkState. A null argument fails on the
	 * switch with NullPointerException before the trailing throw.
	 */
	public static int stateToInt(@NonNull WorkInfo.State t) {
		switch (t) {
			case ENQUEUED:
				return 0;
			case RUNNING:
				return 1;
			case SUCCEEDED:
				return 2;
			case FAILED:
				return 3;
			case BLOCKED:
				return 4;
			case CANCELLED:
				return 5;
		}
		throw new IllegalArgumentException("Could not convert " + t + " to int");
	}
	
	/**
	 * Side 0 gives "c" and 1 gives "p"; any other side returns the literal "wrong_code" rather
	 * than throwing.
	 */
	@NonNull
	public static String getSideCode(int side) {
		switch (side) {
			case 0:
				return "c";
			case 1:
				return "p";
		}
		return "wrong_code";
	}
	
	/**
	 * Only difficulties 0 ("e") and 2 ("h") have codes; 1 and every other value return
	 * "wrong_code".
	 */
	@NonNull
	public static String getDifficultyCode(int difficulty) {
		switch (difficulty) {
			case 0:
				return "e";
			case 2:
				return "h";
		}
		return "wrong_code";
	}
	
	/**
	 * The pattern joins prefix, side code and difficulty code with no separator, e.g. "s6" + "p" +
	 * "h" for side 1, difficulty 2.
	 */
	@NonNull
	public static String buildKeyThree(int side, int difficulty) {
		return GameUtil.format("%s%s%s",
				"s6", getSideCode(side), getDifficultyCode(difficulty));
	}
	
	/**
	 * Same layout as buildKeyThree with prefix "s4"; side 0, difficulty 0 gives "s4" + "c" + "e".
	 * persistSetting uses this key.
	 */
	@NonNull
	public static String buildKeyFour(int side, int difficulty) {
		return GameUtil.format("%s%s%s",
				"s4", getSideCode(side), getDifficultyCode(difficulty));
	}
	
	/**
	 * Unlike the other keys, the parts are joined by underscores and end with the number, e.g.
	 * side 0, difficulty 0, number 3 gives s5_c_e_3.
	 */
	@NonNull
	public static String buildKeyFive(int side, int difficulty, int number) {
		return GameUtil.format("%s_%s_%s_%d",
				"s5", getSideCode(side), getDifficultyCode(difficulty), number);
	}
	
	/**
	 * Refills the 10x10 GameState.tiles with random frames and repeats until
	 * BoardUtils.hasMatchingPair returns true. There is no retry cap. Difficulty 2 draws from
	 * randomBelow(5) and sets rows and cols directly. Other difficulties resize the board to 10x10
	 * first and draw from randomBelow(3).
	 */
	public static void randomizeBoards() {
		boolean hasPairs = false;
		while (!hasPairs) {
			if (GameState.difficulty == 2) {
				Board board = GameState.tiles;
				int rows = 10;
				int columns = 10;
				for (int i = 0; i < rows; i++) {
					for (int j = 0; j < columns; j++) {
						int cellType = GameUtil.randomBelow(5);
						PopcornSprite cell = board.getCell(i, j);
						cell.setFrame(cellType);
						cell.show();
					}
				}
				board.rows = rows;
				board.cols = columns;
			} else {
				Board board = GameState.tiles;
				int rows = 10;
				int columns = 10;
				board.resize(rows, columns);
				for (int i = 0; i < rows; i++) {
					for (int j = 0; j < columns; j++) {
						int cellType = GameUtil.randomBelow(3);
						PopcornSprite cell = board.getCell(i, j);
						cell.setFrame(cellType);
						cell.show();
					}
				}
			}
			// Re-evaluated after each full refill; a false result discards the whole board and
			// redraws every cell.
			hasPairs = BoardUtils.hasMatchingPair();
		}
	}
	
	/**
	 * Resets defaultDelay and loads storedVersion from the preference named by buildKeyFour. When
	 * BitmapHelper.isMissingKey returns true for that key, 50 is written under it before the read.
	 * So for side 0, difficulty 0, a first call writes 50 under key s4ce.
	 */
	public static void persistSetting(int side, int difficulty) {
		defaultDelay = 200;
		String key = buildKeyFour(side, difficulty);
		if (BitmapHelper.isMissingKey(key)) BitmapHelper.putIntPref(buildKeyFour(side, difficulty), 50);
		storedVersion = BitmapHelper.getIntPref(key);
	}
	
	/**
	 * Levels 0 to 8 come from the table. Higher levels grow by 3000 per level plus 500 for each
	 * full ten levels. Level 9 gives 20000 + 1*3000 = 23000, level 10 gives 20000 + 2*3500 =
	 * 27000, and level 20 gives 20000 + 12*4000 = 68000. Negative levels also take the formula,
	 * e.g. -1 gives 20000 - 9*3000 = -7000.
	 */
	public static int getScoreThreshold(int level) {
		switch (level) {
			case 0:
				return 1000;
			case 1:
				return 3000;
			case 2:
				return 6000;
			case 3:
				return 8000;
			case 4:
				return 10000;
			case 5:
				return 13000;
			case 6:
				return 15000;
			case 7:
				return 17000;
			case 8:
				return 20000;
		}
		// Integer division makes the group step at multiples of ten, so the increment changes
		// between levels 9 and 10, 19 and 20, and so on.
		int levelGroup = level / 10;
		return 20000 + (level - 8) * (levelGroup * 500 + 3000);
	}
	
	/**
	 * Counts idle cells on the current board's rows x cols area that have no idle child with the
	 * same frame. Cells are fetched again through GameState.tiles, which is the same board read
	 * above.
	 */
	public static int countMarkedCells() {
		int count = 0;
		Board board = GameState.tiles;
		int rows = board.rows;
		int columns = board.cols;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				PopcornSprite cell = GameState.tiles.getCell(i, j);
				if (cell.idle && isIsolated(cell)) count++;
			}
		}
		return count;
	}
	
	/**
	 * A cell counts as isolated when none of its children is idle with the same frameIndex. A cell
	 * with an empty children list is always isolated.
	 */
	public static boolean isIsolated(@NonNull PopcornSprite cell) {
		for (int i = 0; i < cell.children.size(); i++) {
			PopcornSprite neighbor = cell.children.get(i);
			if (neighbor.idle && neighbor.frameIndex == cell.frameIndex) return false;
		}
		return true;
	}
	
	/**
	 * Reads an int count, then that many pairs of a UTF string (parsed as a Uri) and a boolean,
	 * adding each pair to the trigger list. Null data or a count of zero or less gives an empty
	 * list. An IOException part way through is printed and the entries read so far are returned.
	 * Both streams are closed in finally, each in its own try, so one failing close doesn't skip
	 * the other.
	 */
	@NonNull
	public static ContentUriTriggers parseUriList(byte[] data) {
		ContentUriTriggers list = new ContentUriTriggers();
		if (data == null) return list;
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(bais);
			int count = ois.readInt();
			while (count > 0) {
				Uri uri = Uri.parse(ois.readUTF());
				boolean overwrite = ois.readBoolean();
				list.add(uri, overwrite);
				count--;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				if (ois != null) ois.close();
			} catch (IOException e) {
				e.printStackTrace();
			} try {
				bais.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Example: cellSize 40 and yOffset 100 give small 28, medium 50 and large 50 + 60 = 110.
	 */
	public static void computeSizes() {
		// The casts truncate, so cellSize 45 gives 0.7*45 = 31.5, stored as 31.
		smallSize = (int) (0.7 * GameState.cellSize);
		mediumSize = (int) (0.5 * GameState.yOffset);
		largeSize = mediumSize + (int) (1.5 * GameState.cellSize);
	}
	
	/**
	 * Tries the plain column name first, then the backtick-quoted form. For example, if "id" is
	 * not found, "`id`" is looked up. If neither exists, getColumnIndexOrThrow throws
	 * IllegalArgumentException.
	 */
	public static int getColumnIndexCompat(@NonNull Cursor cursor, @NonNull String columnName) {
		int index = cursor.getColumnIndex(columnName);
		if (index >= 0) return index;
		return cursor.getColumnIndexOrThrow("`" + columnName + "`");
	}
	
	/**
	 * Returns 0 when there are no children, no items or a missing edge child. Otherwise it counts
	 * the items before the visible range: from the start, or from the end when reverseLayout is
	 * set. Without the smooth flag that count is the result. With it, the count is scaled by the
	 * average visible item size in pixels, plus the distance the first child sits before the start
	 * padding. Positions 5 to 9 spanning 500 px average 100, so itemsBefore 5 and a first child 30
	 * px above the padding give 530.
	 */
	public static int getScrollOffsetBetween(@NonNull RecyclerView.State state,
	                                   @NonNull OrientationHelper orientationHelper,
	                                   View startChild, View endChild,
	                                   @NonNull RecyclerView.LayoutManager layoutManager,
	                                   boolean fastScrollEnabled, boolean reverseLayout) {
		if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0
				|| startChild == null || endChild == null)  return 0;
		final int minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
		final int maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
		final int itemsBefore;
		// Reversed layouts count from the end: 20 items with a last visible position of 9 give 20
		// - 9 - 1 = 10 items before.
		if (reverseLayout) itemsBefore = Math.max(0, state.getItemCount() - maxPosition - 1);
		else itemsBefore = Math.max(0, minPosition);
		if (!fastScrollEnabled) return itemsBefore;
		final float laidOutAreaSize = Math.abs(orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild));
		final float itemRange = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
		final float avgSizePerRow = laidOutAreaSize / itemRange;
		
		return Math.round(itemsBefore * avgSizePerRow + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(startChild)));
	}
	
	/**
	 * Without the smooth flag, returns the number of visible items: positions 3 and 7 give 5. With
	 * it, returns the pixel extent from the start child's decorated start to the end child's
	 * decorated end, capped at the helper's total space. Empty or missing children give 0.
	 */
	public static int getItemCountBetween(@NonNull RecyclerView.State state,
	                                       @NonNull OrientationHelper orientationHelper,
	                                       View startChild, View endChild,
	                                       @NonNull RecyclerView.LayoutManager layoutManager,
	                                       boolean fastScrollEnabled) {
		if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0
				|| startChild == null || endChild == null) return 0;
		if (!fastScrollEnabled) return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
		int laidOutArea = orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild);
		return Math.min(orientationHelper.getTotalSpace(), laidOutArea);
	}
	
	/**
	 * Without the smooth flag the range is the item count. With it, the pixels per visible item
	 * are multiplied by the total count: 500 px over 5 items with 20 items gives 100 * 20 = 2000.
	 * The float result is truncated to int.
	 */
	public static int getScrollRangeBetween(@NonNull RecyclerView.State state,
	                                      @NonNull OrientationHelper orientationHelper,
	                                      View startChild,
	                                      View endChild,
	                                      @NonNull RecyclerView.LayoutManager layoutManager,
	                                      boolean fastScrollEnabled) {
		if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0
				|| startChild == null || endChild == null) return 0;
		if (!fastScrollEnabled) return state.getItemCount();
		int laidOutRange = (int) ((float) (orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild)) /
				(Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1) * state.getItemCount());
		return laidOutRange;
	}
	
	/**
	 * Builds the label's action sequence. Each step is created with the queue passed in, in this
	 * order: alpha 255, scale 0.5, hide, fade (0.5, duration 1, alpha 0.2), a 3-unit delay, an
	 * alpha tween from 255 to 0, and finally show.
	 */
	public static ActionQueue buildFadeAnimation(@NonNull Label label) {
		ActionQueue actions = ActionQueue.create();
		AlphaAction.create(label, 255f, actions);
		ScaleAction.create(label, 0.5f, actions);
		HideAction.create(label, actions);
		int duration = 1;
		float alpha = 0.2f;
		FadeAction.create(label, 0.5f, duration, alpha, actions);
		DelayAction.create(3f, actions);
		AlphaTween.create(label, 255f, 0f, 1f, actions);
		ShowAction.create(label, actions);
		return actions;
	}
	
	/**
	 * Moves the label to 1.5 times xOffset, hides it, slides it to xOffset/2 at the same y over
	 * 0.5, then waits 1. With xOffset 200 it starts at 300 and ends at 100. With 201, integer
	 * division gives a middle of 100 and a start of 301.
	 */
	public static ActionQueue buildSlideInAnimation(@NonNull Label label) {
		ActionQueue actions = ActionQueue.create();
		int start = GameState.xOffset;
		int middle = GameState.xOffset / 2;
		float startX = start + middle;
		float y = label.y;
		float endX = middle;
		MoveToAction move = new MoveToAction();
		move.targetX = startX;
		move.targetY = y;
		move.target = label;
		// The move and slide steps are appended straight to actions.steps, while hide and delay go
		// through their create helpers; the calls must stay in this order to keep the sequence.
		actions.steps.add(move);
		HideAction.create(label, actions);
		SlideAction slide = new SlideAction();
		slide.target = label;
		slide.fromX = startX;
		slide.fromY = y;
		slide.toX = endX;
		slide.toY = y;
		slide.duration = 0.5f;
		actions.steps.add(slide);
		DelayAction.create(1f, actions);
		return actions;
	}
	
	/**
	 * Slides the label from xOffset/2 to -xOffset/2 at its current y over 0.5, then queues a show.
	 * With xOffset 200 it moves from 100 to -100. The minus applies before the division, so 201
	 * gives 100 and -100.
	 */
	public static ActionQueue buildSlideOutAnimation(@NonNull Label label) {
		ActionQueue actions = ActionQueue.create();
		int start = GameState.xOffset / 2;
		int end = -GameState.xOffset / 2;
		float startX = start;
		float y = label.y;
		float endX = end;
		SlideAction slide = new SlideAction();
		slide.target = label;
		slide.fromX = startX;
		slide.fromY = y;
		slide.toX = endX;
		slide.toY = y;
		slide.duration = 0.5f;
		actions.steps.add(slide);
		ShowAction.create(label, actions);
		return actions;
	}
	
	/**
	 * Assembles a HintPanel whose SequentialStep runs three stages: chain selection, tile drop,
	 * then row drop. Both drop scenes reference the same 100 sprites of GameState.tiles and wrap
	 * each in their own Cell trail. GameState.tiles must already hold a 10x10 board, and each
	 * scene's tiles and trails arrays must be at least 10x10, because they are indexed directly.
	 */
	static public HintPanel createPlayerBoard() {
		HintPanel handler = new HintPanel();
	
		TileChain chainAction = new TileChain();
		handler.chain = chainAction;
		(chainAction.timer = new Timer()).duration = 0.15F;
		chainAction.tiles = new ArrayList<>();
		chainAction.chainRule = GameState.rules;
		TileDropScene tileAction = new TileDropScene();
		handler.tileDrop = tileAction;
		// Drop distance scales with cellSize; for example, cellSize 40 gives 400.
		tileAction.speed = GameState.cellSize * 10;
		
		// Every trail Cell points at the sprite just stored, so trails and tiles stay paired by
		// [row][col].
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				tileAction.tiles[i][j] = GameState.tiles.getCell(i, j);
				
				Cell trail = new Cell();
				trail.popcorn = tileAction.tiles[i][j];
				tileAction.trails[i][j] = trail;
			}
		}
		
		ParallelStep step = new ParallelStep();
		tileAction.effects = step;
		step.initSteps();
		
		RowDropScene tileAction2 = new RowDropScene();
		handler.rowDrop = tileAction2;
		tileAction2.speed = GameState.cellSize * 10;
		
		ParallelStep step2 = new ParallelStep();
		tileAction2.effects = step2;
		step2.initSteps();
		
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				tileAction2.tiles[i][j] = GameState.tiles.getCell(i, j);
				
				Cell trail = new Cell();
				trail.popcorn = tileAction2.tiles[i][j];
				tileAction2.trails[i][j] = trail;
			}
		}
		
		SequentialStep compositeAction = new SequentialStep();
		handler.steps = compositeAction;
		compositeAction.steps = new ArrayList<>();
		// The sequence starts with no active step; the three stages are appended below in the
		// order they run.
		compositeAction.current = null;
		
		handler.steps.steps.add(handler.chain);
		handler.steps.steps.add(handler.tileDrop);
		handler.steps.steps.add(handler.rowDrop);
		return handler;
	}
	
	/**
	 * Ensures GameState.pieces holds at least 100 sprites by creating new frame-0, unselected
	 * sprites with empty children. It then pops 100 from the end of that list into board.cells
	 * with row and col set, resets the cells and installs the board as GameState.tiles. For
	 * example, 30 pooled pieces means 70 are created and none remain afterwards; 130 means none
	 * are created and 30 remain.
	 */
	static public Board createEnemyBoard() {
		Board board = new Board();
		int size = GameState.pieces.size();
		int capacity = 100;
		if (size < capacity) {
			for (int i = size; i < capacity; i++) {
				PopcornSprite sprite = new PopcornSprite();
				(sprite.normalSprite = new SpriteImage()).setBitmap(PopcornSprite.frameBitmaps[0]);
				sprite.setFrame(0);
				(sprite.highlightSprite = new SpriteImage()).setBitmap(PopcornSprite.selectedBitmap);
				sprite.setSelected(false);
				sprite.children = new ArrayList<>();
				GameState.pieces.add(sprite);
			}
		}
		
		// Sprites are taken from the end of the list, so each removal is cheap and the most
		// recently added sprites are placed first.
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 10; x++) {
				int index = GameState.pieces.size() - 1;
				PopcornSprite sprite = GameState.pieces.get(index);
				GameState.pieces.remove(index);
				sprite.row = y;
				sprite.col = x;
				board.cells[y][x] = sprite;
			}
		}
		board.resetCells();
		GameState.tiles = board;
		PopcornSprite[][] cells = BoardUtils.cells;
		// BoardUtils.cells is kept as a second view of the same sprites that other BoardUtils
		// calls read.
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 10; x++) {
				BoardUtils.cells[y][x] = board.getCell(y, x);
			}
		}
		return board;
	}
	
	/**
	 * Drop speed is negative and scales with cellSize; for example, cellSize 40 gives distance 400 and
	 * speed -44.
	 */
	static public ChainSelector createBoardState() {
		ChainSelector handler = new ChainSelector();
		handler.chain = new ArrayList<>();
		
		Board board = GameState.tiles;
		// Refreshes BoardUtils.cells from the current board, so the selector works on the sprites
		// now in GameState.tiles.
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 10; x++) {
				BoardUtils.cells[y][x] = board.getCell(y, x);
			}
		}
		
		// A fresh IntStack discards anything left from an earlier board.
		BoardUtils.stack = new IntStack();
		Drop seq = new Drop();
		handler.effect = seq;
		seq.gravity = GameState.cellSize * 10;
		seq.velocity = -GameState.cellSize * 1.1F;
		
		seq.items = new ArrayList<>();
		return handler;
	}
	
	/**
	 * Builds the effects bundle. Five star frames are scaled to 0.6 of cellSize, with ten
	 * random-width variants of each stored in Enemy.frames. Then 100 trajectories of 300 samples
	 * are precomputed into Enemy.xOffsets and Enemy.yOffsets. Finally the sprite, score-popup and
	 * particle pools are created and reserved, the popup digit images are rendered and the
	 * particle frames chosen. Those two offset arrays must hold at least 100 * 300 = 30000
	 * entries.
	 */
	public static Effect createExplosionEffects() {
		Effect handler = new Effect();
		
		Bitmap[][] colors = Enemy.frames;
		ArrayList<Bitmap> parts = new ArrayList<>();
		ArrayList<Bitmap> src_images = new ArrayList<>();
		int size = (int) (GameState.cellSize * 0.6);
		GameUtil.splitSheet("explosion_stars", 5, src_images);
		parts.clear();
		for (int i = 0; i < 5; i++) {
			parts.add(BitmapHelper.scaleToWidth(src_images.get(i), size));
		}
		src_images.clear();

		for (int i = 0; i < 5; i++) {
			Bitmap part = parts.get(i);
			for (int j = 0; j < 10; j++) {
				// Each of the 10 variants per star frame gets a width from randomRange(size / 2,
				// size). For example, cellSize 40 gives size 24 and widths drawn from randomRange(12,
				// 24).
				int rnd = (int) (size * 0.5);
				int scaled = GameUtil.randomRange(rnd, size);
				colors[i][j] = BitmapHelper.scaleToWidth(part, scaled);
			}
		}
		
		int sz = 300;
		double x = GameState.yOffset;
		x *= 1.5;
		float yScale = (float)(x);
		int spanAngle = 360;
		int minSize = 10;
		int maxSize = 15;
		float dx; float dy;
		float speed;
		for (int i = 0; i < 100; i++) {
			int angle = GameUtil.randomBelow(spanAngle);
			speed = GameUtil.randomRange(minSize, maxSize) * GameState.cellSize;
			// Degrees become radians with 3.14159. dy is negated, so angle 90 gives dx near 0 and
			// a negative, upward dy.
			float rad = (angle / 180f) * 3.14159f;
			dx = speed * GameUtil.cosine(rad);
			dy = speed * -GameUtil.sine(rad);
			
			for (int j = 0; j < sz; j++) {
				// Samples are 0.01 apart, so 300 samples cover times 0 to 2.99. With cellSize 40,
				// angle 90, speed 400 and yOffset 100 (yScale 150), sample 100 gives y = -400 + 75
				// = -325.
				float time = j * 0.01F;
				FloatBuffers.xValues[j] = (int)(dx * time);
				/**
				 * Calculates array of y values.
				 */
				x = dy * time;
				double y = (yScale * 0.5) * time * time;
				FloatBuffers.yValues[j] = (int)(x + y);
			}
			
			for (int j = 0; j < sz; j++) {
				// Each trajectory occupies a block of 300 entries, so trajectory i sample j lives
				// at i*300 + j.
				Enemy.xOffsets[i * sz + j] = (int)FloatBuffers.xValues[j];
				Enemy.yOffsets[i * sz + j] = (int)FloatBuffers.yValues[j];
			}
		}

		ScreenFactory effectHandler = new ScreenFactory();
		handler.sprite = effectHandler;
		effectHandler.init();
		
		ObjectPool sprites = handler.sprite;
		// The pool's free list is GameState.sprites itself, so the reserved objects are held in
		// that shared list.
		sprites.free = GameState.sprites;
		sprites.reserve(100);
		// Digits are rendered white at 0.8 of cellSize, e.g. 32 for cellSize 40.
		int fontSize = (int) (GameState.cellSize * 0.8);
		Font font = new Font();
		font.setTypeface(FontLoader.loadDefault(), fontSize);
		font.setColor(255, 255, 255);

		ScorePopup.digitImages = new ArrayList<>();
		BitmapHelper.renderDigits(font, 0, 0, ScorePopup.digitImages);
		
		ScorePopupPoolFactory effectHandler2 = new ScorePopupPoolFactory();
		handler.pool = effectHandler2;
		effectHandler2.init();
		
		ObjectPool sprites2 = handler.pool;
		sprites2.free = GameState.effectsList;
		sprites2.reserve(20);
		ArrayList<Bitmap> images = new ArrayList<>();
		GameUtil.splitSheet("lumos_new", 9, images);
		// Only five of the nine sheet frames are kept, taken in the order 0, 1, 6, 3, 5.
		Particles.frames[0] = images.get(0);
		Particles.frames[1] = images.get(1);
		Particles.frames[2] = images.get(6);
		Particles.frames[3] = images.get(3);
		Particles.frames[4] = images.get(5);
		
		ParticlePoolFactory effectHandler3 = new ParticlePoolFactory();
		handler.emitterPool = effectHandler3;
		effectHandler3.init();
		
		ObjectPool effectObjectPool = handler.emitterPool;
		// As with the other pools, the emitter free list is the shared GameState.emitters, here
		// reserving 200.
		effectObjectPool.free = GameState.emitters;
		effectObjectPool.reserve(200);
		handler.pointer = GameState.screen.rowItem4;
		return handler;
	}
	
	/**
	 * Returns the sprite one row down in the same column, or null from row 9, where row 10 would
	 * be off the 10-row board.
	 */
	@Nullable
	public static PopcornSprite getCellBelow(@NonNull PopcornSprite cell) {
		int y = cell.row + 1;
		int x = cell.col;
		if (y < 10) return GameState.tiles.getCell(y, x);
		else return null;
	}
	
	/**
	 * Packs four bytes for a sprite: jump and end flags fixed at 0, a pop flag of 1 for a non-idle
	 * sprite, and the frameIndex as the color. They are passed to GameUtil.packBytes in that
	 * order. Frames above 127 wrap when cast to byte.
	 */
	public static int getCellFlags(@NonNull PopcornSprite cell) {
		byte color = (byte)cell.frameIndex;
		byte jumpFlag = 0;
		byte endFlag = 0;
		byte popFlag = (byte)(!cell.idle ? 1 : 0);
		return GameUtil.packBytes(jumpFlag, endFlag, popFlag, color);
	}
}
