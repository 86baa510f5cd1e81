/*
 * Tests GamePlayActivity by starting it with the intent the picture chooser sends for "supra_2",
 * after writing the piece count, style and one setting into "MisPreferencias". The helpers move
 * the paused main looper forward in virtual time, drag pieces with made-up touch events, reach
 * popups, drawables and colours through Robolectric shadows, and read the saved game from the
 * Partidas table. The static arrays of GamePlayActivity (mThumbIds, corXY, altura2) are filled
 * again by each new activity, so every test reads them only after its own start. Native graphics
 * mode gives bitmaps real pixels, which the colour test reads.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.*;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.view.animation.TranslateAnimation;
import android.widget.*;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Play, save and resume, in-game settings and the timer: GamePlayActivity started as the picture
 * chooser starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePlayActivityTest {

	/**
	 * Mode 0 is MODE_PRIVATE.
	 */
	private static SharedPreferences sp() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", 0);
	}

	/**
	 * -99 marks a key that was never written, so it cannot be mistaken for the 0 and 1 toggles or
	 * the -2 colour value.
	 */
	private static int pref(String key) {
		return sp().getInt(key, -99);
	}

	/**
	 * Each call also rewrites count and style, so when a test calls it twice the last pair wins.
	 * commit writes at once, so the values are stored before the activity reads them.
	 */
	private static void set(int count, int style, String key, int value) {
		sp().edit().putInt("num_piezas", count).putInt("estilo_pieza", style).putInt(key, value).commit();
	}

	/**
	 * Runs every task and animation frame due within ms of virtual time.
	 * SystemClock.elapsedRealtime moves with this clock, which the timer checks rely on.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * setup runs create, start, resume and visible; the extra second lets posted layout and the
	 * scatter animations end.
	 */
	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		idle(1000);
		return a;
	}

	/** The intent ImageSelectionActivity sends for a built-in picture. */
	private static Intent game(int paraCargar) {
		// para_cargar 0 starts a new game; the resume test shows that 1 loads the saved one.
		return new Intent(RuntimeEnvironment.getApplication(), GamePlayActivity.class)
				.putExtra("nombre_imagen", "supra_2").putExtra("para_cargar", paraCargar);
	}

	/**
	 * Takes the next started intent from the shadow; if nothing was started the null fails the
	 * test.
	 */
	private static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * The popup shown most recently anywhere in the app.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void click(PopupWindow w, int id) {
		w.getContentView().findViewById(id).performClick();
	}

	/**
	 * Goes through the view tree, so key listeners on popup content see the key; the overload
	 * below calls onKeyDown directly.
	 */
	private static boolean key(View v, int code) {
		idle(0); // laid out, so the focused content view takes the key
		v.requestFocus();
		return v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	private static boolean key(Activity a, int code) {
		return a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	private static void back(Activity a) {
		assertTrue(key(a, KeyEvent.KEYCODE_BACK));
	}

	/** Drags a piece to the given margins, laid out once before lifting. */
	private static void drag(View v, int left, int top) {
		// The down is at (0,0) and the move and up at (dx,dy), so the finger travels exactly from
		// the piece's current corner to the target. For example, left 150 with getLeft 30 gives dx
		// 120.
		int dx = left - v.getLeft(), dy = top - v.getTop();
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dx, dy, 0));
		idle(50);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dx, dy, 0));
		// Gives any snap or join animation after the drop time to end.
		idle(1000);
	}

	/**
	 * Lowest edge of the board in its parent; pieces in the tray must start at or below it.
	 */
	private static int boardBottom(Activity a) {
		RelativeLayout.LayoutParams b = (RelativeLayout.LayoutParams) a.findViewById(R.id.layoutContenedor).getLayoutParams();
		return b.topMargin + b.height;
	}

	/**
	 * A Chronometer shows elapsedRealtime minus its base, so this is the game time counted.
	 */
	private static long elapsed(Activity a) {
		return SystemClock.elapsedRealtime() - ((Chronometer) a.findViewById(R.id.chronometer1)).getBase();
	}

	/**
	 * Tags hold mask types; style 1 squares have none, as the resume test checks.
	 */
	private static List<Object> tags() {
		return Arrays.stream(GamePlayActivity.mThumbIds).map(View::getTag).collect(Collectors.toList());
	}

	private static RelativeLayout.LayoutParams margins(int piece) {
		return (RelativeLayout.LayoutParams) GamePlayActivity.mThumbIds[piece].getLayoutParams();
	}

	/**
	 * Id of the resource the drawable was inflated from, to compare with R.drawable ids.
	 */
	private static int res(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	private static int stroke(Activity a, int id) {
		return shadowOf((GradientDrawable) a.findViewById(id).getBackground()).getStrokeColor();
	}

	/**
	 * Plain backgrounds are ColorDrawable; tinted ones carry a PorterDuffColorFilter instead.
	 */
	private static int colour(Drawable d) {
		return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : ((PorterDuffColorFilter) d.getColorFilter()).getColor();
	}

	/**
	 * Scales saturation by s and brightness by v, giving the colours the game is expected to
	 * derive from a picked colour.
	 */
	private static int hsv(int colour, float s, float v) {
		float[] h = new float[3];
		Color.colorToHSV(colour, h);
		h[1] *= s;
		h[2] *= v;
		return Color.HSVToColor(h);
	}

	/**
	 * Columns 0 to 4 are nombre, estilo, grupos, pos_grupos and tiempo; the cursor is left on the
	 * first row, which must exist.
	 */
	private static Cursor partidas(Activity a) {
		Cursor c = new DataBaseSQLiteHelper(a, "DBPuntuacion", null, 1).getReadableDatabase()
				.rawQuery("SELECT nombre, estilo, grupos, pos_grupos, tiempo FROM Partidas", null);
		assertTrue(c.moveToFirst());
		return c;
	}

	/**
	 * Style 0 with ordering on puts the pieces in the tray; style 3 with ordering off cuts them on
	 * the board and slides them off.
	 */
	@Test
	public void playCutsThePictureInTheStoredStyleAndCountIntoTrayOrScatter() throws Exception {
		set(16, 0, "num_ordenar", 1);
		GamePlayActivity game = start(GamePlayActivity.class, game(0));
		ViewGroup tray = game.findViewById(R.id.contenedorPiezas);
		assertEquals(17, tray.getChildCount()); // 16 pieces and the relleno mark
		// With 16 pieces the grid is 4: the top row gives 0, 2, 1, 3 (odd columns 2, even 1), row
		// 1 gives 8 on the left and 9 on the right with 5 and 6 by (r+j) parity inside, row 2
		// gives 4, 6, 5, 7, and the bottom row 10, 12, 11, 13.
		assertEquals(Arrays.<Object>asList(0, 2, 1, 3, 8, 5, 6, 9, 4, 6, 5, 7, 10, 12, 11, 13), tags());
		for (View p : GamePlayActivity.mThumbIds) {
			assertSame(tray, p.getParent());
			assertTrue(p.getTop() >= boardBottom(game));
		}
		int[] h = GamePlayActivity.altura2; // a tray lower than a piece, by an odd gap: still one row
		GameAnimationAndSetSlice.imageSliceSet(game, 4, h[4] - 1, game.height, game.pix);
		for (int k = 0; k < 16; k++)
			assertEquals(margins(0).topMargin + h[0] / 2, margins(k).topMargin + h[k] / 2, 1);
		// Reads the Chronometer's private mStarted flag to see that the timer runs.
		Field started = Chronometer.class.getDeclaredField("mStarted");
		started.setAccessible(true);
		assertTrue((Boolean) started.get(game.findViewById(R.id.chronometer1)));

		set(16, 3, "num_ordenar", 0);
		// Only create, so the slide animations are still attached and the pieces still sit on the
		// board.
		ActivityController<GamePlayActivity> scattered = Robolectric.buildActivity(GamePlayActivity.class, game(0)).create();
		// Style 3, 4 x 4: row 0 is 0 to 3, row 1 adds 4, row 2 shifts by two columns (2, 3, 0, 1),
		// row 3 does both (6, 7, 4, 5).
		assertEquals(Arrays.<Object>asList(0, 1, 2, 3, 4, 5, 6, 7, 2, 3, 0, 1, 6, 7, 4, 5), tags());
		int bottom = boardBottom(scattered.get());
		for (ImageView p : GamePlayActivity.mThumbIds) { // cut on the board, each sliding off it
			assertTrue(p.getAnimation() instanceof TranslateAnimation);
			assertTrue(((RelativeLayout.LayoutParams) p.getLayoutParams()).topMargin < bottom);
		}
		// After the rest of the lifecycle and a second, every piece has ended below the board.
		scattered.start().resume().visible();
		idle(1000);
		for (View p : GamePlayActivity.mThumbIds) assertTrue(p.getTop() >= bottom);
	}

	@Test
	public void backSavesTheGameAndPickingThePictureAgainResumesIt() {
		set(16, 1, "num_ajuste", 0);
		GamePlayActivity game = start(GamePlayActivity.class, game(0));
		View[] p = GamePlayActivity.mThumbIds;
		drag(p[0], GamePlayActivity.corXY[0].x + 6, GamePlayActivity.corXY[0].y + 6); // the corner anchors
		drag(p[5], 150, 150);
		drag(p[6], 228, 152); // joins piece 5
		// About 24 s have run by now (1 s from start, 1.05 s per drag, 20 s here), which the check
		// on the stored time below needs.
		idle(20000);
		back(game);
		Intent chooserIntent = next(game, ImageSelectionActivity.class);
		assertEquals(1, chooserIntent.getIntExtra("valor_scroll", 0));
		assertTrue(game.isFinishing());
		// A key made of picture name and count is set to 1 for a saved game.
		assertEquals(1, game.getSharedPreferences("puzzles_media", 0).getInt("supra_2_16", 0));
		Cursor c = partidas(game);
		assertEquals("supra_2_16", c.getString(0));
		// 16 pieces with 5 and 6 joined make 15 groups.
		assertEquals(15, c.getInt(2));
		// Each group is its ids as three-digit numbers run together, then a comma, so the group 6
		// then 5 reads 006005.
		assertEquals("000,001,002,003,004,006005,007,008,009,010,011,012,013,014,015,", c.getString(3));
		long saved = c.getLong(4);
		// The time is stored as the negative of the elapsed milliseconds.
		assertTrue(saved <= -23000);

		ImageSelectionActivity chooser = start(ImageSelectionActivity.class, chooserIntent);
		ViewGroup pictures = chooser.findViewById(R.id.contenedor_selec2);
		((ViewGroup) pictures.getChildAt(1)).getChildAt(1).performClick(); // supra_2
		Intent again = next(chooser, GamePlayActivity.class);
		// Picking a picture that has a saved game sends para_cargar 1.
		assertEquals(1, again.getIntExtra("para_cargar", 0));
		long now = SystemClock.elapsedRealtime();
		GamePlayActivity resumed = Robolectric.buildActivity(GamePlayActivity.class, again).setup().get();
		// The resumed base lies the saved time before now, so the clock shows the saved time
		// again, within 50 ms.
		assertEquals(-saved, now - ((Chronometer) resumed.findViewById(R.id.chronometer1)).getBase(), 50);
		idle(1000);
		View[] r = GamePlayActivity.mThumbIds;
		assertEquals(Arrays.asList(0), GamePlayActivity.number);
		assertEquals("[[0], [1], [2], [3], [4], [6, 5], [7], [8], [9], [10], [11], [12], [13], [14], [15]]",
				resumed.imageSliceAdjust.getGrupo().toString());
		// Piece 6 was dropped at (228, 152) but joining set it level with piece 5 and 75 px to its
		// right; piece 0 sits on its own board spot.
		int[][] placed = {{0, GamePlayActivity.corXY[0].x, GamePlayActivity.corXY[0].y}, {5, 150, 150}, {6, 225, 150}};
		for (int[] q : placed) {
			assertSame(resumed.findViewById(R.id.layoutPuzzle), r[q[0]].getParent());
			assertEquals(q[1], r[q[0]].getLeft());
			assertEquals(q[2], r[q[0]].getTop());
		}
		// A piece never moved stays in the tray.
		assertSame(resumed.findViewById(R.id.contenedorPiezas), r[1].getParent());
	}

	/**
	 * 144 pieces give ids above 99, so the saved string must keep three digits for every id.
	 */
	@Test
	public void savedGameKeyAndGroupStringKeepThreeDigitIdsAndTheSavedSettings() {
		set(144, 1, "num_ajuste", 0);
		GamePlayActivity game = start(GamePlayActivity.class, game(0));
		View[] p = GamePlayActivity.mThumbIds;
		drag(p[99], 150, 100);
		// One pixel right of piece 99's right edge and one lower, close enough to join.
		drag(p[100], 150 + p[99].getWidth() + 1, 101);
		// Copied now, while corXY holds the style 1 board, to compare after resuming under another
		// stored style.
		Point spot = new Point(GamePlayActivity.corXY[99]);
		back(game);
		Cursor c = partidas(game);
		assertEquals("supra_2_144", c.getString(0));
		assertEquals(143, c.getInt(2));
		String groups = c.getString(3);
		// The joined group shows as 100099 between 098 and 101.
		assertTrue(groups, groups.startsWith("000,001,") && groups.contains(",098,100099,101,") && groups.endsWith(",143,"));
		assertEquals(1, game.getSharedPreferences("puzzles_media", 0).getInt("supra_2_144", 0));

		set(144, 0, "num_ajuste", 0); // changed since: the saved game keeps its own style
		GamePlayActivity resumed = start(GamePlayActivity.class, game(1));
		assertNull(GamePlayActivity.mThumbIds[0].getTag()); // squares, not jigsaw masks
		assertEquals(spot, GamePlayActivity.corXY[99]); // the board is sized for the saved style
		assertTrue(resumed.imageSliceAdjust.getGrupo().contains(Arrays.asList(100, 99)));
		back(resumed);
		c = partidas(resumed);
		assertEquals(1, c.getCount()); // the resumed game's row replaces the old one
		// The estilo column keeps style 1 from the saved game.
		assertEquals(1, c.getInt(1));
		assertEquals(groups, c.getString(3));
	}

	@Test
	public void timerPausesWithTheActivityAndResumes() {
		set(16, 1, "num_ajuste", 0);
		ActivityController<GamePlayActivity> c = Robolectric.buildActivity(GamePlayActivity.class, game(0)).setup();
		idle(30000);
		long before = elapsed(c.get());
		// Start to now is 30 s of looper time, within 100 ms.
		assertEquals(30000, before, 100);
		// The 60 s spent paused and stopped must not be counted.
		c.pause().stop();
		idle(60000);
		c.restart().start().resume();
		assertEquals(before, elapsed(c.get()), 100);
		idle(5000);
		assertEquals(before + 5000, elapsed(c.get()), 100);
	}

	@Test
	public void timesShowAsMinutesSecondsOrHoursMinutesSeconds() {
		// Under an hour is mm:ss; from an hour it is h:mm:ss with unpadded hours, so 3725 s is 1 h
		// 2 min 5 s.
		String[] shown = {"00:00", "00:59", "01:15", "59:59", "1:00:00", "1:02:05"};
		int[] seconds = {0, 59, 75, 3599, 3600, 3725};
		for (int k = 0; k < seconds.length; k++) {
			assertEquals(shown[k], new GameTimer().gameTimperCounter(seconds[k]));
			// Both formatters must give the same text.
			assertEquals(shown[k], new Funcations().timePickerFormat(seconds[k]));
		}
	}

	@Test
	public void settingsPopupTogglesSoundAndHelpPictureAndShowsThePreview() {
		set(16, 1, "num_ayuda", 0);
		GamePlayActivity game = start(GamePlayActivity.class, game(0));
		// Menu on the activity opens a popup, and menu on that popup's content closes it.
		assertTrue(key(game, KeyEvent.KEYCODE_MENU));
		PopupWindow menu = popup();
		assertTrue(key(menu.getContentView(), KeyEvent.KEYCODE_MENU));
		assertFalse(menu.isShowing());

		game.findViewById(R.id.botonConfig).performClick();
		PopupWindow settings = popup();
		assertTrue(settings.isShowing());
		ImageView preview = settings.getContentView().findViewById(R.id.imgPuzzleImage);
		ViewGroup board = game.findViewById(R.id.layoutContenedor);
		// The preview bitmap is half the board's width.
		assertEquals(board.getWidth() / 2, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
		// Each tap flips num_sonido, 1 to 0 and back.
		click(settings, R.id.sonido);
		assertEquals(0, pref("num_sonido"));
		click(settings, R.id.sonido);
		assertEquals(1, pref("num_sonido"));

		// With help off the board holds no picture.
		assertEquals(0, board.getChildCount());
		click(settings, R.id.imagenFondo);
		assertEquals(1, pref("num_ayuda"));
		assertEquals(150, ((ImageView) board.getChildAt(0)).getImageAlpha()); // the faint picture
		click(settings, R.id.imagenFondo);
		assertEquals(0, pref("num_ayuda"));
		assertEquals(0, board.getChildCount());
		// Tapping the preview closes the settings popup.
		preview.performClick();
		assertFalse(settings.isShowing());
	}

	@Test
	public void backgroundColourPopupRecoloursPageBoardAndButtonAndSavesIt() {
		set(16, 1, "num_ayuda", 0);
		GamePlayActivity game = start(GamePlayActivity.class, game(0));
		game.findViewById(R.id.botonConfig).performClick();
		PopupWindow settings = popup();
		click(settings, R.id.colorFondo);
		assertFalse(settings.isShowing());
		PopupWindow colours = popup();
		ViewGroup palette = colours.getContentView().findViewById(R.id.layoutColores);
		ImageView strip = (ImageView) palette.getChildAt(palette.getChildCount() - 1);
		// The last child of the palette is the colour strip; the touch lands on the same pixel
		// that is read here.
		int pixel = ((BitmapDrawable) strip.getDrawable()).getBitmap().getPixel(10, 100);
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		// The picked colour is stored as it is.
		assertEquals(pixel, pref("num_color_fondo"));
		View page = game.findViewById(R.id.layout1), button = game.findViewById(R.id.botonConfig);
		// Page 60% saturation and half brightness, board frame 80% of both, button 80% and 30%
		// with alpha 0xdd; the banner frame keeps the raw colour.
		assertEquals(hsv(pixel, 0.6f, 0.5f), colour(page.getBackground()));
		assertEquals(hsv(pixel, 0.8f, 0.8f), stroke(game, R.id.layoutContenedor));
		assertEquals(hsv(pixel, 0.8f, 0.3f) & 0xffffff | 0xdd000000, colour(button.getBackground()));
		assertEquals(pixel, stroke(game, R.id.banerAlternativo));

		click(colours, R.id.claro);
		// The light choice stores -2 and colour position 1.
		assertEquals(-2, pref("num_color_fondo"));
		assertEquals(1, pref("posicion_color"));
		assertEquals(R.drawable.fondo_claro, res(page.getBackground()));
		assertEquals(R.drawable.degra_copa_final_claro, res(button.getBackground()));
		assertEquals(-13275996, stroke(game, R.id.layoutContenedor));

		click(colours, R.id.oscuro);
		// The dark choice stores a fixed colour and paints the page with it.
		assertEquals(-10263197, pref("num_color_fondo"));
		assertEquals(-10263197, colour(page.getBackground()));
		assertEquals(R.drawable.degra_copa_final, res(button.getBackground()));
		assertEquals(-11513520, stroke(game, R.id.banerAlternativo));

		click(colours, R.id.defecto);
		// The default choice stores 0 and goes back to the fondo_11 picture.
		assertEquals(0, pref("num_color_fondo"));
		assertEquals(R.drawable.fondo_11, res(page.getBackground()));
		assertEquals(-1256257, stroke(game, R.id.layoutContenedor));
		click(colours, R.id.imageView1);
		assertFalse(colours.isShowing());
	}

	@Test
	public void resetOpensPieceSettingsWhoseAcceptRestartsThePictureWithThem() {
		set(16, 1, "num_ajuste", 0);
		GamePlayActivity game = start(GamePlayActivity.class, game(0));
		game.findViewById(R.id.botonConfig).performClick();
		PopupWindow settings = popup();
		click(settings, R.id.reset);
		assertFalse(settings.isShowing());
		PopupWindow pieces = popup();
		TextView count = pieces.getContentView().findViewById(R.id.textView2);
		SeekBar seek = pieces.getContentView().findViewById(R.id.seekBar1);
		assertEquals("16", count.getText().toString());
		idle(0);
		View fifth = pieces.getContentView().findViewById(R.id.estilo_pieza4);
		// The fifth style button is as wide as the first, within 1 px, and ends inside its parent,
		// so all five fit.
		assertEquals(pieces.getContentView().findViewById(R.id.estilo_pieza).getWidth(), fifth.getWidth(), 1);
		assertTrue(fifth.getRight() <= ((View) fifth.getParent()).getWidth());
		seek.setProgress(17);
		// setProgress does not call onStopTrackingTouch, so it is called by hand; this popup
		// stores the count at that point.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		assertEquals("36", count.getText().toString());
		assertEquals(36, pref("num_piezas"));
		click(pieces, R.id.estilo_pieza2);
		assertEquals(2, pref("estilo_pieza"));
		click(pieces, R.id.estilo_pieza4);
		assertEquals(4, pref("estilo_pieza"));
		click(pieces, R.id.ajuste);
		assertEquals(1, pref("num_ajuste"));
		click(pieces, R.id.ordenar);
		assertEquals(0, pref("num_ordenar"));
		// Accept closes the popup and finishes the activity for a restart with the new settings.
		click(pieces, R.id.aceptar);
		assertFalse(pieces.isShowing());
		assertTrue(game.isFinishing());

		Intent restart = next(game, GamePlayActivity.class);
		assertEquals("supra_2", restart.getStringExtra("nombre_imagen"));
		assertEquals(0, restart.getIntExtra("para_cargar", 1));
		// The restart carries estilo -1 and para_cargar 0, a new game.
		assertEquals(-1, restart.getIntExtra("estilo", 0));
		// Only create, so the slide animations are still attached.
		Robolectric.buildActivity(GamePlayActivity.class, restart).create();
		assertEquals(36, GamePlayActivity.mThumbIds.length);
		// Style 4 with 36 pieces: piece 35 is the bottom right corner, type 13.
		assertEquals(13, GamePlayActivity.mThumbIds[35].getTag()); // masks, not squares
		for (View p : GamePlayActivity.mThumbIds) assertNotNull(p.getAnimation()); // order off: sliding off the board
	}

	@Test
	public void resetButtonOpensPieceSettingsAndEveryFifthRestartGoesThroughBaseActivity() {
		set(16, 1, "valor_ads", 4);
		GamePlayActivity game = start(GamePlayActivity.class, game(0));
		game.findViewById(R.id.botonConfig2).performClick();
		PopupWindow pieces = popup();
		// Back on the popup's content closes it.
		assertTrue(key(pieces.getContentView(), KeyEvent.KEYCODE_BACK));
		assertFalse(pieces.isShowing());
		game.findViewById(R.id.botonConfig2).performClick();
		click(popup(), R.id.aceptar);
		assertEquals(0, pref("valor_ads"));
		Intent base = next(game, BaseActivity.class);
		// BaseActivity passes the restart on to GamePlayActivity.
		Intent restart = next(Robolectric.buildActivity(BaseActivity.class, base).setup().get(), GamePlayActivity.class);
		assertEquals("supra_2", restart.getStringExtra("nombre_imagen"));
		assertEquals(0, restart.getIntExtra("para_cargar", 1));
	}

	@Test
	public void storedBackgroundColourShowsOnGameButtonAndChooserScreen() {
		int c = 0xff3366cc;
		// -2 is the light choice, 0 the default, and a custom colour is tried with position 0 and
		// 1.
		int[][] cases = {{-2, 0}, {0, 0}, {c, 0}, {c, 1}}; // num_color_fondo, posicion_color
		for (int[] k : cases) {
			set(16, 1, "posicion_color", k[1]);
			set(16, 1, "num_color_fondo", k[0]);
			GamePlayActivity game = start(GamePlayActivity.class, game(0));
			Drawable button = game.findViewById(R.id.botonConfig).getBackground();
			back(game);
			Activity chooser = start(ImageSelectionActivity.class, next(game, ImageSelectionActivity.class));
			Drawable list = chooser.findViewById(R.id.layout1).getBackground();
			if (k[0] == -2) {
				assertEquals(R.drawable.degra_copa_final_claro, res(button));
				assertEquals(R.drawable.fondo_claro, res(list));
			} else if (k[0] == 0) {
				assertEquals(R.drawable.degra_copa_final, res(button));
				assertEquals(-14795429, colour(list));
			} else {
				assertEquals(hsv(c, 0.8f, 0.3f) & 0xffffff | 0xdd000000, colour(button));
				assertEquals(k[1] == 0 ? hsv(c, 0.8f, 0.3f) : hsv(c, 0.8f, 0.5f), colour(list)); // else a tint on fondo_claro
			}
		}
	}
}
