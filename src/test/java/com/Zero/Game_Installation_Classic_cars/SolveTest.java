package com.Zero.Game_Installation_Classic_cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Solving, the final popup and the stats, on a 16-piece square-style game of "old_4". */
@RunWith(RobolectricTestRunner.class)
public class SolveTest {
	static final String NL = System.getProperty("line.separator");
	GamePlayActivity game;

	static Context app() { return RuntimeEnvironment.getApplication(); }
	static SharedPreferences prefs() { return app().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE); }
	static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
	static PopupWindow latestPopup() { return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(); }
	static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

	/** The picture as the chooser starts it, 16 squares in the tray; returns once pieces take touches. */
	void start(int ajuste) {
		start(ajuste, 1);
	}

	void start(int ajuste, int ordenar) {
		prefs().edit().putInt("num_piezas", 16).putInt("estilo_pieza", 1).putInt("num_ajuste", ajuste)
				.putInt("num_ordenar", ordenar).commit();
		Intent intent = new Intent(app(), GamePlayActivity.class).putExtra("nombre_imagen", "old_4").putExtra("para_cargar", 0);
		game = Robolectric.buildActivity(GamePlayActivity.class, intent).setup().get();
		idle(500);
	}

	static boolean touch(View v, int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		try { return v.dispatchTouchEvent(e); } finally { e.recycle(); }
	}

	/**
	 * Drags a piece by its top-left corner (first upward, out of the tray's swipe) to x,y, with a
	 * layout pass before the drop when neighbours are looked for (it also lets running snaps end).
	 */
	static void drag(View piece, int x, int y, boolean layout) {
		touch(piece, MotionEvent.ACTION_DOWN, piece.getLeft(), piece.getTop());
		touch(piece, MotionEvent.ACTION_MOVE, piece.getLeft(), piece.getTop() - 1);
		touch(piece, MotionEvent.ACTION_MOVE, x, y);
		if (layout) ShadowLooper.idleMainLooper();
		touch(piece, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Plays a game in adjust mode after the chronometer ran the given seconds, dropping each piece a
	 * little off its own spot; the 0.5 s before touches and the 1.4 s final delay add 1 s to the time.
	 */
	PopupWindow win(int seconds) {
		start(1);
		idle(seconds * 1000L);
		for (int k = 0; k < 16; k++)
			drag(GamePlayActivity.mThumbIds[k], GamePlayActivity.corXY[k].x + 9, GamePlayActivity.corXY[k].y + 7, false);
		idle(1400);
		return latestPopup();
	}

	boolean played(int raw) throws Exception {
		Field pool = GameSound.class.getDeclaredField("sndPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(game.imageSliceAdjust.gameSound)).wasResourcePlayed(raw);
	}

	static String rows(String sql) {
		SQLiteDatabase db = new DataBaseSQLiteHelper(app(), "DBPuntuacion", null, 1).getReadableDatabase();
		StringBuilder b = new StringBuilder();
		try (Cursor c = db.rawQuery(sql, null)) {
			while (c.moveToNext()) b.append(c.getString(0)).append(';');
		}
		db.close();
		return b.toString();
	}

	@Test
	public void solvingTheBoardRecordsTheWin() throws Exception {
		PopupWindow end = win(95);
		assertTrue(played(R.raw.acoplar_puzzle));
		assertTrue(played(R.raw.final_puzzle));
		assertEquals(500, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(GamePlayActivity.terminado);
		assertTrue(end.isShowing());
		View v = end.getContentView();
		assertEquals("16 ", text(v, R.id.tvPuzzleBox));
		assertEquals("01:36 ", text(v, R.id.tvCurrentTime));
		assertEquals("01:36 ", text(v, R.id.tvPreBestTime)); // no earlier best: the new time
		assertEquals("1;", rows("SELECT nombre16 FROM Hechos WHERE nombre='old_4'"));
		assertEquals("96,1;", rows("SELECT crono16||','||hechos16 FROM GameTimer WHERE nombre='estilo_1'"));
		assertEquals(96, prefs().getInt("crono16", 0));
		assertEquals(1, prefs().getInt("16", 0));
	}

	@Test
	public void piecesJoinNeighboursAndAnchoredCornersFixThem() throws Exception {
		start(0);
		ImageView[] p = GamePlayActivity.mThumbIds;
		Point[] spot = GamePlayActivity.corXY;
		drag(p[5], 120, 120, true); // alone on the board: stays loose
		idle(400);
		assertEquals(120, p[5].getLeft());
		assertFalse(played(R.raw.acoplar_pieza));
		drag(p[6], 203, 126, true); // near 5's right side: snaps there and joins 5's group
		idle(400);
		assertEquals(195, p[6].getLeft());
		assertEquals(120, p[6].getTop());
		assertTrue(played(R.raw.acoplar_pieza));
		assertTrue(game.imageSliceAdjust.getGrupo().stream().anyMatch(g -> g.containsAll(Arrays.asList(5, 6))));
		assertTrue(GamePlayActivity.number.isEmpty()); // a loose group is not fixed

		drag(p[0], spot[0].x + 10, spot[0].y + 10, true); // a corner near its spot anchors there
		idle(400);
		assertEquals(Arrays.asList(0), GamePlayActivity.number);
		assertEquals(spot[0].x, p[0].getLeft());
		drag(p[1], spot[0].x + 75 + 6, spot[0].y + 4, true); // joined to the anchored corner: fixed too
		idle(400);
		assertEquals(Arrays.asList(0, 1), GamePlayActivity.number);
		assertEquals(spot[1].x, p[1].getLeft());
		assertEquals(spot[1].y, p[1].getTop());
		assertFalse(touch(p[1], MotionEvent.ACTION_DOWN, p[1].getLeft(), p[1].getTop())); // no longer moves
	}

	@Test
	public void scatteredPiecesJoinInTheTrayNotScrolled() {
		start(0, 0);
		idle(2000); // the pieces end their slide into the tray
		ImageView[] p = GamePlayActivity.mThumbIds;
		int top = game.height + GamePlayActivity.dimension_1 + 10;
		drag(p[0], 40, top, true);
		idle(400);
		drag(p[4], 43, top + p[0].getHeight() + 4, true); // just below 0, both in the tray
		idle(1000);
		assertSame(game.findViewById(R.id.contenedorPiezas), p[4].getParent());
		assertTrue(game.imageSliceAdjust.getGrupo().stream().anyMatch(g -> g.containsAll(Arrays.asList(0, 4))));
		assertEquals(p[0].getBottom(), p[4].getTop());
	}

	@Test
	public void slowerWinKeepsTheBestTimeAndAFasterOneShowsThePrevious() {
		win(10);
		PopupWindow end = win(30);
		View v = end.getContentView();
		assertEquals("00:31 ", text(v, R.id.tvCurrentTime));
		assertEquals("1;", rows("SELECT nombre16 FROM Hechos WHERE nombre='old_4'"));
		assertEquals("11,2;", rows("SELECT crono16||','||hechos16 FROM GameTimer WHERE nombre='estilo_1'"));
		assertEquals(11, prefs().getInt("crono16", 0));
		assertEquals(2, prefs().getInt("16", 0));
		v = win(5).getContentView(); // a faster third win: the previous best beside the new one
		assertEquals("00:11 ", text(v, R.id.tvPreBestTime));
		assertEquals("00:06 ", text(v, R.id.tvCurrBestTime));
	}

	@Test
	public void finalPopupResetTrophyAndOk() {
		View v = win(5).getContentView();
		v.findViewById(R.id.btnReset).performClick();
		View settings = latestPopup().getContentView();
		assertEquals("16", text(settings, R.id.textView2)); // the piece settings popup
		assertTrue(latestPopup().isShowing());
		v.findViewById(R.id.bt_copa).performClick();
		assertEquals(7, ((ViewGroup) latestPopup().getContentView().findViewById(R.id.layoutTextos)).getChildCount());
		v.findViewById(R.id.btnOk).performClick();
		assertEquals(ImageSelectionActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void menuOnTheFinalPopupOpensTheResetDialogWhoseAcceptRestartsThePicture() {
		PopupWindow end = win(5);
		GameSetting.context = null; // as in a fresh process where no game settings were opened
		assertTrue(end.getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		PopupWindow dialog = latestPopup();
		assertNotSame(end, dialog);
		assertEquals("16", text(dialog.getContentView(), R.id.textView2));
		ImageView style = dialog.getContentView().findViewById(R.id.estilo_pieza);
		assertEquals(R.drawable.estilo1, shadowOf(style.getDrawable()).getCreatedFromResId());
		style.performClick();
		assertEquals(2, prefs().getInt("estilo_pieza", -1));
		assertEquals(R.drawable.estilo2, shadowOf(style.getDrawable()).getCreatedFromResId());
		dialog.getContentView().findViewById(R.id.aceptar).performClick();
		assertFalse(end.isShowing());
		assertFalse(dialog.isShowing());
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(GamePlayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("old_4", next.getStringExtra("nombre_imagen"));
		assertEquals(0, next.getIntExtra("para_cargar", -1));
		assertTrue(game.isFinishing());
		idle(600); // closing the final popup this way does not also go back to the chooser
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void statsShowWinsAndBestTimesPerStyle() {
		win(20).getContentView().findViewById(R.id.bt_copa).performClick();
		View stats = latestPopup().getContentView();
		ViewGroup styles = stats.findViewById(R.id.lBotones), rows = stats.findViewById(R.id.layoutTextos);
		assertEquals(5, styles.getChildCount());
		for (int i = 0; i < 5; i++) assertTrue(image(styles, i).getDrawable() != null);
		assertTrue(styles.getChildAt(1).getBackground() instanceof GradientDrawable); // the game's style
		assertEquals("", row(rows, 0));
		idle(300);
		assertEquals("16 pieces: 1" + NL + "Best time: 00:21", row(rows, 0));
		assertEquals("256 pieces: 0" + NL + "Best time: 00:00", row(rows, 6));

		styles.getChildAt(1).performClick(); // the style already chosen: nothing happens
		assertNull(image(styles, 1).getAnimation());

		styles.getChildAt(0).performClick();
		Animation flip = image(styles, 0).getAnimation();
		assertTrue(flip instanceof AnimationFlip3D);
		assertTrue(styles.getChildAt(0).getBackground() instanceof GradientDrawable);
		assertFalse(styles.getChildAt(1).getBackground() instanceof GradientDrawable);
		idle(300);
		assertEquals("16 pieces: 0" + NL + "Best time: 00:00", row(rows, 0));
		idle(200); // the turn to -90 ends; SwipeViews turns the image back
		Animation back = image(styles, 0).getAnimation();
		assertTrue(back instanceof AnimationFlip3D);
		assertNotSame(flip, back);
	}

	static ImageView image(ViewGroup styles, int i) { return (ImageView) ((ViewGroup) styles.getChildAt(i)).getChildAt(0); }
	static String row(ViewGroup rows, int i) { return ((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(0)).getText().toString(); }
}
