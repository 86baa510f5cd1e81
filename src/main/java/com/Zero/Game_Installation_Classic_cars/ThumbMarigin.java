package com.Zero.Game_Installation_Classic_cars;

import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.altura2;
import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.anchura2;
import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.corXY;
import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.mThumbIds;
import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.num_piezas;

import android.graphics.Rect;
import android.widget.RelativeLayout;

/**
 * Zones at the four sides of a piece, for testing whether it lies next to a neighbour. Each zone
 * is a square centred on the middle of the strip the piece shares with that neighbour on the
 * board (from corXY, anchura2 and altura2), carried along with the piece to where it is now. So
 * the zones of two joined pieces lie on each other whatever the style, and they stop meeting once
 * the pieces are a third of a piece (the smaller side of either) away from that on either axis.
 * estilo is not needed, since corXY already holds each style's layout.
 */
public class ThumbMarigin {

	/**
	 * Right side of piece id, shared with piece id+1.
	 */
	public static Rect thumbMarigin1(int id, int estilo)
	{
		return zona(id, id + 1, id);
	}

	/**
	 * Left side of piece id, shared with piece id-1.
	 */
	public static Rect thumbMarigin_2(int id, int estilo)
	{
		return zona(id - 1, id, id);
	}

	/**
	 * Bottom side of piece id, shared with the piece below it.
	 */
	public static Rect thumbMarigin_3(int id, int estilo)
	{
		return zona(id, id + (int) Math.sqrt(num_piezas), id);
	}

	/**
	 * Top side of piece id, shared with the piece above it.
	 */
	public static Rect thumbMarigin_4(int id, int estilo)
	{
		return zona(id - (int) Math.sqrt(num_piezas), id, id);
	}

	/**
	 * The zone in the middle of the strip that pieces a and b share on the board, carried along
	 * with piece id to where it is now.
	 */
	private static Rect zona(int a, int b, int id)
	{
		int x = (Math.max(corXY[a].x, corXY[b].x) + Math.min(corXY[a].x + anchura2[a], corXY[b].x + anchura2[b])) / 2;
		int y = (Math.max(corXY[a].y, corXY[b].y) + Math.min(corXY[a].y + altura2[a], corXY[b].y + altura2[b])) / 2;
		// From the board to where piece id is now: its margins, which a drop has already set
		// before the next layout pass moves the view there.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mThumbIds[id].getLayoutParams();
		x += params.leftMargin - corXY[id].x;
		y += params.topMargin - corXY[id].y;
		// The centre pixel and a sixth of the smaller side each way around it, so two zones meet
		// while their centres are at most a third of that side apart.
		int s = Math.max(1, Math.min(Math.min(anchura2[a], altura2[a]), Math.min(anchura2[b], altura2[b])) / 6);
		return new Rect(x - s, y - s, x + s + 1, y + s + 1);
	}
}
