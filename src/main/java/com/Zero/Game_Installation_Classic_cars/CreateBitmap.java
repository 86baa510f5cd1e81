/*
 * Builds the bitmaps for puzzle pieces. An instance crops a square tile from a source image and
 * lays the cuadrado_relieve mask over it, or turns a piece into a white and blue silhouette by its
 * alpha. The static selectors turn a piece index into a drawable name (prefix plus number),
 * usually with a rotation, and all but bitmapImageSliceDrawable load it through imageBitmapChange.
 * decodeFile reads a whole image file from a path.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CreateBitmap {
	Context context;
	
	SharedPreferences prefs;
	/**
	 * Shared by all instances; each construction overwrites it with the current screen width in
	 * pixels.
	 */
	static int pix;

	public CreateBitmap (Context cont) {
		context = cont;
		prefs = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		pix = context.getResources().getDisplayMetrics().widthPixels;
	}
	
	public Bitmap getImageBitmap(Bitmap src, int x1, int y1, int ancho, int indice,
			int num_piezas) {

		// Crops an ancho by ancho square at (x1, y1); the square must lie inside src, or
		// createBitmap throws.
		Bitmap imagen = Bitmap.createBitmap(src, x1, y1, ancho, ancho, null,
				true);

		// cargamos la imagen de máscara y la convertimos en Bitmap
		Bitmap mascara = BitmapFactory.decodeResource(context.getResources(), R.drawable.cuadrado_relieve);
		// Scaled to the tile size so the overlay covers the tile exactly, edge to edge.
		mascara = Bitmap.createScaledBitmap(mascara, ancho, ancho, true);
		Bitmap finalBitmap = Bitmap.createBitmap(imagen.getWidth(),
				imagen.getHeight(), imagen.getConfig());
		// creamos un objeto Canvas para poder controlar los pixeles de
		// finalBitmap
		Canvas tempCanvas = new Canvas(finalBitmap);
		// se insertan los pixeles de la imagen
		tempCanvas.drawBitmap(imagen, new Matrix(), null);
		// se inserta la imagen de máscara
		tempCanvas.drawBitmap(mascara, new Matrix(), null);

		// Frees the two intermediates; only finalBitmap survives, and src stays with the caller.
		imagen.recycle();
		mascara.recycle();

		return finalBitmap;
	}



	/**
	 * Alpha above 240 becomes white, alpha 1 to 239 blue, and any other pixel keeps the new
	 * bitmap's initial value; e.g. alpha 255 gives white and 128 blue.
	 */
	public Bitmap changeHue(Bitmap bitmap) {

		Bitmap silueta = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), bitmap.getConfig());
		for (int i = 0; i < bitmap.getWidth(); i++) {
			for (int j = 0; j < bitmap.getHeight(); j++) {
				int tempalpha = Color.alpha(bitmap.getPixel(i, j));
				if (tempalpha > 240) {
					silueta.setPixel(i, j, Color.WHITE);
				}
				if (tempalpha < 240 && tempalpha > 0)
					silueta.setPixel(i, j, Color.BLUE);
			}
		}
		return silueta;
	}
	
	
	/**
	 * Maps a piece index from 0 to 13 to a drawable number and rotation, e.g. 4 loads myCase+"2"
	 * turned 270 degrees and 11 loads myCase+"2" turned 180; any other index returns null.
	 */
	public static Bitmap numberOfImageSlice(Context con ,int img,String myCase) {
		
		Bitmap a = null;
		
		switch(img){
		
		case 0 :
		a= imageBitmapChange(con,0,0,0,myCase);
		break;
		
			
		case 1 :
		a= imageBitmapChange(con,0,1,0,myCase);
		break;
		
		case 2 :
		a= imageBitmapChange(con,0,2,0,myCase);
		break;
		
		
		case 3:
		a=imageBitmapChange(con,90,0,0,myCase);
		break;
		
		case 4:
		a=imageBitmapChange(con,270,2,0,myCase);
		break;
		
		case 5:
		a=imageBitmapChange(con,0,3,0,myCase);
		break;
		
		case 6:
		a=imageBitmapChange(con,90,3,0,myCase);
		break;
		
		case 7:
		a=imageBitmapChange(con,90,1,0,myCase);
		break;
		
		case 8:
		a=imageBitmapChange(con,270,1,0,myCase);
		break;
		
		case 9:
		a=imageBitmapChange(con,90,2,0,myCase);
		break;
		
		case 10:
		a=imageBitmapChange(con,270,0,0,myCase);
		break;
		
		case 11:
		a=imageBitmapChange(con,180,2,0,myCase);
		
		break;
		case 12:
		a=imageBitmapChange(con,180,1,0,myCase);
		
		break;
		
		case 13:
		a=imageBitmapChange(con,180,0,0,myCase);
		break;
		
		}
		
		return a;
	}
	
	
	
	/**
	 * Maps an index to a drawable number with no rotation, e.g. 1 and 2 both load t+"1" and 13
	 * loads t+"8"; an index outside 0 to 13 is used as it stands.
	 */
	public static Bitmap bitmapImageSliceDrawable(Context con,int img,String t) {
		
		switch(img){
		
		case 0 : img=0;
		break;
		
			
		case 1 : img=1;
		break;
		
		case 2 : img=1;
		break;
		
		
		case 3:img=2;
		break;
		
		case 4:img=3;
		break;
		
		case 5:img=4;
		break;
		
		case 6:img=4;
		break;
		
		case 7:img=5;
		break;
		
		case 8:img=3;
		break;
		
		case 9:img=5;
		break;
		
		case 10:img=6;
		break;
		
		case 11:img=7;
		
		break;
		case 12:img=7;
		
		break;
		
		case 13:img=8;
		break;
		
		}

		Bitmap icon = BitmapFactory.decodeResource(con.getResources(),
				con.getResources().getIdentifier(t+img,"drawable", 
						con.getPackageName()));

		return icon;
	}
	
	
	public static Bitmap imageDemoSlice(Context con ,int img) {
		
		Bitmap a = null;
		// Fixed prefix; indices 0 to 7 reuse four drawables unrotated, e.g. 3 and 5 both load
		// pieza_3r_2, and other indices return null.
		String myCase="pieza_3r_";
		switch(img){
		
		case 0 :
		a= imageBitmapChange(con,0,0,0,myCase);
		break;
		
			
		case 1 :
		a= imageBitmapChange(con,0,1,0,myCase);
		break;
		
		case 2 :
		a= imageBitmapChange(con,0,1,0,myCase);
		break;
		
		
		case 3:
		a=imageBitmapChange(con,0,2,0,myCase);
		break;
		
		case 4:
		a=imageBitmapChange(con,0,3,0,myCase);
		break;
		
		case 5:
		a=imageBitmapChange(con,0,2,0,myCase);
		break;
		
		case 6:
		a=imageBitmapChange(con,0,0,0,myCase);
		break;
		
		case 7:
		a=imageBitmapChange(con,0,3,0,myCase);
		break;
		
		}
		
		return a;
	}

	
	
	public static Bitmap sliceTriangle(Context con ,int img,int pieces) {
		
		Bitmap a = null;
		
		String myCase="pieza_4_";
		// More than 8 pieces switches to the p set, so 9 pieces with index 5 load pieza_4_p_5.
		if(pieces > 8)
		myCase="pieza_4_p_";
		
		switch(img){
		
		case 0 :
		a= imageBitmapChange(con,0,0,0,myCase);
		break;
		
			
		case 1 :
		a= imageBitmapChange(con,0,1,0,myCase);
		break;
		
		case 2 :
		a= imageBitmapChange(con,0,2,0,myCase);
		break;
		
		
		case 3:
		a=imageBitmapChange(con,0,3,0,myCase);
		break;
		
		case 4:
		a=imageBitmapChange(con,0,4,0,myCase);
		break;
		
		case 5:
		a=imageBitmapChange(con,0,5,0,myCase);
		break;
		
		case 6:
		a=imageBitmapChange(con,0,6,0,myCase);
		break;
		
		case 7:
		a=imageBitmapChange(con,0,7,0,myCase);
		break;
		
		case 8:
		a=imageBitmapChange(con,0,8,0,myCase);
		break;
		
		case 9:
		a=imageBitmapChange(con,0,9,0,myCase);
		break;
		
		case 10:
		a=imageBitmapChange(con,0,10,0,myCase);
		break;
		
		case 11:
			a=imageBitmapChange(con,0,11,0,myCase);
			break;
		case 12:
			a=imageBitmapChange(con,0,12,0,myCase);
			break;
		case 13:
			a=imageBitmapChange(con,0,13,0,myCase);
			break;
		}
		
		return a;
	}
	
	/**
	 * Resolves t+img as a drawable of this package; myAction 0 rotates by rotate degrees, so 90 or
	 * 270 swaps width and height, while any other value scales x by rotate and y by its negative.
	 */
	public static Bitmap imageBitmapChange(Context con ,int rotate ,int img,int myAction,String t) {
		
		Bitmap a = BitmapFactory.decodeResource(con.getResources(),
				con.getResources().getIdentifier(t+img,"drawable", 
						con.getPackageName()));
		
		Matrix matrix = new Matrix();
		if (myAction == 0)
			matrix.postRotate(rotate);
		else
			matrix.preScale(rotate, rotate * -1);
		
		a = Bitmap.createBitmap(a, 0, 0, a.getWidth(), a.getHeight(), matrix,
				true);
			
		return a;
	}
	
	
	/**
	 * Decodes the file at full size with default options and closes the stream afterwards; a
	 * missing file is only printed.
	 */
	public static Bitmap decodeFile(String filePath, int ancho_pantalla) {
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(filePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		Bitmap bitmap  = BitmapFactory.decodeStream(fis, null, null);
		
		if (fis != null){
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bitmap;
	}
	
	
}
