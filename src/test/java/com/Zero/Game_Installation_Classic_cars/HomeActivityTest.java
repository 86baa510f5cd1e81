/*
 * Tests HomeActivity, reached through the package's launcher intent with MyApplication as the
 * application. Preferences are read from "MisPreferencias" with -1 for a key never written.
 * openPopup taps a home view, runs the main looper so the popup shows, and returns its content;
 * drawables are compared by the resource id a shadow records.
 */
package com.Zero.Game_Installation_Classic_cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The home screen, its two settings popups, and policy, share and rate. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * The package name the share text and store links must carry.
	 */
	private static final String PKG = "com.Zero.Game_Installation_Classic_cars";
	private Application app;
	private HomeActivity home;

	@Before
	public void launch() {
		app = RuntimeEnvironment.getApplication();
		// Checks the manifest's launcher activity is HomeActivity before starting it.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no MAIN/LAUNCHER activity", launcher);
		assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
		home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences("MisPreferencias", 0);
	}

	private void store(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	private int stored(String key) {
		return prefs().getInt(key, -1);
	}

	/** Taps a home view and returns the popup it opened. */
	private View openPopup(int homeViewId) {
		home.findViewById(homeViewId).performClick();
		// Runs what the click posted, so the popup is showing.
		ShadowLooper.idleMainLooper();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	private static int resIdOf(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private static int backgroundOf(View button) {
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	/**
	 * Style pictures indexed by style number.
	 */
	private static final int[] STYLES = {R.drawable.estilo0, R.drawable.estilo1, R.drawable.estilo2,
			R.drawable.estilo3, R.drawable.estilo4};

	@Test
	public void launcherOpensHomeThroughMyApplicationAndStartOpensChooser() {
		assertTrue(app instanceof MyApplication);
		// Reads the Application's private list of lifecycle callbacks to find the AppOpenManager
		// that MyApplication created.
		List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
		assertTrue("AppOpenManager not registered",
				callbacks.stream().anyMatch(c -> c instanceof AppOpenManager));
		for (int id : new int[] {R.id.imgStart, R.id.imgSetting, R.id.imgDeficult, R.id.imgPolicy,
				R.id.imgShare, R.id.imgRateUs, R.id.adView}) {
			// isShown needs the view and all its ancestors visible.
			assertTrue(app.getResources().getResourceEntryName(id), home.findViewById(id).isShown());
		}
		home.findViewById(R.id.imgStart).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ImageSelectionActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void settingsPopupShowsStyleCyclesItAndSavesToggles() {
		store("estilo_pieza", 2);
		View popup = openPopup(R.id.imgSetting);
		View style = popup.findViewById(R.id.estilo_pieza);
		assertEquals(R.drawable.estilo2, resIdOf(style));
		// Starting from 2, each tap moves to the next style and wraps from 4 to 0.
		for (int expected : new int[] {3, 4, 0, 1, 2}) {
			style.performClick();
			assertEquals(expected, stored("estilo_pieza"));
			assertEquals(STYLES[expected], resIdOf(style));
		}
		assertEquals(R.drawable.round_button, backgroundOf(popup.findViewById(R.id.ordenar))); // unset: 1, on
		// ajuste turns on and ordenar off, from their unset states.
		popup.findViewById(R.id.ajuste).performClick();
		popup.findViewById(R.id.ordenar).performClick();
		assertEquals(R.drawable.white_button, backgroundOf(popup.findViewById(R.id.ordenar)));
		popup.findViewById(R.id.sonido).performClick();
		assertEquals(1, stored("num_ajuste"));
		assertEquals(0, stored("num_ordenar"));
		assertEquals(0, stored("num_sonido"));
		popup.findViewById(R.id.sonido).performClick();
		assertEquals(1, stored("num_sonido"));

		((SeekBar) popup.findViewById(R.id.seekBar1)).setProgress(25);
		// Progress 25 falls in the 64 band.
		assertEquals("64", ((TextView) popup.findViewById(R.id.textView2)).getText().toString());
		// The count is written only when the popup is dismissed.
		assertEquals("count saved before dismiss", -1, stored("num_piezas"));
		popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
		assertEquals(64, stored("num_piezas"));
		// A popup opened again shows ordering off, as stored.
		assertEquals(R.drawable.white_button, backgroundOf(openPopup(R.id.imgSetting).findViewById(R.id.ordenar)));
	}

	@Test
	public void difficultyPopupHighlightsAndSavesStyleAndOkaySavesCount() {
		View popup = openPopup(R.id.imgDeficult);
		ImageView fifth = popup.findViewById(R.id.estilo_pieza4);
		assertEquals(popup.findViewById(R.id.estilo_pieza).getWidth(), fifth.getWidth(), 1); // whole, not squeezed
		assertTrue(fifth.getRight() <= ((View) fifth.getParent()).getWidth());
		fifth.performClick();
		assertEquals(4, stored("estilo_pieza"));
		assertEquals(R.drawable.estilo4, resIdOf(fifth));
		int yellow = ContextCompat.getColor(home, R.color.yellow);
		int white = ContextCompat.getColor(home, R.color.white);
		// The chosen style is multiplied by yellow; the others stay white.
		assertEquals(new PorterDuffColorFilter(yellow, PorterDuff.Mode.MULTIPLY), fifth.getColorFilter());
		assertEquals(new PorterDuffColorFilter(white, PorterDuff.Mode.MULTIPLY),
				((ImageView) popup.findViewById(R.id.estilo_pieza)).getColorFilter());

		((SeekBar) popup.findViewById(R.id.seekBar1)).setProgress(45);
		// Okay closes the popup and saves 144 for progress 45.
		popup.findViewById(R.id.btnOkay).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
		assertEquals(144, stored("num_piezas"));
	}

	@Test
	public void policyToastShareChooserAndRateMarketLink() {
		home.findViewById(R.id.imgPolicy).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Privacy Policy"));

		home.findViewById(R.id.imgShare).performClick();
		// Share opens a chooser around a plain text ACTION_SEND.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(home.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=" + PKG));

		home.findViewById(R.id.imgRateUs).performClick();
		Intent rate = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rate first tries the store app's market scheme.
		assertEquals(Uri.parse("market://details?id=" + PKG), rate.getData());
	}

	@Test
	public void rateFallsBackToWebStoreWhenNoMarketApp() {
		Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + PKG);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "com.example.browser.Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		// Only the web link resolves, and checkActivities makes starting an unresolved intent
		// throw, so the market intent fails and the web one is started.
		shadowOf(app).checkActivities(true);

		home.findViewById(R.id.imgRateUs).performClick();
		Intent rate = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(web, rate.getData());
		// The failed market intent does not count as a started activity.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void seekBarBandsGiveSquareCountsSavedOnDismiss() {
		// progress -> count; each differs from the one before so the dismiss writes it
		int[][] cases = {{9, 16}, {10, 36}, {29, 64}, {30, 100}, {42, 144}, {59, 196}, {60, 256},
				{0, 16}, {70, 256}};
		// With no count stored the popup shows 36.
		int before = 36;
		for (int[] c : cases) {
			View popup = openPopup(R.id.imgSetting);
			assertEquals(String.valueOf(before), ((TextView) popup.findViewById(R.id.textView2)).getText().toString());
			((SeekBar) popup.findViewById(R.id.seekBar1)).setProgress(c[0]);
			// The back image closes the popup, which writes the count.
			popup.findViewById(R.id.imgBack).performClick();
			ShadowLooper.idleMainLooper();
			// Bands: 0 to 9 give 16, 10 gives 36, 29 gives 64, 30 gives 100, 42 gives 144, 59
			// gives 196, and 60 or more 256.
			assertEquals("progress " + c[0], c[1], stored("num_piezas"));
			before = c[1];
		}
	}
}
