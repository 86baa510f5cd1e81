package com.Zero.Game_Installation_Classic_cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/**
 * The picture is cut in every style so the pieces tile the board and give back the
 * picture, and a piece dropped near a neighbour on the board snaps to it and joins its group.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieceGeometryTest {

	/** Opens supra_1 the way the chooser does, with the style and count stored by the settings. */
	private static ActivityController<GamePlayActivity> start(int style, int pieces) {
		RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", 0).edit()
				.putInt("estilo_pieza", style).putInt("num_piezas", pieces).putInt("num_ordenar", 1).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePlayActivity.class)
				.putExtra("nombre_imagen", "supra_1");
		return Robolectric.buildActivity(GamePlayActivity.class, intent).setup();
	}

	@Test
	public void everyStyleCutsPiecesThatTileTheBoardAndGiveBackThePicture() {
		for (int pieces : new int[] {16, 256}) {
			for (int style = 0; style <= 4; style++) {
				ActivityController<GamePlayActivity> game = start(style, pieces);
				String at = "style " + style + ", " + pieces + " pieces";
				RelativeLayout.LayoutParams board = (RelativeLayout.LayoutParams)
						game.get().findViewById(R.id.layoutContenedor).getLayoutParams();
				int w = board.width, h = board.height;
				assertTrue(at + ": board " + w + "x" + h, w > 200 && h == w);
				Bitmap scaled = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
						game.get().getResources(), R.drawable.supra_1), w, h, true);
				int[] picture = new int[w * h];
				scaled.getPixels(picture, 0, w, 0, 0, w, h);
				boolean[] covered = new boolean[w * h];
				assertEquals(at, pieces, GamePlayActivity.mThumbIds.length);
				for (int i = 0; i < pieces; i++) {
					Bitmap piece = ((BitmapDrawable) GamePlayActivity.mThumbIds[i].getDrawable()).getBitmap();
					int pw = piece.getWidth(), ph = piece.getHeight();
					int x0 = GamePlayActivity.corXY[i].x - board.leftMargin, y0 = GamePlayActivity.corXY[i].y - board.topMargin;
					assertTrue(at + ": piece " + i + " at " + x0 + "," + y0 + " size " + pw + "x" + ph + " leaves the picture",
							x0 >= 0 && y0 >= 0 && x0 + pw <= w && y0 + ph <= h);
					int[] pixels = new int[pw * ph];
					piece.getPixels(pixels, 0, pw, 0, 0, pw, ph);
					// The squares carry a frame (cuadrado_relieve) over their edge: compare inside it.
					int edge = style == 1 ? 4 : 0, compared = 0;
					for (int y = 0; y < ph; y++) {
						for (int x = 0; x < pw; x++) {
							int p = pixels[y * pw + x], q = (y0 + y) * w + x0 + x;
							covered[q] = true;
							if (p >>> 24 != 0xff || x < edge || y < edge || x >= pw - edge || y >= ph - edge) continue;
							compared++;
							if (differs(p, picture[q]))
								throw new AssertionError(at + ": piece " + i + " pixel " + x + "," + y
										+ String.format(" is %08x, picture has %08x", p, picture[q]));
						}
					}
					assertTrue(at + ": piece " + i + " is mostly transparent", compared * 2 > (pw - 2 * edge) * (ph - 2 * edge));
				}
				int gaps = 0;
				for (int y = 0; y < h; y++)
					for (int x = 0; x < w; x++)
						if (!covered[y * w + x]) gaps++;
				assertEquals(at + ": board pixels no piece covers", 0, gaps);
				game.pause().stop().destroy();
			}
		}
	}

	/** Colours more than 2 apart in a channel (room for rounding in the native blending). */
	private static boolean differs(int p, int q) {
		for (int shift = 0; shift < 32; shift += 8)
			if (Math.abs((p >>> shift & 255) - (q >>> shift & 255)) > 2) return true;
		return false;
	}

	/** Drags a piece by its corner to screen point x,y (scrolling the tray to it first) and lets go. */
	private static void drag(GamePlayActivity game, ImageView piece, int x, int y) {
		HorizontalScrollView tray = game.findViewById(R.id.scrollPiezas);
		int scroll = 0;
		if (piece.getParent() == game.findViewById(R.id.contenedorPiezas)) {
			tray.scrollTo(piece.getLeft() - 20, 0);
			scroll = tray.getScrollX();
		}
		piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, piece.getLeft() - scroll, piece.getTop(), 0));
		piece.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle(); // the frame drawn while the finger moves
		piece.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 200 ms snaps, 300 ms steps
	}

	private static List<Integer> groupOf(GamePlayActivity game, int piece) {
		for (List<Integer> group : game.imageSliceAdjust.getGrupo())
			if (group.contains(piece)) return group;
		throw new AssertionError("piece " + piece + " is in no group");
	}

	@Test
	public void aPieceDroppedNearItsNeighbourSnapsToItAndJoinsItsGroup() {
		for (int style = 0; style <= 4; style++) {
			ActivityController<GamePlayActivity> controller = start(style, 16);
			GamePlayActivity game = controller.get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // touch listeners set
			ImageView[] p = GamePlayActivity.mThumbIds;
			Point[] c = GamePlayActivity.corXY;
			String at = "style " + style;
			// Each piece is taken from the tray (scrolled to it) and dropped on the board: the
			// anchor a little off its own spot, the others a little off their place beside it.
			drag(game, p[5], c[5].x + 6, c[5].y + 4);
			int ax = p[5].getLeft(), ay = p[5].getTop();
			assertEquals(at, c[5].x + 6, ax);
			assertEquals(at, c[5].y + 4, ay);
			assertEquals(at, game.findViewById(R.id.layoutPuzzle), p[5].getParent());
			for (int n : new int[] {6, 4, 1, 9}) { // right, left, above, below the anchor
				drag(game, p[n], ax + c[n].x - c[5].x + 3, ay + c[n].y - c[5].y - 2);
				assertEquals(at + ": piece " + n + " x", ax + c[n].x - c[5].x, p[n].getLeft());
				assertEquals(at + ": piece " + n + " y", ay + c[n].y - c[5].y, p[n].getTop());
				assertTrue(at + ": piece " + n + " group " + groupOf(game, n), groupOf(game, n).contains(5));
			}
			assertEquals(at, 5, groupOf(game, 5).size());
			// Half a piece off its place beside 9 and below 6, piece 10 stays where it is dropped.
			int fx = ax + c[10].x - c[5].x - p[10].getWidth() / 2, fy = ay + c[10].y - c[5].y;
			drag(game, p[10], fx, fy);
			assertEquals(at, fx, p[10].getLeft());
			assertEquals(at, fy, p[10].getTop());
			assertEquals(at + ": group " + groupOf(game, 10), 1, groupOf(game, 10).size());
			assertFalse(at, groupOf(game, 5).contains(10));
			controller.pause().stop().destroy();
		}
	}
}
