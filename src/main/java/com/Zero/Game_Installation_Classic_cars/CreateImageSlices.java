package com.Zero.Game_Installation_Classic_cars;

/**
 * Picks the mask type of each piece and works out where a piece sits on the board from the piece
 * before it in its row, or the piece above it.
 */
public class CreateImageSlices {

	/**
	 * Mask type of piece i, from its row r and column j. Styles 0, 2 and 4 use 14 types: the
	 * edges and corners have their own, and inside pieces alternate 5 and 6 like a checkerboard.
	 * Style 3 uses 8 types that repeat every four columns and every four rows.
	 */
	public int getImageSliceInPoration(int estilo, int num_piezas, int i)
	{
		int gridSize = (int) Math.sqrt(num_piezas);
		int r = i / gridSize, j = i % gridSize;

		if(estilo == 3)
			return (r % 2 == 1 ? 4 : 0) + (j + (r % 4 >= 2 ? 2 : 0)) % 4;

		if(r == 0)
		{
			if(j == 0) return 0;
			if(j == gridSize-1) return 3;
			return j % 2 == 0 ? 1 : 2;
		}
		if(r == gridSize-1)
		{
			if(j == 0) return 10;
			if(j == gridSize-1) return 13;
			return j % 2 == 0 ? 11 : 12;
		}
		if(j == 0)
			return r % 2 == 0 ? 4 : 8;
		if(j == gridSize-1)
			return r % 2 == 0 ? 7 : 9;
		return (r + j) % 2 == 0 ? 5 : 6;
	}

	/**
	 * x of a piece that overlaps the piece before it by margen: 100 + 80 - 20 gives 160.
	 */
	public int marginX(int margen, int anchura, int x)
	{
		return x + anchura - margen;
	}

	/**
	 * y of a piece that overlaps the piece above it by margen. k, the column count, is not used.
	 */
	public int marginY(int margen, int k, int altura, int y)
	{
		return y + altura - margen;
	}

	/**
	 * Style 3: x of a piece of type p is the x of the piece before it plus 1 to 3 divisions, by
	 * p. The width of the piece before is not needed.
	 */
	public int marginDivision(int division, int anchura, int x, int p)
	{
		int[] pasos = {2, 1, 3, 2, 3, 2, 2, 1};
		return x + pasos[p]*division;
	}

	/**
	 * Style 3: a piece of type 4 to 7 overlaps the piece above by one division (types 5 and 6
	 * reach up into it, types 4 and 7 take its tab); types 0 to 3 just touch it.
	 */
	public int coordenadas_y_3(int division, int altura, int y, int p)
	{
		if(p >= 4)
			return y + altura - division;
		return y + altura;
	}
}
