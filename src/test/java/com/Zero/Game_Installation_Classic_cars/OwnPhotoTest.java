/*
 * Robolectric tests of ImageSelectionActivity's own-photo category (stored position 0), covering
 * the whole path from the picker through the popup and GamePlayActivity. chooser() opens the
 * activity on that category and drains its starts. pick() and deliver() answer the file picker
 * with a JPEG that photo() writes, and drag() and touch() play down, move and up events on the
 * popup's crop square. kept() then reads back the square the game wrote to img_001.smg in
 * ajpk-tmp. Marks live in the fotos_media preferences, the file counter in MisPreferencias, and
 * solved rows and saved games in the DBPuntuacion tables Hechos and Partidas.
 */
package com.Zero.Game_Installation_Classic_cars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.*;
import java.util.*;

/** Own photos: list, pick, turn, crop, play, and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnPhotoTest {

	@Test
	public void ownPhotoIsListedPickedTurnedCroppedAndPlayed() throws Exception {
		// A 50x50 kept photo gets a saved-game mark (its file name plus "_36") and a solved row in
		// Hechos, so its thumbnail should carry both badges.
		photo(tmpDir(), "img_007.smg", 50, 50, Color.WHITE, Color.WHITE, null);
		sp("fotos_media").edit().putInt("img_007.smg_36", 1).commit();
		db().execSQL("INSERT INTO Hechos (nombre, nombre36) VALUES ('img_007.smg', 1)");
		// Stored sideways (left red, right blue) with EXIF "turn 90": upright it is red over blue.
		File pic = photo(pictures(), "car.jpg", 200, 100, Color.RED, Color.BLUE, "6");
		ImageSelectionActivity act = chooser();
		ViewGroup list = act.findViewById(R.id.contenedor_selec2);
		// Row 0 is the add button and row 1 the kept photo; car.jpg in Pictures adds no row.
		assertEquals(2, list.getChildCount());
		Bitmap thumb = bitmap(child(list, 1, 0));
		int a = thumb.getWidth();
		// Pixels are sampled at fractions of the thumbnail width a, so the check fits any density;
		// for a 64-pixel thumbnail the saved badge is read at (48,14) and the solved badge at
		// (48,48). OR-ing 0xFF000000 forces full alpha so only the colour is compared.
		assertEquals(Color.rgb(255, 111, 0), thumb.getPixel(a * 48 / 64, a * 14 / 64) | 0xFF000000); // saved
		assertEquals(Color.rgb(46, 125, 50), thumb.getPixel(a * 48 / 64, a * 48 / 64) | 0xFF000000); // solved

		child(list, 0, 1).performClick();
		// While the picker is out, the list is hidden and the progress bar shown; the cancel test
		// checks that both come back.
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.layProgressBar).getVisibility());
		IntentForResult picker = shadowOf(act).getNextStartedActivityForResult();
		assertEquals("droidninja.filepicker.FilePickerActivity", picker.intent.getComponent().getClassName());
		// deliver() reuses picker.intent, so the result is matched to this request code.
		assertEquals(233, picker.requestCode);
		deliver(act, picker, pic);

		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		Bitmap shown = bitmap(popup.getContentView().findViewById(R.id.im_hv));
		// EXIF orientation "6" turns the stored 200x100 image into 100x200, so the popup shows it
		// taller than wide, with red on top.
		assertTrue(shown.getHeight() > shown.getWidth()); // upright -> createGalleryPhotoCrop
		assertTrue(isRed(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 8)));
		assertTrue(isBlue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 7 / 8)));
		View square = popup.getContentView().findViewById(R.id.imgTransfarant2);
		// A 1000-pixel drag down far overshoots, so the square must stop at the photo's bottom
		// edge.
		drag(square, square.getWidth() / 2, square.getHeight() / 2, 0, 1000); // to the bottom

		popup.getContentView().findViewById(R.id.button3).performClick();
		assertFalse(popup.isShowing());
		assertTrue(act.isFinishing());
		Intent game = shadowOf(act).getNextStartedActivity();
		assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(pic.getAbsolutePath(), game.getStringExtra("nombre_imagen"));
		assertEquals(-4, game.getIntExtra("estilo", 0));
		// Square top plus side equals the photo height, so the square sits flush with the bottom
		// edge.
		assertEquals(game.getIntExtra("alto", 0), game.getIntExtra("p_y", 0) + game.getIntExtra("ancho_recuadro", 0));

		Robolectric.buildActivity(GamePlayActivity.class, game).setup();
		// After setup the game's static nombre_imagen names its copy img_001.smg in ajpk-tmp, not
		// the picked path, even though img_007.smg is already there.
		assertEquals(new File(tmpDir(), "img_001.smg").getAbsolutePath(), GamePlayActivity.nombre_imagen);
		Bitmap saved = kept();
		int w = saved.getWidth(); // square, the lower (blue) half of the upright photo
		assertEquals(w, saved.getHeight());
		// Blue at both the top and the bottom eighth shows the lower half of the upright photo was
		// cropped, not the whole photo squeezed.
		assertTrue(isBlue(saved.getPixel(w / 2, w / 8)) && isBlue(saved.getPixel(w / 2, w * 7 / 8)));
		assertEquals(2, sp("MisPreferencias").getInt("num_nombre", 0));
	}

	@Test
	public void deleteAsksThenRemovesFileMarksAndSavedGames() throws Exception {
		File gone = photo(tmpDir(), "img_001.smg", 40, 40, Color.RED, Color.RED, null);
		File other = photo(tmpDir(), "img_002.smg", 40, 40, Color.BLUE, Color.BLUE, null);
		// Marks and saved games exist for img_001 at several piece counts (marks 36 and 256, games
		// 36 and 16), plus one of each for img_002, so the delete must clear every entry of one
		// photo and keep the other's.
		sp("fotos_media").edit().putInt("img_001.smg_36", 1).putInt("img_001.smg_256", 1)
				.putInt("img_002.smg_36", 1).commit();
		for (String n : new String[] {"img_001.smg_36", "img_001.smg_16", "img_002.smg_36"})
			db().execSQL("INSERT INTO Partidas (nombre, tiempo) VALUES (?, 5)", new Object[] {n});
		ImageSelectionActivity act = chooser();
		ViewGroup list = act.findViewById(R.id.contenedor_selec2);
		assertEquals(3, list.getChildCount());
		// The row index follows File.listFiles order, plus one for the add button in row 0.
		int row = Arrays.asList(tmpDir().listFiles()).indexOf(gone) + 1; // the app lists in this order

		// Child 2 of a photo row is its delete control, which asks first.
		child(list, row, 2).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete this photo?", shadowOf(ask).getMessage().toString());
		assertEquals("No", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Answering No must leave the file in place.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(gone.exists());

		child(list, row, 2).performClick();
		ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Yes", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(gone.exists());
		assertTrue(other.exists());
		SharedPreferences marks = sp("fotos_media");
		assertFalse(marks.contains("img_001.smg_36") || marks.contains("img_001.smg_256"));
		assertTrue(marks.contains("img_002.smg_36"));
		// LIKE 'img_001%' matches that photo's saved games at every piece count.
		assertEquals(0, DatabaseUtils.queryNumEntries(db(), "Partidas", "nombre LIKE 'img_001%'"));
		assertEquals(1, DatabaseUtils.queryNumEntries(db(), "Partidas", "nombre = 'img_002.smg_36'"));
		assertEquals(2, list.getChildCount());
		// The remaining row 1 must now be the blue photo.
		assertTrue(isBlue(bitmap(child(list, 1, 0)).getPixel(5, 5)));
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void keptPhotoPlaysByATouchOnItsThumbnailAndDeleteStaysOnTop() throws Exception {
		File kept = photo(tmpDir(), "img_001.smg", 40, 40, Color.RED, Color.RED, null);
		sp("fotos_media").edit().putInt("img_001.smg_36", 1).commit();
		ImageSelectionActivity act = chooser();
		View row = ((ViewGroup) act.findViewById(R.id.contenedor_selec2)).getChildAt(1);
		// The touch goes through the decor view, so hit-testing picks the receiver, and the delete
		// control (child 2) must get it rather than the thumbnail under it.
		tapWindow(act, ((ViewGroup) row).getChildAt(2));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		tapWindow(act, ((ViewGroup) row).getChildAt(0));
		Intent game = shadowOf(act).getNextStartedActivity();
		assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(kept.getAbsolutePath(), game.getStringExtra("nombre_imagen"));
		// para_cargar 1 follows from the img_001.smg_36 mark set above.
		assertEquals(1, game.getIntExtra("para_cargar", 0)); // its saved mark is set: resume
	}

	@Test
	public void popupFollowsPhotoShapeAndOutsideTapCancels() throws Exception {
		ImageSelectionActivity act = chooser();
		int screen = act.getResources().getDisplayMetrics().widthPixels;
		pick(act, wide());
		PopupWindow popup = popup();
		View hv = popup.getContentView().findViewById(R.id.im_hv);
		// For the 300x100 photo the view is screen wide and a third as tall. The square starts
		// centred, so its left edge is (width - height) / 2; on a 1080-pixel screen the height is
		// 360 and the left edge 360.
		assertEquals(screen, hv.getWidth()); // createGalleryImage: full screen width
		assertEquals(screen * 100 / 300, hv.getHeight());
		assertEquals((hv.getWidth() - hv.getHeight()) / 2, popup.getContentView().findViewById(R.id.imgTransfarant2).getLeft());

		// ACTION_OUTSIDE on the popup's root stands for a tap outside it, which must dismiss it
		// and restore the lists.
		popup.getContentView().getRootView().dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		idle();
		assertFalse(popup.isShowing());
		for (int id : new int[] {R.id.contenedor_selec1, R.id.contenedor_selec2})
			assertEquals(View.VISIBLE, act.findViewById(id).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.layProgressBar).getVisibility());
		assertNull(shadowOf(act).getNextStartedActivity());
		// Nothing is copied to ajpk-tmp when the crop is cancelled.
		assertEquals(0, tmpDir().list().length);
	}

	@Test
	public void wholePictureChoicePlaysTheWholePhoto() throws Exception {
		ImageSelectionActivity act = chooser();
		pick(act, wide());
		View content = popup().getContentView();
		View sq = content.findViewById(R.id.imgTransfarant2);
		// The square is pushed onto the red end, yet button2 picks the whole picture, so the kept
		// image still shows red left and blue right, and estilo is -3 rather than -4.
		drag(sq, sq.getWidth() / 2, sq.getHeight() / 2, -1000, 0); // square over the red end only
		content.findViewById(R.id.button2).performClick();
		assertEquals(View.VISIBLE, content.findViewById(R.id.layout_cuadrado).getVisibility());
		content.findViewById(R.id.button3).performClick();
		Intent game = shadowOf(act).getNextStartedActivity();
		assertEquals(-3, game.getIntExtra("estilo", 0));
		Robolectric.buildActivity(GamePlayActivity.class, game).setup();
		Bitmap saved = kept();
		int w = saved.getWidth();
		assertTrue(isRed(saved.getPixel(w / 8, w / 2)) && isBlue(saved.getPixel(w * 7 / 8, w / 2)));
	}

	@Test
	public void cropSquareCannotLeaveThePhoto() throws Exception {
		ImageSelectionActivity act = chooser();
		// The smallest square side allowed is 30% of the screen width in pixels.
		int min = act.getResources().getDisplayMetrics().widthPixels * 30 / 100;
		// Upright photo (createGalleryPhotoCrop, dragImageTop): move, shrink, grow, shrink past min.
		pick(act, photo(pictures(), "tall.jpg", 100, 200, Color.RED, Color.BLUE, null));
		View content = popup().getContentView();
		View hv = content.findViewById(R.id.im_hv), sq = content.findViewById(R.id.imgTransfarant2);
		// The upright photo's square starts as wide as the photo; low is the largest top margin
		// that still fits it.
		int side = hv.getWidth(), low = hv.getHeight() - side;
		drag(sq, side / 2, side / 2, -1000, -1000);
		assertInside(sq, hv, 0, 0, side);
		drag(sq, side / 2, side / 2, 1000, 1000);
		assertInside(sq, hv, 0, low, side);
		// Grabbing 5 pixels below the top edge works the top handle. Dragging it 20 down shrinks
		// the side by 40 and moves the left edge in by 20, while the bottom stays at low + side.
		drag(sq, side / 2, 5, 0, 20); // top handle down: 20 off each side
		assertInside(sq, hv, 20, low + 20, side - 40);
		// Pulling the handle far up grows the square back, but only to the photo's width.
		drag(sq, sq.getWidth() / 2, 5, 0, -1000); // top handle far up
		assertInside(sq, hv, 0, low, side);
		drag(sq, side / 2, 5, 0, 1000);
		// With -1 the position is left unchecked; the side must stop at min however far the handle
		// goes.
		assertInside(sq, hv, -1, -1, min);

		// Wide photo (createGalleryImage, dragImagePotation): move and the left handle.
		act = chooser();
		pick(act, wide());
		content = popup().getContentView();
		hv = content.findViewById(R.id.im_hv);
		sq = content.findViewById(R.id.imgTransfarant2);
		side = hv.getHeight();
		drag(sq, side / 2, side / 2, 1000, 1000);
		// On the wide photo the side equals the photo height, so a move right stops at width -
		// side.
		assertInside(sq, hv, hv.getWidth() - side, 0, side);
		drag(sq, side / 2, side / 2, -1000, -1000);
		assertInside(sq, hv, 0, 0, side);
		// x = 3 grabs the left handle; a far drag out leaves the side capped at the photo height.
		drag(sq, 3, side / 2, -1000, 0); // left handle far out
		assertInside(sq, hv, -1, 0, side);

		// GamePlayActivity shrinks a square overhanging the photo (estilo -4) on both axes:
		// 214+120 of 320 across, 10+120 of 106 down; what is left lies in the blue half.
		ImageSelectionActivity.GameStartIntent(act, -4, 214, 10, 320, 106, 120);
		// With these numbers the square overhangs by 14 across (334 > 320) and by 24 down (130 >
		// 106). Corner samples are both blue, since the left edge 214 lies right of the middle at
		// 160.
		Robolectric.buildActivity(GamePlayActivity.class, shadowOf(act).getNextStartedActivity()).setup();
		Bitmap saved = kept();
		int w = saved.getWidth();
		assertTrue(isBlue(saved.getPixel(2, 2)) && isBlue(saved.getPixel(w - 3, w - 3)));
	}

	@Test
	public void cancelledPickerRestoresTheListsAndChangesNothingElse() throws Exception {
		photo(tmpDir(), "img_001.smg", 40, 40, Color.RED, Color.RED, null);
		ImageSelectionActivity act = chooser();
		ViewGroup list = act.findViewById(R.id.contenedor_selec2);
		child(list, 0, 1).performClick();
		IntentForResult picker = shadowOf(act).getNextStartedActivityForResult();
		// Pops the duplicate plain start that Robolectric also records for the picker.
		shadowOf(act).getNextStartedActivity();
		// A cancel arrives with no data at all.
		shadowOf(act).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		idle();
		assertNull(popup());
		assertEquals(View.GONE, act.findViewById(R.id.layProgressBar).getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.contenedor_selec1).getVisibility());
		assertNull(shadowOf(act).getNextStartedActivity());
		assertFalse(act.isFinishing());
		assertEquals(2, list.getChildCount());
		// No copy is made and num_nombre is never written.
		assertEquals(Arrays.asList("img_001.smg"), Arrays.asList(tmpDir().list()));
		assertFalse(sp("MisPreferencias").contains("num_nombre"));
	}

	/** The crop square's place (-1: any) and side, inside the shown photo, showing that part. */
	private static void assertInside(View sq, View photo, int left, int top, int side) {
		// The margins are the square's place within the shown photo view.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sq.getLayoutParams();
		if (left >= 0) assertEquals(left, lp.leftMargin);
		if (top >= 0) assertEquals(top, lp.topMargin);
		assertEquals(side, lp.width);
		assertEquals(side, lp.height);
		assertTrue(lp.leftMargin >= 0 && lp.leftMargin + side <= photo.getWidth());
		assertTrue(lp.topMargin >= 0 && lp.topMargin + side <= photo.getHeight());
		// The square's own bitmap must match its side, showing it was redrawn from that part of
		// the photo.
		assertEquals(side, bitmap(sq).getWidth());
	}

	/** A JPEG, left and right halves coloured, with an EXIF orientation if given. */
	private static File photo(File dir, String name, int w, int h, int left, int right, String orientation)
			throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(left);
		// The clip limits the second fill to the right half; for w = 50 that is x from 25.
		c.clipRect(w / 2, 0, w, h);
		c.drawColor(right);
		dir.mkdirs();
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			// JPEG at quality 95 shifts colours slightly, which is why isRed and isBlue use
			// thresholds.
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		if (orientation != null) {
			ExifInterface exif = new ExifInterface(f.getAbsolutePath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
			// saveAttributes rewrites the file with the new orientation tag.
			exif.saveAttributes();
		}
		return f;
	}

	private static ImageSelectionActivity chooser() {
		// Position 0 opens the own-photo category; it is stored before the activity reads it.
		sp("MisPreferencias").edit().putInt("posicion", 0).commit();
		ImageSelectionActivity a = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
		idle();
		while (shadowOf(a).getNextStartedActivity() != null) ; // the storage permission request
		return a;
	}

	/** Taps the add button and answers the picker with the photo. */
	private static void pick(ImageSelectionActivity act, File pic) {
		child(act.findViewById(R.id.contenedor_selec2), 0, 1).performClick();
		deliver(act, shadowOf(act).getNextStartedActivityForResult(), pic);
	}

	private static void deliver(Activity act, IntentForResult picker, File pic) {
		// startActivityForResult is recorded in both shadow lists; popping this one keeps later
		// game-start checks from seeing the picker.
		shadowOf(act).getNextStartedActivity(); // the same start, also listed here
		ArrayList<String> paths = new ArrayList<>(Arrays.asList(pic.getAbsolutePath()));
		shadowOf(act).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
		idle();
	}

	private static void drag(View v, float x, float y, float dx, float dy) {
		// One move straight to the end point; idling after each event lets posted work run before
		// the next.
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** A touch (down, still, up) on the middle of the view, dispatched to the activity's window. */
	private static void tapWindow(Activity act, View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Zero offsets make a tap at the view's centre in window coordinates.
		drag(act.getWindow().getDecorView(), at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2, 0, 0);
	}

	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		idle();
	}

	private static View child(View list, int row, int i) {
		return ((ViewGroup) ((ViewGroup) list).getChildAt(row)).getChildAt(i);
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static Bitmap bitmap(View v) {
		return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
	}

	private static boolean isRed(int c) {
		// Loose bounds tolerate JPEG loss around the pure colours.
		return Color.red(c) > 180 && Color.blue(c) < 80;
	}

	private static boolean isBlue(int c) {
		return Color.blue(c) > 180 && Color.red(c) < 80;
	}

	private static File wide() throws Exception {
		return photo(pictures(), "wide.jpg", 300, 100, Color.RED, Color.BLUE, null);
	}

	/** The photo as the game keeps it. */
	private static Bitmap kept() throws IOException {
		try (InputStream in = new FileInputStream(new File(tmpDir(), "img_001.smg"))) {
			return BitmapFactory.decodeStream(in);
		}
	}

	private static File tmpDir() {
		return new File(Environment.getExternalStorageDirectory(), "ajpk-tmp");
	}

	private static File pictures() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	}

	private static SQLiteDatabase db() {
		// Opens the score database by the same name and version the app uses, so inserts here are
		// read by the activity.
		return new DataBaseSQLiteHelper(RuntimeEnvironment.getApplication(), "DBPuntuacion", null, 1)
				.getWritableDatabase();
	}

	private static SharedPreferences sp(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
