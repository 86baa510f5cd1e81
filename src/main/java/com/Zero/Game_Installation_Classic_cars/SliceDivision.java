package com.Zero.Game_Installation_Classic_cars;

import android.graphics.Point;

/**
 * Gives the (width, height) of each mask type for styles 0, 2, 3 and 4. A piece is its cell plus
 * one tab of m on each side where a tab sticks out. The widths handed out are kept, so that
 * getTotalSlice can add up one row of the board.
 */
public class SliceDivision {

	// Width of each mask type, from the last getSliceDivision_1, _2 or _4 call.
	static int[] anchura = new int[14];

	// Tabs out along x and along y, by type, for styles 0 and 4.
	static final int[] tabX = {1, 2, 0, 0, 1, 2, 0, 0, 0, 1, 0, 0, 2, 1};
	static final int[] tabY = {0, 0, 1, 1, 0, 0, 2, 2, 2, 0, 1, 1, 0, 0};

	/**
	 * Style 0, checkerboard: types with tabs left and right are c+2m wide, types with tabs up and
	 * down c+2m high, and edge types lose the tab on the board's edge. m = base + redondeo_base.
	 */
	public static Point getSliceDivision_1(int i, int parteImagen, int base, int gridSize, int redondeo_base)
	{
		int m = base + redondeo_base;
		Point point = new Point(parteImagen + tabX[i]*m, parteImagen + tabY[i]*m);
		anchura[i] = point.x;
		return point;
	}

	/**
	 * Style 2: every tab points right and down, so a piece is c+m each way, except c wide in the
	 * right column (3, 7, 9, 13) and c high in the bottom row (10 to 13).
	 */
	public static Point getSliceDivision_2(int i, int base, int division, int redondeo_base)
	{
		int m = base + redondeo_base;
		Point point = new Point(division + m, division + m);
		if(i == 3 || i == 7 || i == 9 || i == 13)
			point.x = division;
		if(i >= 10)
			point.y = division;
		anchura[i] = point.x;
		return point;
	}

	/**
	 * Style 3: cells are 2 x 2 divisions and each of the 8 types has one tab of one division,
	 * across (3 x 2) or down (2 x 3).
	 */
	public static Point getSliceDivision_3(int i, int division)
	{
		int[] ancho = {2, 3, 3, 2, 3, 2, 2, 3};
		int[] alto = {3, 2, 2, 3, 2, 3, 3, 2};
		return new Point(ancho[i]*division, alto[i]*division);
	}

	/**
	 * Style 4: same tabs as style 0, in units of margen. Edge cells are 3 units and inner cells 4,
	 * so the board is 4*gridSize-2 units.
	 */
	public static Point getSliceDivision_4(int i, int margen, int gridSize)
	{
		// Types in the left or right column have a 3 unit wide cell, top or bottom row 3 high.
		int celdaX = (i == 0 || i == 3 || i == 4 || i == 7 || i == 8 || i == 9 || i == 10 || i == 13) ? 3 : 4;
		int celdaY = (i <= 3 || i >= 10) ? 3 : 4;
		Point point = new Point((celdaX + tabX[i])*margen, (celdaY + tabY[i])*margen);
		anchura[i] = point.x;
		return point;
	}

	/**
	 * Sum of the widths of the top row: type 0, then 1 and 2 in turn, then 3. For example,
	 * style 0 gives gridSize*c + (gridSize-1)*m.
	 */
	public static int getTotalSlice(int gridSize)
	{
		int total = anchura[0] + anchura[3];
		for (int j = 1; j < gridSize-1; j++) {
			if(j % 2 == 0)
				total += anchura[1];
			else
				total += anchura[2];
		}
		return total;
	}
}
