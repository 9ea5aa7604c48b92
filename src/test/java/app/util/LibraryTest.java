/*
 * Calls helpers from app.util, app.util.parcel and app.work under Robolectric and checks their
 * results. It covers enum code conversions, a serialized URI trigger list, an interpolator read
 * from XML and scrollbar numbers from a laid-out RecyclerView. It also covers a cursor column
 * lookup, a serial and a main-thread executor, a worker runnable and parcel arithmetic.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ContentUriTriggers;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.util.parcel.ParcelMath;
import app.work.executor.TaskExecutorImpl;
import app.work.worker.WorkerRunnable;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/** The library helpers in app.util, app.util.parcel and app.work work when called. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void workCodesConvertBothWaysAndRejectUnknownCodes() {
		// Each WorkInfo.State must come back as the same constant after going to an int and back.
		for (WorkInfo.State state : WorkInfo.State.values()) {
			assertSame(state, ResourceHelper.toWorkState(ResourceHelper.stateToInt(state)));
		}
		// Codes 6 and 2 must throw IllegalArgumentException rather than be mapped to some value.
		assertThrows(IllegalArgumentException.class, () -> ResourceHelper.toWorkState(6));
		assertThrows(IllegalArgumentException.class, () -> ResourceHelper.toNetworkType(6));
		assertThrows(IllegalArgumentException.class, () -> ResourceHelper.toBackoffPolicy(2));
		assertThrows(IllegalArgumentException.class, () -> ResourceHelper.toOutOfQuotaPolicy(2));
	}

	@Test
	public void uriListReadsBackAndKeepsWhatPrecedesATruncation() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The bytes are a count followed by one UTF string and one boolean per entry, which is the
		// layout parseUriList reads back.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeInt(2);
			out.writeUTF("content://a/1");
			out.writeBoolean(true);
			out.writeUTF("content://b/2");
			out.writeBoolean(false);
		}
		byte[] data = bytes.toByteArray();
		ContentUriTriggers full = ResourceHelper.parseUriList(data);
		ContentUriTriggers expected = new ContentUriTriggers();
		expected.add(Uri.parse("content://a/1"), true);
		expected.add(Uri.parse("content://b/2"), false);
		assertEquals(expected, full);

		// Dropping the last 6 bytes cuts away the second entry's boolean and the end of its
		// string. The call returns the one complete entry instead of throwing.
		ContentUriTriggers cut = ResourceHelper.parseUriList(Arrays.copyOf(data, data.length - 6));
		assertEquals(1, cut.size());
		assertEquals(Uri.parse("content://a/1"), cut.getTriggers().iterator().next().getUri());
	}

	/** A compiled tag as the pre-21 path reads it: accelerate_cubic is factor 1.5, so t^3. */
	@Test
	public void interpolatorIsBuiltFromItsTagWithItsAttributes() throws Exception {
		XmlPullParser parser = context.getResources().getAnimation(android.R.interpolator.accelerate_cubic);
		Interpolator interpolator = ResourceHelper.parseInterpolator(context, parser);
		assertTrue(interpolator instanceof AccelerateInterpolator);
		// 0.5 cubed is 0.125.
		assertEquals(0.125f, interpolator.getInterpolation(0.5f), 1e-4f);

		XmlPullParser unknown = Xml.newPullParser();
		unknown.setInput(new StringReader("<wobbleInterpolator/>"));
		// An unknown tag name makes parseInterpolator throw.
		assertThrows(RuntimeException.class, () -> ResourceHelper.parseInterpolator(context, unknown));
	}

	/** 50 rows of 100 px in a 300 px list scrolled by 1020 px: rows 10 to 13 show, row 10 20 px up. */
	@Test
	public void scrollMetricsOfALaidOutList() {
		// The one-slot array lets the anonymous layout manager pass out the State from its last
		// layout pass, which the scrollbar helpers take.
		RecyclerView.State[] state = new RecyclerView.State[1];
		LinearLayoutManager layout = new LinearLayoutManager(context) {
			@Override
			public void onLayoutCompleted(RecyclerView.State s) {
				super.onLayoutCompleted(s);
				state[0] = s;
			}
		};
		RecyclerView list = new RecyclerView(context);
		list.setLayoutManager(layout);
		list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View row = new View(parent.getContext());
				row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
				return new RecyclerView.ViewHolder(row) { };
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			}

			@Override
			public int getItemCount() {
				return 50;
			}
		});
		// Exact measuring and layout give a 300 px viewport over rows of 100 px before the scroll.
		list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 100, 300);
		list.scrollBy(0, 1020);
		View first = layout.getChildAt(0);
		View last = layout.getChildAt(layout.getChildCount() - 1);
		assertEquals(10, layout.getPosition(first));
		assertEquals(13, layout.getPosition(last));
		OrientationHelper helper = OrientationHelper.createVerticalHelper(layout);

		// Smooth and not reversed: 10 rows of 100 px above, plus the 20 px of row 10 already
		// scrolled, give 1020. Not smooth and reversed: the rows after the last one shown number
		// 50 − 13 − 1 = 36.
		assertEquals(1020, ResourceHelper.getScrollOffsetBetween(state[0], helper, first, last, layout, true, false));
		assertEquals(36, ResourceHelper.getScrollOffsetBetween(state[0], helper, first, last, layout, false, true));
		// The smooth extent is the 300 px viewport, which is less than the 400 px laid out from
		// −20 to 380. The plain extent is the 4 rows shown.
		assertEquals(300, ResourceHelper.getItemCountBetween(state[0], helper, first, last, layout, true));
		assertEquals(4, ResourceHelper.getItemCountBetween(state[0], helper, first, last, layout, false));
		// 400 px over 4 rows is 100 px a row, and 50 rows of that make 5000.
		assertEquals(5000, ResourceHelper.getScrollRangeBetween(state[0], helper, first, last, layout, true));
	}

	@Test
	public void columnLookupRetriesWithBackticks() {
		// Only the backtick form of name is a column, so index 1 is found only on the retry. age
		// exists in neither form.
		MatrixCursor cursor = new MatrixCursor(new String[] {"id", "`name`"});
		assertEquals(1, ResourceHelper.getColumnIndexCompat(cursor, "name"));
		assertThrows(IllegalArgumentException.class, () -> ResourceHelper.getColumnIndexCompat(cursor, "age"));
	}

	@Test
	public void serialExecutorRunsOneTaskAtATimeInOrderAndMainExecutorPosts() {
		ArrayDeque<Runnable> backing = new ArrayDeque<>();
		// backing::add queues tasks instead of running them, so the loop below decides when each
		// task that is handed on actually runs.
		TaskExecutorImpl executor = new TaskExecutorImpl(backing::add);
		List<Integer> order = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			int task = i;
			executor.serialExecutor.execute(() -> order.add(task));
		}
		// The serial executor hands on its next task only after the previous one has run, so the
		// backing queue never holds more than one.
		while (!backing.isEmpty()) {
			assertEquals("one task handed on at a time", 1, backing.size());
			backing.poll().run();
		}
		assertEquals(List.of(0, 1, 2), order);

		boolean[] ran = new boolean[1];
		// The task is posted to the main Looper and runs on the main thread only when that Looper
		// is idled.
		executor.mainThreadExecutor.execute(() -> ran[0] = Looper.myLooper() == Looper.getMainLooper());
		assertFalse("posted, not run inline", ran[0]);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ran[0]);
	}

	@Test
	public void workerRunnableRetriesOnUnmetConstraintsElseHandsTheFutureOn() throws Exception {
		ConstraintTrackingWorker unmet = new ConstraintTrackingWorker();
		// Setting the flag directly sends WorkerRunnable down the unmet-constraints path, which
		// completes the worker's future with retry.
		unmet.mAreConstraintsUnmet = true;
		SettableFuture<ListenableWorker.Result> inner = SettableFuture.create();
		new WorkerRunnable(unmet, inner).run();
		assertEquals(ListenableWorker.Result.retry(), unmet.mFuture.get());

		ConstraintTrackingWorker met = new ConstraintTrackingWorker();
		// With constraints met, the worker's future stays open until the inner future completes,
		// and then it carries that success.
		new WorkerRunnable(met, inner).run();
		assertFalse(met.mFuture.isDone());
		inner.set(ListenableWorker.Result.success());
		assertEquals(ListenableWorker.Result.success(), met.mFuture.get());
	}

	@Test
	public void parcelMathMapsAndUsesItsLastTwoFactors() {
		// 5 maps to 11, and divideAndOffset with the same 2 and 1 maps 11 back to 5. With every
		// other argument 1, scale7 returns 3 × 4 = 12.
		float mapped = ParcelMath.scaleAndOffset(5, 1, 2, 3);
		assertEquals(11, mapped, 0);
		assertEquals(5, ParcelMath.divideAndOffset(mapped, 3, 2, 1), 0);
		assertEquals(12, ParcelMath.scale7(1, 1, 1, 1, 1, 1, 3, 4), 0);
	}
}
