package com.Zero.Game_Installation_Classic_cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The picture chooser ImageSelectionActivity: lists, starting a game, the drawer menu and ads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSelectionActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void resetStatics() {
		ConstantData.adsCount = 0; // process-wide ad gate, starts at 0 in a fresh app
	}

	// ---------------------------------------------------------------- helpers

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The chooser as HomeActivity's Start (or a game's back, with valor_scroll) opens it. */
	private ImageSelectionActivity chooser(int valorScroll) {
		Intent intent = new Intent(app, ImageSelectionActivity.class);
		if (valorScroll != 0) intent.putExtra("valor_scroll", valorScroll);
		ImageSelectionActivity a = Robolectric.buildActivity(ImageSelectionActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static ViewGroup list(Activity a) {
		return a.findViewById(R.id.contenedor_selec2);
	}

	private static View category(Activity a, int n) {
		return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.contenedor_selec1)).getChildAt(n)).getChildAt(1);
	}

	private static View picture(Activity a, int n) {
		return ((ViewGroup) list(a).getChildAt(n - 1)).getChildAt(1);
	}

	private static Bitmap thumb(Activity a, int n) {
		ImageView iv = (ImageView) ((ViewGroup) list(a).getChildAt(n - 1)).getChildAt(0);
		return ((BitmapDrawable) iv.getDrawable()).getBitmap();
	}

	/** True when every opaque pixel of the mark (scaled to the thumbnail) is seen in the thumbnail. */
	private boolean shows(Bitmap thumb, int markRes) {
		Bitmap mark = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(app.getResources(), markRes),
				thumb.getWidth(), thumb.getHeight(), true);
		int opaque = 0;
		for (int x = 0; x < mark.getWidth(); x++)
			for (int y = 0; y < mark.getHeight(); y++) {
				int p = mark.getPixel(x, y);
				if (Color.alpha(p) != 255) continue;
				opaque++;
				if (thumb.getPixel(x, y) != p) return false;
			}
		return opaque > 0;
	}

	/** A fresh chooser (on the stored category), a tap on picture n: the intent it starts. */
	private Intent tapPicture(int n) {
		ImageSelectionActivity a = chooser(0);
		picture(a, n).performClick();
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	private PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void idleMs(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** nissan_3 solved at 36 pieces (written as a win writes it), nissan_5 with a saved game at 36. */
	private void solvedAndSaved() {
		new DataBaseHelper(app).selectImageGalleryOrAppl("nissan_3", -1, 0, 1, "36", 5000);
		prefs("puzzles_media").edit().putInt("nissan_5_36", 1).commit();
	}

	// ---------------------------------------------------------------- lists

	@Test
	public void categoryListsItsPicturesWithMarksIsKeptAndBackCloses() {
		solvedAndSaved();
		ImageSelectionActivity a = chooser(0);
		ViewGroup cats = a.findViewById(R.id.contenedor_selec1);
		assertEquals(10, cats.getChildCount());
		for (int i = 0; i < 10; i++) assertEquals(i, category(a, i).getId());
		assertEquals(15, list(a).getChildCount()); // default category 1 (supra)

		category(a, 4).performClick();
		assertEquals(4, prefs("MisPreferencias").getInt("posicion", -1));
		assertEquals(15, list(a).getChildCount());
		assertTrue(shows(thumb(a, 3), R.drawable.check_on));
		assertFalse(shows(thumb(a, 3), R.drawable.no_resuelto));
		assertTrue(shows(thumb(a, 5), R.drawable.no_resuelto));
		assertFalse(shows(thumb(a, 5), R.drawable.check_on));
		assertFalse(shows(thumb(a, 1), R.drawable.check_on));
		assertFalse(shows(thumb(a, 1), R.drawable.no_resuelto));

		// The harmless mistake: a tap on the category already selected does not rebuild the list.
		View first = list(a).getChildAt(0);
		category(a, 4).performClick();
		assertSame(first, list(a).getChildAt(0));

		// The category is kept: the next chooser opens on nissan with the same marks.
		ImageSelectionActivity again = chooser(0);
		assertTrue(shows(thumb(again, 3), R.drawable.check_on));

		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
	}

	@Test
	public void returningFromGameScrollsBackToTheTappedSpot() {
		ImageSelectionActivity a = chooser(0);
		ScrollView scroll = a.findViewById(R.id.scrollView2);
		scroll.scrollTo(0, 300);
		assertEquals(300, scroll.getScrollY());
		picture(a, 4).performClick();
		assertEquals(300, prefs("MisPreferencias").getInt("posicion_frame", -1));

		// A game's back sends valor_scroll=1: the rebuilt list scrolls back after its 100 ms delay.
		ImageSelectionActivity back = chooser(1);
		idleMs(100);
		assertEquals(300, ((ScrollView) back.findViewById(R.id.scrollView2)).getScrollY());

		// A plain open (from Home) starts at the top.
		ImageSelectionActivity plain = chooser(0);
		idleMs(100);
		assertEquals(0, ((ScrollView) plain.findViewById(R.id.scrollView2)).getScrollY());
	}

	// ---------------------------------------------------------------- starting a game

	@Test
	public void pictureTapStartsTheGameWithItsNameAndSavedGame() {
		solvedAndSaved();
		prefs("MisPreferencias").edit().putInt("posicion", 4).commit();
		Intent game = tapPicture(5);
		assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("nissan_5", game.getStringExtra("nombre_imagen"));
		assertEquals(1, game.getIntExtra("para_cargar", 0));
	}

	@Test
	public void everyFifthTapGoesThroughBaseActivityWhichHandsOn() {
		solvedAndSaved();
		prefs("MisPreferencias").edit().putInt("posicion", 4).commit();
		SharedPreferences p = prefs("MisPreferencias");
		for (int k = 1; k <= 4; k++) {
			Intent game = tapPicture(3);
			assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
			assertEquals("nissan_3", game.getStringExtra("nombre_imagen"));
			assertFalse(game.hasExtra("para_cargar")); // no saved game for nissan_3
			assertEquals(k, p.getInt("valor_ads", -1));
		}
		Intent viaBase = tapPicture(5);
		assertEquals(BaseActivity.class.getName(), viaBase.getComponent().getClassName());
		assertEquals(0, p.getInt("valor_ads", -1));
		assertEquals(36, viaBase.getIntExtra("num_piezas", 0));

		BaseActivity base = Robolectric.buildActivity(BaseActivity.class, viaBase).create().get();
		Intent game = shadowOf(base).getNextStartedActivity();
		assertTrue(base.isFinishing());
		assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("nissan_5", game.getStringExtra("nombre_imagen"));
		assertEquals(1, game.getIntExtra("para_cargar", 0));
		assertEquals(36, game.getIntExtra("num_piezas", 0));

		// The counter starts again: the next tap goes straight to the game.
		assertEquals(GamePlayActivity.class.getName(), tapPicture(1).getComponent().getClassName());
		assertEquals(1, p.getInt("valor_ads", -1));
	}

	// ---------------------------------------------------------------- drawer menu

	@Test
	public void drawerOpensByButtonAndMenuKeyAndSlidesShut() {
		ImageSelectionActivity a = chooser(0);
		ViewGroup menuBox = a.findViewById(R.id.layoutBoton_menu);
		menuBox.getChildAt(0).performClick();
		PopupWindow drawer = latestPopup();
		assertTrue(drawer.isShowing());
		ViewGroup menu = drawer.getContentView().findViewById(R.id.layoutMenu);
		assertEquals(5, menu.getChildCount());

		menu.findViewById(0).performClick(); // back: closes after its 500 ms slide
		assertTrue(drawer.isShowing());
		idleMs(500);
		assertFalse(drawer.isShowing());

		a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		PopupWindow byKey = latestPopup();
		assertNotSame(drawer, byKey);
		assertTrue(byKey.isShowing());
		View content = byKey.getContentView();
		shadowOf(Looper.getMainLooper()).idle(); // the popup window is laid out
		assertTrue(content.requestFocus()); // the focusable popup's content holds the focus
		content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idleMs(500);
		assertFalse(byKey.isShowing());
	}

	@Test
	public void drawerSettingsNewPieceCountRebuildsTheList() {
		solvedAndSaved();
		prefs("MisPreferencias").edit().putInt("posicion", 4).putInt("estilo_pieza", 3).commit();
		ImageSelectionActivity a = chooser(0);
		assertTrue(shows(thumb(a, 3), R.drawable.check_on));
		a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		((ViewGroup) latestPopup().getContentView().findViewById(R.id.layoutMenu)).findViewById(1).performClick();

		// It opens on the stored style; dismissed without a change, the list stays as it is.
		PopupWindow settings = latestPopup();
		ImageView style = settings.getContentView().findViewById(R.id.estilo_pieza);
		assertEquals(R.drawable.estilo3, shadowOf(style.getDrawable()).getCreatedFromResId());
		View first = list(a).getChildAt(0);
		settings.getContentView().findViewById(R.id.imgBack).performClick();
		assertFalse(settings.isShowing());
		assertSame(first, list(a).getChildAt(0));

		((ViewGroup) a.findViewById(R.id.layoutBoton_menu)).getChildAt(0).performClick();
		((ViewGroup) latestPopup().getContentView().findViewById(R.id.layoutMenu)).findViewById(1).performClick();
		settings = latestPopup();
		((SeekBar) settings.getContentView().findViewById(R.id.seekBar1)).setProgress(47);
		settings.getContentView().findViewById(R.id.imgBack).performClick();
		assertEquals(144, prefs("MisPreferencias").getInt("num_piezas", 0));
		assertNotSame(first, list(a).getChildAt(0));
		assertEquals(15, list(a).getChildCount());
		// nissan_3 is solved at 36 pieces only, so the rebuilt list for 144 has no mark on it.
		assertFalse(shows(thumb(a, 3), R.drawable.check_on));
	}

	@Test
	public void drawerTrophyShowsStatsAndRateOpensTheStore() {
		ImageSelectionActivity a = chooser(0);
		a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		ViewGroup menu = latestPopup().getContentView().findViewById(R.id.layoutMenu);

		menu.findViewById(2).performClick();
		PopupWindow stats = latestPopup();
		assertTrue(stats.isShowing());
		assertNotNull(stats.getContentView().findViewById(R.id.layoutTextos));

		shadowOf(a).clearNextStartedActivities();
		menu.findViewById(3).performClick(); // the games icon only nudges
		assertNull(shadowOf(a).getNextStartedActivity());
		menu.findViewById(4).performClick();
		Intent rate = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
	}

	// ---------------------------------------------------------------- ads

	@Test
	public void withNoFillInterstitialAnAdTapStillStartsTheGame() {
		// Two taps raise the shared ad count above its limit of 1; the third tries the interstitial.
		tapPicture(1);
		tapPicture(2);
		assertTrue(ConstantData.adsCount > ConstantData.adsCountLimit);
		Intent game = tapPicture(3);
		assertEquals(0, ConstantData.adsCount);
		assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("supra_3", game.getStringExtra("nombre_imagen"));
	}
}
