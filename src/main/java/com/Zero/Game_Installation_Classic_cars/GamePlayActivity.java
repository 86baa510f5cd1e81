/*
 * Builds and runs one jigsaw puzzle screen. onCreate reads settings from shared preferences and
 * intent extras, and can restore a saved game from SQLite. It then sizes a square board to fit the
 * screen, loads the picture and cuts it into num_piezas pieces, shaped by mask bitmaps blended
 * with MULTIPLY. Each piece ImageView is placed at its solved coordinate, shifted by the screen
 * margins. GameAnimationAndSetSlice then scatters the pieces, and after a delay touch listeners
 * hand drags to ImageSliceAdjust; the static number list marks locked pieces. Back press saves
 * positions, groups and time to the Partidas table and sliceList parses them back, while the
 * lifecycle callbacks stop and restart the GameTimer.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity whose onCreate must run to completion before thumbOnTouch, sliceList,
 * imagePartitionInsertDB or finalButton are called, since they all read mThumbIds, corXY,
 * imageSliceAdjust and gameTimer as set up there.
 */
public class GamePlayActivity extends Activity {

	Resources resources;
	/**
	 * original holds the source picture, rescaled to the board size before cutting and recycled at
	 * the end of onCreate; croppedBitmap and result are reused for each piece in turn.
	 */
	Bitmap croppedBitmap,scaledBitmap,original,result;
	Canvas canvas;
	HorizontalScrollView scroll;
	/**
	 * One view per piece, indexed by the piece's solved position; setId gives each view that same
	 * index, and masked styles store the mask index in its tag.
	 */
	static ImageView[] mThumbIds;
	ImageView imageView,imageView1;
	RelativeLayout layout_contenedor,layout_puzzle, contenedor_piezas;
	ImageSliceAdjust imageSliceAdjust;
	CreateImageSlices createImageSlices;
	Paint paint;
	Bitmap[] mascaras;
	/**
	 * Solved top-left corner of each piece, first relative to the board and later shifted by
	 * dimension_2 and dimension_1 into screen coordinates before the views are added.
	 */
	static Point[] corXY;
	Point point;
	Vibrator vibrator;

	/**
	 * number holds the ids of pieces fixed in place, and the touch listeners ignore those pieces;
	 * number2 holds piece indices in shuffled order and loses every piece that sliceList restores
	 * onto the board.
	 */
	static ArrayList<Integer> number,number2;
    long timeWhenStopped;
    
    /**
     * altura and anchura hold the scaled size of each mask shape (14 slots; style 3 uses 8), while
     * altura2 and anchura2 hold the size used by each piece, so the next piece in a row or column
     * can be placed from it.
     */
    int[] altura;
    static int[] anchura,altura2,anchura2;
    /**
     * pix and pix2 are the screen width and height in pixels; width and height describe the square
     * board; margen is the overlap between neighbouring pieces, zero for square pieces.
     */
    int pix,pix2,width,height,demora,gridSize, k, margen = 0,division; 
    /**
     * estilo is -1 for a drawable resource and -2 for a file path; any other value is a gallery
     * image that congressBitmapImage rotates, crops and turns into -2. para_cargar 1 restores a
     * saved game, and num_ordenar 1 selects drag-and-drop with a scrolling tray.
     */
    static int num_piezas,para_cargar, num_ajuste, estilo_pieza, estilo, num_ordenar,
    		   dimension_1, dimension_2, valor_porcentaje;
    /**
     * While true, the config button and menu key reset the game instead of opening the settings,
     * and backPressEvent saves nothing.
     */
    static boolean terminado;
    static String nombre_imagen, nombre_imagen_corto;
    String nombre_id_pieza,text22,text11,text33;
    int num_grupos,porcentaje_aumento;
    /**
     * Set by sliceList when a corner piece is restored at its solved place; they are then handed
     * to imageSliceAdjust.setEsquina.
     */
    boolean esquina_0 = false, esquina_1 = false, esquina_2 = false, esquina_3 = false;
    private InterstitialAd mInterstitialAd;
    private Intent destinationIntent;
    int i,p;
    GameTimer gameTimer;
    
	/** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_play_setting);
        AdView mAdView;
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The board size and every margin below are derived from these two screen dimensions.
        pix = getResources().getDisplayMetrics().widthPixels;
		pix2 = getResources().getDisplayMetrics().heightPixels;
        		
        final SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        num_ajuste = prefs.getInt("num_ajuste", 0);
        estilo_pieza = prefs.getInt("estilo_pieza", 0);
        // The default of 36 pieces gives a 6x6 grid.
        num_piezas = prefs.getInt("num_piezas", 36);
        int num_ayuda = prefs.getInt("num_ayuda", 0);
             
        Bundle extras = getIntent().getExtras();
        // getExtras must not be null here: the caller has to supply at least para_cargar and
        // nombre_imagen.
        para_cargar = extras.getInt("para_cargar");
        nombre_imagen = extras.getString("nombre_imagen");
        num_ordenar = prefs.getInt("num_ordenar", 1);
        estilo = extras.getInt("estilo", -1);    
        
        // Sized before a restore runs; imagePartitionDB looks the game up by num_piezas and never
        // changes it, so this length stays valid.
        corXY = new Point[num_piezas];
        terminado = false;  // para el boton atras
        // Piece counts are assumed to be perfect squares: 36 gives 6, while a count such as 40
        // would truncate to 6 and leave pieces past the grid.
        gridSize = (int) Math.sqrt(num_piezas);
        
        // Screen width as a percentage of its height: 1080x1920 gives 56. It picks the 94% board
        // for style 1 on wide screens and the vertical margin further down.
        valor_porcentaje = (pix * 100)/pix2;
        
        /** Cuando el numero de piezas es mayor a 16 el banner alternativo queda con altura 0 **/
        ImageView banerAlternativo = (ImageView) findViewById(R.id.banerAlternativo);
        banerAlternativo.setVisibility(View.GONE);
    	// For more than 16 pieces the hidden banner also gets zero height, the background colour
    	// is applied, and the banner is kept in imageView1 until the config button replaces it.
    	if(num_piezas > 16)
    	{  		
    		banerAlternativo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
    		MainImagePageSetting.colorAdd(GamePlayActivity.this, prefs.getInt("num_color_fondo", -2));
    		imageView1 = banerAlternativo;
    	}
    	
        String a_return [] = nombre_imagen.split("/");
        // The last path segment is the key used for the saved game and for the best-time record.
        nombre_imagen_corto = a_return[a_return.length-1];
        
        // Top margin of 1% of the screen width: 1080 gives 10 px.
        dimension_1 = pix * 1/100;
        
		resources = getResources();
		
        /** Cuando para cargar es igual a 1, saco los datos de la base de datos **/
        if(para_cargar == 1)
        {
        	// Runs before the board is sized, because it replaces estilo_pieza, num_ajuste and
        	// num_ordenar with the saved game's values, and the width depends on the style.
        	imagePartitionDB();
        }
        
		int it;
        // Style 1 on a screen wider than 65% of its height starts from a 94% board; every other
        // case starts from 98%.
        if(valor_porcentaje > 65 && estilo_pieza == 1)
        	it = 94;
        else
        	it = 98;
        // For example, 1080 * 98 / 100 = 1058.
        width = pix * it/100;
        
        // Cell size of the grid: 1058 / 6 = 176, which is the basis for the extra piece size
        // below.
        int celda = width / gridSize;
        
        /** Aumento del tamano de la pieza segun el estilo **/
        if(estilo_pieza == 0)
        	porcentaje_aumento = celda * 60/100;
        else if(estilo_pieza == 2)
        	porcentaje_aumento = celda * 33/100;
        else if(estilo_pieza == 3)
            porcentaje_aumento = celda * 50/100;
        else if(estilo_pieza == 4)
            porcentaje_aumento = celda * 50/100;
        else
        	porcentaje_aumento = 0;
        
        /** Se reduce el ancho hasta que las piezas quepan en la pantalla */
        int stop_1 = pix2 - (width+0+dimension_1);
        // celda is not recomputed inside the loop, so stop_2 stays fixed while stop_1 grows as the
        // board shrinks. With 1920 px of height, stop_1 = 1920 - 1068 = 852 and stop_2 = 176 + 105
        // + 10 = 291 for style 0, so the loop does not run.
        int stop_2 = celda + porcentaje_aumento + dimension_1;
        // The board shrinks by 1% of the screen width per pass until the space under it is taller
        // than one piece plus its protrusion and the margin.
        while (stop_2 >= stop_1) {
        	it--;
            width = pix * it/100;
            stop_1 = pix2 - (width+0+dimension_1);
            stop_2 = celda + porcentaje_aumento + dimension_1;
        }
        
        // Rounds the board down to a whole number of cells: 1058 / 6 * 6 = 1056.
        width = width/gridSize*gridSize;
        height = width;
        
        mThumbIds = new ImageView[num_piezas];
        
        // Holds one slot per mask shape, not per piece; every style stores its shapes here by mask
        // index.
        altura = new int[14];
		altura2 = new int[num_piezas];
		anchura2 = new int[num_piezas];
		anchura = new int[14];
		
		/** Se carga la imagen segun su origen */
		if(estilo == -1)
		{
			// Con la imagen de drawable
			original = BitmapFactory.decodeResource(resources, getResources().getIdentifier(
					nombre_imagen, "drawable", getPackageName()));
		}
		else if(estilo == -2)
		{
			/** Se decodifica directamente del path */
			original = BitmapFactory.decodeFile(nombre_imagen);
			original = Bitmap.createScaledBitmap(original, width, width, true);
		}
    	else if(estilo != -2)
    	{
			/** Se obtiene de la galeria y se comprime segun el ancho de pantalla */
			original = CreateBitmap.decodeFile(nombre_imagen, pix);
    		// Rota y recorta la imagen
    		congressBitmapImage();
    	}
		
		/** Separacion de imagen por estilo */
        if(estilo_pieza == 0)
        {  
        	// mascaras aliases this same array, so the scaled masks written below replace the
        	// entries in both.
        	Bitmap[] partesRecorte = new Bitmap[14];
        	mascaras = partesRecorte; 
        	
        	scaledBitmap = null;
        	createImageSlices = new CreateImageSlices();

        	// parteImagen is the cell size, and base is 37% of it, rounded; for a 176 px cell that
        	// is 65.
        	int parteImagen = width/gridSize, base = 0, redondeo_base;
        	base = (int) Math.round(parteImagen*37.0F/100);
        		
        	// Grids larger than 8x8 take a separate set of mask resources.
        	if(gridSize > 8)
        		nombre_id_pieza = "pieza_0_p_";
        	else
        		nombre_id_pieza = "pieza_0_";
        		        	
    		/** Se carga una pieza de mascara y se escala para obtener el margen rapido**/
    		for (int i = 0; i < partesRecorte.length; i++) {
        		// All 14 shapes are loaded before any scaling, because redondeo_base is computed
        		// from the first shape's aspect ratio.
        		partesRecorte[i] = CreateBitmap.numberOfImageSlice(GamePlayActivity.this ,i ,nombre_id_pieza);	
			}
    		
    		// Height the first mask would reach if scaled to parteImagen + base wide with its
    		// aspect ratio kept, minus one cell. For a square mask and a 176 px cell: 241 - 176 =
    		// 65.
    		redondeo_base = (int) Math.round((double) ((float) (parteImagen+base) * partesRecorte[0].getHeight() / partesRecorte[0].getWidth())) - parteImagen;
    		    		
    		for (int i = 0; i < partesRecorte.length; i++) {
				// getSliceDivision_1 gives the scaled size for shape i, and that size is recorded
				// in anchura and altura for cropping and placement.
				point = SliceDivision.getSliceDivision_1(i, parteImagen, base, gridSize, redondeo_base);
				scaledBitmap = Bitmap.createScaledBitmap(partesRecorte[i], point.x, point.y, true);
        		partesRecorte[i] = scaledBitmap;
        		anchura[i] = point.x;
        		altura[i] = point.y;
			}
    		
        	/*** Recortar de imagen desde los margenes con Bitmap */ 
        	margen = redondeo_base + base;
        	        	
        	// margen is the overlap between neighbours (redondeo_base + base). The board is the
        	// total slice length returned by getTotalSlice minus one overlap for each of the
        	// gridSize - 1 joints.
        	width = height = SliceDivision.getTotalSlice(gridSize)-(margen*(gridSize-1));
        	
        	// The picture is rescaled to the new board size so that every crop rectangle below
        	// lies inside it.
        	original = Bitmap.createScaledBitmap(original, width, width, true);
        		
        	// k is the column counter within the current row; it starts at 0 so that piece 0 takes
        	// the first-column branch.
        	k=0;
        	for (int i = 0; i < num_piezas; i++) {
        		// Picks which of the 14 mask shapes piece i uses, based on its place in the grid.
        		p = createImageSlices.getImageSliceInPoration(0, num_piezas, i); 
        		
				result = Bitmap.createBitmap(anchura[p], altura[p], Bitmap.Config.ARGB_8888);	
				
				canvas = new Canvas(result);

				corXY[i] = new Point(0, 0); 
				
				// For columns after the first, x follows from the left neighbour's x and width
				// minus the overlap, via marginX. A new row resets x to 0 and k to 1.
				if(k <= gridSize-1 && k != 0)
				{
					corXY[i].x = createImageSlices.marginX(margen, anchura2[i-1], corXY[i-1].x);
					k++;
				}else{
					corXY[i].x= 0;
					k =1;
				} 
				
				// The first row sits at y 0; every later piece is placed from the piece directly
				// above it (i - gridSize).
				if(i < gridSize)
					corXY[i].y= 0;
				else
					corXY[i].y = createImageSlices.marginY(margen, k, altura2[i-gridSize], corXY[i-gridSize].y);
								
				// The rectangle must lie inside original, or createBitmap throws; the margin
				// arithmetic above is what keeps it inside.
				croppedBitmap = Bitmap.createBitmap(original, corXY[i].x, corXY[i].y, anchura[p], altura[p]);
				// Kept per piece because later pieces to the right and below read these sizes
				// through anchura2[i-1] and altura2[i-gridSize].
				altura2[i]= altura[p];
				anchura2[i]= anchura[p];
				
				paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				
				// MULTIPLY multiplies both alpha and colour, so wherever the mask is transparent
				// the piece becomes transparent; this cuts the picture to the mask's shape.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
				
				canvas.drawBitmap(croppedBitmap, 0, 0, null);
								
				canvas.drawBitmap(mascaras[p], 0, 0, paint);	
								
				mThumbIds[i] = new ImageView(this);
				mThumbIds[i].setImageBitmap(result);
				// The tag records the mask shape, separately from the view id that setId assigns
				// later.
				mThumbIds[i].setTag(p);
				
			}
        	if(scaledBitmap != null){
        		scaledBitmap.recycle();
        	}
        	
        }	
        else if(estilo_pieza == 1)
        {	
        	// Square pieces neither overlap nor use masks, so margen is 0 and mascaras stays
        	// unset.
        	margen = 0;
			int b = 0, c = 0;
			original = Bitmap.createScaledBitmap(original, width, width, true);
			width /= gridSize;
			k=0;

			CreateBitmap createBitmap = new CreateBitmap(GamePlayActivity.this);
			for (i = 0; i < num_piezas; i++)
			{	
				// After gridSize pieces the column wraps to 0 and c moves down one cell: piece 7
				// of a 6x6 grid with 176 px cells lands at (176, 176).
				if(k > gridSize-1){
					k =0;		
					c+=width;
				}
				b = k*width;
				mThumbIds[i] = new ImageView(this);
				// CreateBitmap cuts the square piece at (b, c) from the scaled picture, so no mask
				// step is needed.
				mThumbIds[i].setImageBitmap(createBitmap.getImageBitmap(original, b, c, width, i, num_piezas));
				corXY[i] = new Point(b, c); 
				k++;
				anchura2[i] = altura2[i]= width;
			}
			width *= gridSize;
        }
        else if (estilo_pieza == 2) {
        	
        	Bitmap[] partesRecorte = new Bitmap[14];
        	mascaras = partesRecorte; 
        	
        	k=0;
        	scaledBitmap = null;
        	
        	// division is the cell size; base is 5% of it and redondeo_base is about 30% of it, so
        	// a 176 px cell gives base 9, redondeo_base 53 and an overlap of 62.
        	division = width /gridSize;
        	int redondeo = 0,
        			base = (int) Math.round(division*5.0F/100),
        			redondeo_base;
        	
        	redondeo_base = (int) Math.round(division*130.0F/100) - division;
        	      	
        	if(gridSize > 8)
        		nombre_id_pieza = "pieza_2_50_";
        	else
        		nombre_id_pieza = "pieza_2_100_";
        
    		/** Se carga una pieza de mascara y se escala**/
    		for (int i = 0; i < partesRecorte.length; i++) {
        		// Unlike style 0, each shape is loaded and scaled in the same pass, because no
        		// aspect ratio from a mask is needed first.
        		partesRecorte[i] = CreateBitmap.bitmapImageSliceDrawable(GamePlayActivity.this, i, nombre_id_pieza);
        		
        		point = SliceDivision.getSliceDivision_2(i, base, division, redondeo_base);
				scaledBitmap = Bitmap.createScaledBitmap(partesRecorte[i], point.x, point.y, true);
        		partesRecorte[i] = scaledBitmap;
        		anchura[i] = point.x;
        		altura[i] = point.y;
			}
    	 
    		/* ----- Recortar de imagen desde los margenes con Bitmap ------*/
    		
    		createImageSlices = new CreateImageSlices();
    		redondeo = base+redondeo_base;
    		margen = redondeo;
    		
    		this.width = SliceDivision.getTotalSlice(gridSize)-(margen*(gridSize-1));
 
    		// Uses the same overlap as the width, so the board stays square.
    		height = SliceDivision.getTotalSlice(gridSize)-(redondeo*(gridSize-1));
			original = Bitmap.createScaledBitmap(original, this.width, height, true);
			
    		for (int i = 0; i < num_piezas; i++) {
    			corXY[i] = new Point(0, 0);
    			// Chooses the mask for piece i with style code 2; the placement and cropping below
    			// are the same as for style 0.
    			p = createImageSlices.getImageSliceInPoration(2, num_piezas, i); 
				result = Bitmap.createBitmap(anchura[p], altura[p], Bitmap.Config.ARGB_8888);
				canvas = new Canvas(result);
								
				if(k <= gridSize-1 && k != 0)
				{
					corXY[i].x = createImageSlices.marginX(redondeo, anchura2[i-1], corXY[i-1].x);
					k++;
				}else{
					corXY[i].x= 0;
					k =1;
				} 
				
				if(i < gridSize)
					corXY[i].y= 0;
				else
					corXY[i].y = createImageSlices.marginY(redondeo, k, altura2[i-gridSize], corXY[i-gridSize].y);
				
								
				croppedBitmap = Bitmap.createBitmap(original, corXY[i].x, corXY[i].y, anchura[p], altura[p]);
				altura2[i]= altura[p];
				anchura2[i]= anchura[p];
				
				paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
				
				canvas.drawBitmap(croppedBitmap, 0, 0, null);
								
				canvas.drawBitmap(mascaras[p], 0, 0, paint);	
								
				mThumbIds[i] = new ImageView(this);
				mThumbIds[i].setImageBitmap(result);
				mThumbIds[i].setTag(p);
			}
    		if(scaledBitmap != null){
        		scaledBitmap.recycle();
        	}
    				
		} 
        else if (estilo_pieza == 3) {
			// Style 3 has eight shapes instead of fourteen.
			mascaras = new Bitmap[8];
        	k=0;
        	scaledBitmap = null;
			
        	// The board is rounded to a multiple of twice the grid size, so division is exactly
        	// half a cell: 1056 / 12 = 88.
        	width = (width / (gridSize*2)) * (gridSize*2);
        	division = width/(gridSize*2);
        	height = width;
			
    		/** Se carga una pieza de mascara y se escala**/
    		for (int i = 0; i < mascaras.length; i++) {
        		mascaras[i] = CreateBitmap.imageDemoSlice(GamePlayActivity.this, i);
        		
        		point = SliceDivision.getSliceDivision_3(i, division);
				scaledBitmap = Bitmap.createScaledBitmap(mascaras[i], point.x, point.y, true);
        		mascaras[i] = scaledBitmap;
        		anchura[i] = point.x;
        		altura[i] = point.y;
			}
    	 
    		/* ----- Recortar de imagen desde los margenes con Bitmap ------*/
    		
    		createImageSlices = new CreateImageSlices();
    		// margen becomes the half cell, and ImageSliceAdjust later receives it as the overlap.
    		margen = division;
    		original = Bitmap.createScaledBitmap(original, width, height, true);
    		for (int i = 0; i < num_piezas; i++) {
    			
    			corXY[i] = new Point(0, 0);
    			p = createImageSlices.getImageSliceInPoration(3, num_piezas, i); 
				result = Bitmap.createBitmap(anchura[p], altura[p], Bitmap.Config.ARGB_8888);
				canvas = new Canvas(result);
								
				if(k <= gridSize-1 && k != 0)
				{
					// marginDivision and coordenadas_y_3 also take the mask index p, because the
					// offset of a piece depends on its shape as well as its neighbour.
					corXY[i].x = createImageSlices.marginDivision(division, anchura2[i-1], corXY[i-1].x, p);
					k++;
				}else{
					corXY[i].x= 0;
					k = 1;
				} 
				if(i < gridSize)
					corXY[i].y = 0;
				else
					corXY[i].y = createImageSlices.coordenadas_y_3(division, altura2[i-gridSize], corXY[i-gridSize].y, p);
													
				croppedBitmap = Bitmap.createBitmap(original, corXY[i].x, corXY[i].y, anchura[p], altura[p]);
				altura2[i]= altura[p];
				anchura2[i]= anchura[p];
				
				paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
				
				canvas.drawBitmap(croppedBitmap, 0, 0, null);
								
				canvas.drawBitmap(mascaras[p], 0, 0, paint);	
								
				mThumbIds[i] = new ImageView(this);
				mThumbIds[i].setImageBitmap(result);
				mThumbIds[i].setTag(p);
			}
    		if(scaledBitmap != null){
        		scaledBitmap.recycle();
        	}
		}
        else if(estilo_pieza == 4)
        {
        	Bitmap[] partesRecorte = new Bitmap[14];
        	mascaras = partesRecorte; 
        	scaledBitmap = null;
        	createImageSlices = new CreateImageSlices();
        	        	      	        		
    		/** Se carga una pieza de mascara y se escala para obtener el margen rapido**/
    		for (int i = 0; i < partesRecorte.length; i++) {
        		// Triangle shapes are loaded for the current grid size, which can change their
        		// form.
        		partesRecorte[i] = CreateBitmap.sliceTriangle(GamePlayActivity.this, i, gridSize);	
			}
         	    		    		
    		// Number of equal units across the board. For gridSize 6: 2*6 + 7 + 2*4 - 5 = 22.
    		// Integer division makes odd grid sizes use the same term as the next lower even size.
    		int base = (((gridSize-2)/2)*6)+7+(((gridSize-2)/2)*4) - (gridSize-1);
    		// The board is rounded down to a whole number of units and margen is one unit: 1056 /
    		// 22 = 48, so pro = 1056 and margen = 48.
    		int pro = (width / base) * base;
    		margen = pro / base;
    		
        	width = height = pro;
    		
    		for (int i = 0; i < partesRecorte.length; i++) {
				// getSliceDivision_4 sizes each shape in units of margen.
				point = SliceDivision.getSliceDivision_4(i, margen, gridSize);
				scaledBitmap = Bitmap.createScaledBitmap(partesRecorte[i], point.x, point.y, true);
        		partesRecorte[i] = scaledBitmap;
        		anchura[i] = point.x;
        		altura[i] = point.y;
			}
         	
        	original = Bitmap.createScaledBitmap(original, width, height, true);
        	
        	k=0;
        	for (i = 0; i < num_piezas; i++) {
        		p = createImageSlices.getImageSliceInPoration(4, num_piezas, i); 
        		
				result = Bitmap.createBitmap(anchura[p], altura[p], Bitmap.Config.ARGB_8888);	
				
				canvas = new Canvas(result);

				corXY[i] = new Point(0, 0); 
				
				if(k <= gridSize-1 && k != 0)
				{					
					corXY[i].x = createImageSlices.marginX(margen, anchura2[i-1], corXY[i-1].x);
					k++;
				}else{
					corXY[i].x= 0;
					k =1;
				} 
				
				if(i < gridSize)
					corXY[i].y= 0;
				else
					corXY[i].y = createImageSlices.marginY(margen, k, altura2[i-gridSize], corXY[i-gridSize].y);
								
				croppedBitmap = Bitmap.createBitmap(original, corXY[i].x, corXY[i].y, anchura[p], altura[p]);
				altura2[i]= altura[p];
				anchura2[i]= anchura[p];

				paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

				canvas.drawBitmap(croppedBitmap, 0, 0, null);
								
				canvas.drawBitmap(mascaras[p], 0, 0, paint);	
								
				mThumbIds[i] = new ImageView(this);
				mThumbIds[i].setImageBitmap(result);
				mThumbIds[i].setTag(p);
			}
        	if(scaledBitmap != null){
        		scaledBitmap.recycle();
        	}	        	
        }
		// Every piece's result bitmap has already been drawn at this point, so the scaled source
		// picture is no longer needed.
		if(original != null){
			original.recycle();
		}
		
		// Style 1 never sets mascaras, so only the masked styles release their masks.
		if(estilo_pieza != 1){
			
			for (i = 0; i < mascaras.length; i++) { 
				if(mascaras[i] != null)
					mascaras[i].recycle();
			}
		}
			
		// Centers the board horizontally: (1080 - 1056) / 2 = 12.
		dimension_2 = (pix-width) / 2;
		
		// On narrow screens (width below 65% of height) the top margin equals the side margin
		// instead of 1% of the width.
		if(valor_porcentaje < 65)
			dimension_1 = dimension_2;
		        	
		scroll= (HorizontalScrollView)findViewById(R.id.scrollPiezas);
		
		if(num_ordenar == 1 )
		{
         	// In drag-and-drop mode, a gesture that starts above y = height in the scroll view is
         	// consumed, so the tray does not scroll while a piece is dragged; es_touch keeps the
         	// ACTION_DOWN decision for the rest of that gesture.
         	scroll.setOnTouchListener(new View.OnTouchListener() {
                 boolean es_touch = false;
				@Override
    			public boolean onTouch(View v, MotionEvent event) {
                     if(event.getAction() == MotionEvent.ACTION_DOWN){
                         int toqueY = (int) event.getY();
                         if(toqueY >= height)
                         	es_touch = false;
                         else
                         	es_touch = true;
                     }
                     if(es_touch)
                     	return true;
                     else
                     	return false;
                }
            });
    	}
		scroll.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		contenedor_piezas = (RelativeLayout)findViewById(R.id.contenedorPiezas);
		layout_contenedor = (RelativeLayout)findViewById(R.id.layoutContenedor);
						
		// The frame of the solved image takes the board's size and margins, and pieces snap
		// against it.
		RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams( width, height);
		params.topMargin = dimension_1;
		params.leftMargin = dimension_2;
		layout_contenedor.setLayoutParams(params);
		
		// The puzzle layer spans the full screen width, which lets sliceList move restored pieces
		// onto it.
		RelativeLayout.LayoutParams  params_layout_puzzle = new RelativeLayout.LayoutParams( pix, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout_puzzle = (RelativeLayout)findViewById(R.id.layoutPuzzle);
		layout_puzzle.setLayoutParams(params_layout_puzzle);

		// Every piece starts at its solved screen position; the animation or the restore then
		// moves it. The id set here is what number, number2 and the touch listeners compare.
		for ( i =0; i< num_piezas; i++){
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			corXY[i].x += dimension_2;
			corXY[i].y += dimension_1;
			params1.leftMargin=corXY[i].x;
			params1.topMargin=corXY[i].y;
			contenedor_piezas.addView(mThumbIds[i], params1);
			mThumbIds[i].setId(i);   // Se le agrega una id a cada pieza
		}
		
		/***** Separo los objetos */
        
        number = new ArrayList<>();
	    number2 = new ArrayList<>();
		// Height left below the board for the piece tray: 1920 - (1056 + 10) = 854.
		int altura_contenedor = pix2-(height+dimension_1+0);
		
		/** Cuando para cargar es igual a uno, la partida viene de una guardada */
		if(para_cargar == 1)
		{
	       // A restored game skips createSliceGroup, because sliceList appends the saved groups to
	       // getGrupo instead.
	       imageSliceAdjust = new ImageSliceAdjust(this, 0, width, height, margen);   
	        
	        // The list is reshuffled after each add, which leaves a random permutation of
	        // 0..num_piezas-1. It must be full before sliceList removes the pieces already on the
	        // board.
	        for (i = 0; i < corXY.length; i++) {
				number2.add(i);
				Collections.shuffle(number2);
			}
	        sliceList();
			if(num_ordenar == 1)
	    	GameAnimationAndSetSlice.imageSliceSet(GamePlayActivity.this, gridSize, altura_contenedor, height, pix);
		}else
		{	
    	imageSliceAdjust = new ImageSliceAdjust(this, 0, width, height, margen);
    	
    	for (i = 0; i < num_piezas; i++) {
			// A new game starts with one group per piece.
			imageSliceAdjust.createSliceGroup(i);
		}
 	
    	for (i = 0; i < corXY.length; i++) {
			number2.add(i);
			Collections.shuffle(number2);
		}
			if(num_ordenar == 1)
			{
				GameAnimationAndSetSlice.imageSliceSet(GamePlayActivity.this, gridSize, altura_contenedor, height, pix);
			}
				
		   else{  
               for (i = 0; i < num_piezas; i++) {   	 
            	// Each piece is animated into the area below the board, using the height of the
            	// piece at the same shuffled index.
            	GameAnimationAndSetSlice.gameCountDown(i, dimension_1+height , altura_contenedor, altura2[number2.get(i)], gridSize);
               }	   
               
               ImageView fill = (ImageView)findViewById(R.id.relleno);
               RelativeLayout.LayoutParams params_fill = new RelativeLayout.LayoutParams( 40, 100);
               // The filler view sits 300 * gridSize px beyond the last column's x, 1800 px for a
               // 6x6 grid, at the board's bottom edge.
               params_fill.leftMargin = corXY[gridSize-1].x + 100 * 3 * gridSize;
               params_fill.topMargin = dimension_1+height;
               fill.setLayoutParams(params_fill);
           }
		}          
               /** Establece la imagen de la partida */
               MainImagePageSetting.setImagePage(GamePlayActivity.this, num_ayuda, width, height);
               /** Timer: creo el contador del juego */
               gameTimer = new GameTimer();
               
          	int color = prefs.getInt("num_color_fondo", -2);    
          	// Buttons are 8% of the screen width square and sit 2% below the board: 86 px on a
          	// 1080 px screen.
          	int dimension = pix * 8/100;
        	RelativeLayout.LayoutParams  params_boton = new RelativeLayout.LayoutParams( dimension, dimension);
        	params_boton.topMargin = pix * 2/100 + height + dimension_1;
        	params_boton.leftMargin = pix * 2/100;
        	
     		ImageView botonConfig = (ImageView)findViewById(R.id.botonConfig);
	        RelativeLayout.LayoutParams  params_boton_reset = new RelativeLayout.LayoutParams( pix * 8/100, pix * 8/100);
	        params_boton_reset.topMargin = pix * 2/100 + height + dimension_1;
	        params_boton_reset.leftMargin = pix * 2/100 + 100;
	
	        ImageView botonReset = (ImageView)findViewById(R.id.botonConfig2);
	     	botonConfig.setLayoutParams(params_boton);
	     	botonReset.setLayoutParams(params_boton_reset);     	

	     	botonReset.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TranslateAnimation animation = new TranslateAnimation(0.0f, 22.0f, 0.0f, 0.0f);
			       	animation.setDuration(150);
			       	animation.setInterpolator(new LinearInterpolator());	
			       	imageView.startAnimation(animation);
	
	                GameSetting gameSetting = new GameSetting(GamePlayActivity.this);
	                gameSetting.gameSettingReset();
				}
			});
	     	
	     	/** Color de fondo del boton de configuracion */
	     	if(color == -2)
	     		botonConfig.setBackgroundResource(R.drawable.degra_copa_final_claro);
	     	else if(color == 0)
	     		botonConfig.setBackgroundResource(R.drawable.degra_copa_final);
	     	else
	     		botonConfig.setBackgroundColor(MainImagePageSetting.colorSize(GamePlayActivity.this, color)); 
	     	
	     	botonConfig.setSoundEffectsEnabled(false);     		    	  
          	imageView = botonConfig;
          	imageView1 = botonConfig;
	     	botonConfig.setOnClickListener(new View.OnClickListener() {

		   		 @Override
		   		 public void onClick(View v) {
		   			TranslateAnimation animation = new TranslateAnimation(0.0f, 22.0f, 0.0f, 0.0f);
		   	       	animation.setDuration(150);
		   	       	animation.setInterpolator(new LinearInterpolator());	
		   	       	imageView.startAnimation(animation);

		   	       	GameSetting gameSetting = new GameSetting(GamePlayActivity.this);
			    
		  		     	// When the puzzle is finished the button offers a reset instead of the
		  		     	// in-game settings.
		  		     	if(terminado)
				      	{
		  		     		gameSetting.gameSettingReset();
				      	}
					    else{ 
					    	gameSetting.gamePlaySettings(width, height);
					    }
		   		 	}
		   		 });				 
			 	
			 	if(num_ordenar == 1)
			 	{
			 		// Touch listeners are attached only after this delay; until then the pieces
			 		// have no listener. The delay is 500 ms in drag-and-drop mode and 2000 ms
			 		// otherwise.
			 		demora = 500;
			 	}else{
			 		demora = 2000;
			 	}
			 	
			 	Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
		        	
		            @Override
		            public void run() {
		                // localVariables nulls mThumbIds when a game finishes, so a late callback
		                // attaches nothing.
		                if(mThumbIds != null){
		                	thumbOnTouch();
		            	}
		            }			
		        }, demora);
				
				MobileAds.initialize(this, new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus initializationStatus) {
					}
				});
				// Starts loading an interstitial now, so finalButton can show it when the puzzle
				// is solved.
				loadAds();
     }

    private void loadAds(){
		InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(),
			new InterstitialAdLoadCallback() {

				@Override
				public void onAdLoaded(InterstitialAd interstitialAd) {
					// Only a loaded ad is stored; finalButton shows it only when this field is
					// non-null.
					mInterstitialAd = interstitialAd;
					mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							Log.d("TAG", "The ad was dismissed.");
							// After a dismissal the next ad is loaded, so a later finish can show
							// one.
							loadAds();
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							Log.d("TAG", "The ad failed to show.");
						}

						@Override
						public void onAdShowedFullScreenContent() {
							// Cleared as soon as the ad is shown, so the same ad object is never
							// shown twice.
							mInterstitialAd = null;
							Log.d("TAG", "The ad was shown.");

						}
					});
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					// A failed load leaves the field null, and finalButton then logs instead of
					// showing an ad.
					mInterstitialAd = null;
				}
			});
	}

	public void thumbOnTouch(){
		for (int i = 0; i < num_piezas; i++) {
			if(num_ordenar == 1){
				// Each view gets the listener for the current mode; the loop relies on mThumbIds
				// holding num_piezas views.
				onTouch1(mThumbIds[i], i);
			}else{	
				onTouch2(mThumbIds[i], i);
			}	
		}
	}
	/** Drag & drop de las piezas cuando num_ordenar es 1 **/
    private void onTouch1(View v, final int id) {                                         
    	v.setOnTouchListener(new View.OnTouchListener() {
	        
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	        	
	        	// Pieces already fixed in place return false, so their events go to the views
	        	// beneath; any other touch goes to the drag-and-drop handler and is consumed.
	        	if(number.contains(v.getId()))
	        		return false;
	        	else{
	                imageSliceAdjust.dragDropImageSlice(event, v);
	                return true;}
			}
		});
    }

    /** Arrastre de las piezas para los demas modos de ordenar **/
    private void onTouch2(View v, final int id) {
               		 	
    	v.setOnTouchListener(new View.OnTouchListener() {
		        
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		        	
		        	if(number.contains(v.getId()))
		        		return false;
		        	else{
		                // Unlike onTouch1, this path calls dragImageSlice, the handler for the
		                // modes without a tray.
		                imageSliceAdjust.dragImageSlice(event, v);
		                return true;}
				}
			});
    }

    public void imagePartitionDB()
    {
    	DataBaseSQLiteHelper usdbh =
	   			 new DataBaseSQLiteHelper(this, "DBPuntuacion", null, 1);
			 // The saved game's key is the short image name plus "_" plus the piece count, for
			 // example a name such as img_003.smg with 36 pieces gives img_003.smg_36.
			 SQLiteDatabase bd = usdbh.getWritableDatabase();
			 if(bd!=null)
			 { 	
				// Consulta de la partida guardada
				String [] columnas = new String[] {"estilo", "ajuste", "ordenar", "posicion_x", "posicion_y", "grupos", "pos_grupos", "tiempo"};
				String where = "nombre=?";
				Cursor c = bd.query("Partidas",columnas, where, new String [] {nombre_imagen_corto+"_"+num_piezas}, null, null, null);
				 
				if (c.moveToFirst()) {
					// If several rows share the key, the loop overwrites the fields each time, so
					// the last row wins.
					do {
						estilo_pieza = c.getInt(0);
						num_ajuste = c.getInt(1);
						num_ordenar = c.getInt(2);
						text11 = c.getString(3);
						text22 = c.getString(4);
						num_grupos = c.getInt(5);
						text33 = c.getString(6);
						timeWhenStopped = c.getLong(7);
		        	  
					} while(c.moveToNext());
				}	
				c.close();
				bd.close();
			}
    }
    public void imagePartitionInsertDB(final String name, final String preferencia)
    {
  	    // getGrupo gives the current groups, each a list of piece ids.
  	    List<List<Integer>> valores = imageSliceAdjust.getGrupo();
  	    StringBuilder textX = new StringBuilder();
  	    StringBuilder textY = new StringBuilder();
  	    StringBuilder grupo = new StringBuilder();
  	    
  	    for (int i = 0; i < num_piezas; i++) {
  	    	// Positions are stored as comma-terminated text in piece order, for example
  	    	// "12,188,364,"; sliceList splits them back on the commas.
  	    	textX.append(mThumbIds[i].getLeft());
  	    	textX.append(",");
  	    }
  	    
  	    // The text is taken before the delete below, so the delete does not change what is saved.
  	    String text_String = textX.toString();
  	    textX.delete(0, num_piezas - 1);
  	    
  	    for (int i = 0; i < num_piezas; i++) {
  	    	textY.append(mThumbIds[i].getTop());
  	    	textY.append(",");
  	    }
  	    
  	    String text2_String = textY.toString();
  	        
  	    for (int i = 0; i < valores.size(); i++) {
  	    	Integer[] counterArray = valores.get(i).toArray(new Integer[valores.get(i).size()]);
  	    	  int x=0;   	    
	  	    while (x < counterArray.length)
	  	    {
	  	    	// Each id is zero-padded to three digits and the ids of one group are
	  	    	// concatenated: the group [3, 12] becomes "003012,". This format limits ids to
	  	    	// 999.
	  	    	if(counterArray[x] < 10)
  	    		{
  	    			grupo.append("00" + counterArray[x]);
  	    		}
  	    		else if(counterArray[x] > 9 && counterArray[x] < 100)
  	    		{
  	    			grupo.append("0" + counterArray[x]);
  	    		}else
  	    			grupo.append(counterArray[x]);
	  	    	
	  	    	x++;
	  	    }
	  	    grupo.append(",");
  	    	
  	    }
  	    
  	    String text3_String = grupo.toString();
	    
	  DataBaseSQLiteHelper usdbh =
			 new DataBaseSQLiteHelper(this, "DBPuntuacion", null, 1);
		 SQLiteDatabase bd = usdbh.getWritableDatabase();
		 if(bd!=null)
		 {
			// When playing a restored game, its old row is deleted first, so the insert below
			// leaves one row for the key.
			if(para_cargar == 1)
			{
				bd.delete("Partidas", "nombre=?", new String [] {name+"_"+num_piezas});
			}
	
			// The values are bound as parameters and use the same key format that imagePartitionDB
			// queries.
			bd.execSQL("INSERT INTO Partidas (estilo, ajuste, ordenar , nombre , posicion_x , posicion_y , grupos , pos_grupos , tiempo) VALUES (?,?,?,?,?,?,?,?,?)",
					new Object[] {estilo_pieza, num_ajuste, num_ordenar, name+"_"+num_piezas, text_String, text2_String, valores.size(), text3_String, timeWhenStopped});
			bd.close();
					   		 
  	 }
    
    SharedPreferences prefs = getSharedPreferences(preferencia, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
	// Records 1 under the same key in the given preference file, and commit writes it before the
	// method returns.
	editor.putInt(name+"_"+num_piezas, 1);
	editor.commit();
    }

    public void sliceList() {
    // Restored groups are appended to the list that getGrupo returns and then set back into
    // imageSliceAdjust.
    List<List<Integer>> valores = imageSliceAdjust.getGrupo();
    // Brackets are stripped so that a List.toString-style string parses the same way as the comma
    // format that imagePartitionInsertDB writes.
    String a_replaceAll = text33.replaceAll("\\[","");
    a_replaceAll = a_replaceAll.replaceAll("\\]", "");
          	    
    // split drops trailing empty strings, so the final comma adds no empty entry.
    String [] a_return = a_replaceAll.split(",");   
	    
    for (int i = 0; i < a_return.length; i++)
    {   	    
 	    // Entries longer than three characters are cut into three-digit ids: "003012" gives [3,
 	    // 12]. A single padded id such as "007" goes to the else branch, where parseInt gives 7.
 	    if(a_return[i].length() > 3)
 	    {
 	    	List<Integer> buscar = new ArrayList<Integer>();
 	    	int grupo = a_return[i].length()/3;
 	    	
 	    	for (int j = 0; j < grupo; j++) {
 	    			String num1 = String.valueOf(a_return[i].charAt(j+j+j)); 
 	    			String num2 = String.valueOf(a_return[i].charAt(j+j+j+1)); 
 	    			String num3 = String.valueOf(a_return[i].charAt(j+j+j+2));
 	    			buscar.add(Integer.parseInt(num1+num2+num3));
				}
 	    	valores.add(buscar);
 	    	 	
 	    }else{
 		    List<Integer> buscar = new ArrayList<Integer>();
 	    	buscar.add(Integer.parseInt(a_return[i]));
 	    	valores.add(buscar);
 	    	 	    	
 	    }
 	  
	 }
    String a_replaceAll2 = text11.replaceAll("\\[","");
    a_replaceAll2 = a_replaceAll2.replaceAll("\\]", "");
	    
    // text11 and text22 must have at least as many entries as the loop reads, or the array access
    // throws outside the NumberFormatException handler.
    String [] a_return_coordenadas_x = a_replaceAll2.split(",");
	    
        a_replaceAll2 = text22.replaceAll("\\[","");
  	    a_replaceAll2 = a_replaceAll2.replaceAll("\\]", "");
  	    
  	    String [] a_return_coordenadas_y = a_replaceAll2.split(",");

  	    for (int i = 0; i < a_return_coordenadas_x.length; i++) {
     
          try{
        	RelativeLayout.LayoutParams params_1;
     		params_1 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
     		params_1.leftMargin= Integer.parseInt(a_return_coordenadas_x[i]);
     		params_1.topMargin = Integer.parseInt(a_return_coordenadas_y[i]);
     		mThumbIds[i].setLayoutParams(params_1);
     		
     		// A saved top above the board's bottom edge means the piece was on the board, so it
     		// moves from the tray container to the puzzle layer and leaves number2.
     		if(params_1.topMargin < height)
	     	{
				contenedor_piezas.removeView(mThumbIds[i]);
				layout_puzzle.addView(mThumbIds[i]);
				// The cast makes this remove the value i rather than the element at index i.
				number2.remove((Integer)i);
			} 	 
     		
     		// Both sides are screen coordinates, because corXY was shifted by the margins in
     		// onCreate; an exact match means the piece was saved in its solved place and is
     		// locked.
     		if(params_1.leftMargin == corXY[i].x && params_1.topMargin == corXY[i].y){
     			number.add(i);	
     			// The corner ids of a 6x6 grid are 0, 5, 30 and 35.
     			if(i == 0) 
     			esquina_0 = true;
     			
     			if(i == gridSize-1) 
     			esquina_1 = true;
         		
     			if(i == ((gridSize - 1) * gridSize)) 
     			esquina_2 = true;
         		
     			if(i == ((gridSize * gridSize) - 1)) 
     			esquina_3 = true;
     		}
     			
          }
          catch(NumberFormatException e)
          {
        	  // A malformed number skips the rest of that piece's handling; the other pieces are
        	  // still restored.
        	  Log.e("NumberFormat--??", e.toString());
          }
  	    } 
		  
  	    imageSliceAdjust.setGrupo(valores);
  	    imageSliceAdjust.setEsquina(esquina_0, esquina_1, esquina_2, esquina_3);  	    
    }
    
    /** Rota el bitmap segun la orientacion EXIF, lo recorta y lo guarda en .smg */
    public void congressBitmapImage()
    {
		// The second call does nothing, because the method sets estilo to -2 before it returns.
		if(estilo != -2){
			   
			   ExifInterface exif = null;
		
			   try {
			      exif = new ExifInterface(nombre_imagen);
			   } catch (IOException e) {
				  Log.e("IOException--??", e.toString());
			      e.printStackTrace();
			   }
			   // The default, ORIENTATION_NORMAL, leaves the image unrotated. An unreadable
			   // file has no EXIF data and is taken as normal too.
			   int orientacion = (exif == null) ? ExifInterface.ORIENTATION_NORMAL : exif.getAttributeInt(
			      ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				   
			   // ORIENTATION_NORMAL and any other value leave the bitmap as decoded; only the
			   // three rotation tags rotate it.
			   switch (orientacion) {
			   case ExifInterface.ORIENTATION_ROTATE_90:
				   original = bitmapMatrix(original, 90f);
				   break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					original = bitmapMatrix(original, 180f);
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					original = bitmapMatrix(original, 270f);
					break;
			    }	

			   Bundle extras = getIntent().getExtras();
			   // The crop box arrives in preview coordinates; ancho and alto are the preview's
			   // size.
			   int p_x = extras.getInt("p_x", 0);
			   int p_y = extras.getInt("p_y", 0);
			   int alto = extras.getInt("alto", 0);
			   int ancho = extras.getInt("ancho", 0);
			   int ancho_recuadro = extras.getInt("ancho_recuadro", 0);
			   
			   // Para recortar y guardar en .smg
 		       if(estilo == -3) 
 		       {
 		    	   // For estilo -3 the whole picture is stretched to a width x width square, which
 		    	   // changes its aspect ratio if it was not square.
 		    	   original = Bitmap.createScaledBitmap(original, width, width, true);
 		       }else if(estilo == -4)
 		       {
		    	   // estilo -4 needs nonzero ancho and alto extras, because they divide here. For
		    	   // a 2000 px wide bitmap shown 1000 px wide, p_x 100 maps to 200.
		    	   p_x = original.getWidth() * p_x / ancho;
		    	   p_y = original.getHeight() * p_y / alto;
		    	   ancho_recuadro = original.getWidth() * ancho_recuadro / ancho;
		    	   
		    	   // The square side shrinks by any overflow past the right edge, then by any
		    	   // overflow past the bottom, so the crop stays inside the bitmap.
		    	   if(p_x + ancho_recuadro > original.getWidth())
		    		   ancho_recuadro = ancho_recuadro - (p_x + ancho_recuadro - original.getWidth());
		    			    			   
		    	   if(p_y + ancho_recuadro > original.getHeight())
		    		   ancho_recuadro = ancho_recuadro - (p_y + ancho_recuadro - original.getHeight());
		    	   
		    	   original = Bitmap.createBitmap(original, p_x, p_y, ancho_recuadro, ancho_recuadro); 
		    	   original = Bitmap.createScaledBitmap(original, width, width, true); 		    	   
 		       }
			   
			    DataBaseHelper db = new DataBaseHelper(GamePlayActivity.this);
			    SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
			    
		   	    // A counter stored in preferences gives each saved picture a new name, for example
		   	    // img_001.smg, and it is incremented right away.
		   	    int num_nombre = prefs.getInt("num_nombre", 1);
		   	            		   			   
		   	    nombre_imagen_corto = "img_00"+String.valueOf(num_nombre)+".smg";
		   	    
		   	    prefs.edit().putInt("num_nombre", num_nombre+1).commit();
		   		   
			    // createDirectory stores the picture under the new file name.
			    db.createDirectory(nombre_imagen_corto, original);
		   
		   		// Later code, including the save key and decodeFile on a restore, uses this stored
		   		// copy instead of the gallery path.
		   		nombre_imagen = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ajpk-tmp/"+nombre_imagen_corto;

				// From here on the game counts as a file image.
				estilo = -2;
		}
	}
    public void finalButton() {
    	DataBaseHelper db = new DataBaseHelper(GamePlayActivity.this);
    	RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout1);	
    	String record_time, mejore_tiempo;
		int win_record = 0;
		
    	/** Timer para el tiempo **/
		timeWhenStopped = gameTimer.gameStop(this);
		// The stop value is converted to seconds and its sign flipped: -95000 gives 95.
		timeWhenStopped /= 1000;
    	timeWhenStopped = timeWhenStopped*-1;
        String count_time = gameTimer.gameTimperCounter(timeWhenStopped);


		// Returns the stored best time for this image and settings, with timeWhenStopped passed
		// along.
		int time_record = db.selectImageGalleryOrAppl(nombre_imagen_corto, estilo, estilo_pieza,
	   			 para_cargar, String.valueOf(num_piezas), timeWhenStopped);
	    // A stored record of 0 never counts as beaten, because the elapsed time is not negative
	    // here.
	    if(timeWhenStopped < time_record)
	    {	
	    	win_record = 1;	    	
	    }
	   
        record_time = gameTimer.gameTimperCounter(time_record);       
        // No best time is shown when the stored record is 0.
        mejore_tiempo = (time_record == 0)? null : record_time;
        
        if (mInterstitialAd != null) {
            mInterstitialAd.show(GamePlayActivity.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
        layout.removeAllViews();
        
        // Runs before the final screen is drawn, so the static piece arrays are null from this
        // point on.
        localVariables();

        // Setea la pantalla final de la partida
    	new DrawaerSetting().gameFinalSettings(GamePlayActivity.this,GamePlayActivity.this, pix, pix2, height, count_time, mejore_tiempo, win_record);
    	
        layout.setBackgroundColor(Color.TRANSPARENT);
    }
    
	public Bitmap bitmapMatrix(Bitmap img, float i)
	{
		Matrix matriz = new Matrix();
		matriz.postRotate(i);
		// Rotates about the origin; Bitmap.createBitmap fits the rotated bounds, so 90 and 270
		// swap width and height.
		return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matriz, true);
	}
	
    @Override
	protected void onDestroy() {
    	super.onDestroy();
		// Walks the whole tree under layout1 to detach background drawables and remove every
		// child.
		imageDrawables(findViewById(R.id.layout1));
		System.gc();
	}
    
       
    private void imageDrawables(View view) {
    	
        if (view.getBackground() != null) {
            // Clearing the callback releases the drawable's reference back to its view.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are handled before their parent is emptied, because removeAllViews
                // would otherwise leave them unvisited.
                imageDrawables(((ViewGroup) view).getChildAt(i));
            }
            try {
            	((ViewGroup) view).removeAllViews();
            } catch(Exception e) {
                Log.e("error--??", e.toString());
            }
        }   
     }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
	
		case KeyEvent.KEYCODE_MENU:
			// Only the first ACTION_DOWN of the menu key opens the settings or reset; that press
			// is consumed.
			if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN)
			{
				GameSetting gameSetting = new GameSetting(GamePlayActivity.this);
	    
		     	if(terminado)
		      	{
		     		gameSetting.gameSettingReset();
		      	}
			    else{ 
			    	gameSetting.gamePlaySettings(width, height);
			    }
			    return true;
			 }
			break;
		case KeyEvent.KEYCODE_BACK:	
			// After backPressEvent this case falls through to the default handling.
			backPressEvent();
		 }
		return super.onKeyDown(keyCode, event);
	}

	public void backPressEvent() 
	{ 
		// An unfinished game from the gallery or a file is saved under its short name in
		// "fotos_media".
		if(estilo != -1 && !terminado){
			
			/** Timer para el tiempo **/
			timeWhenStopped = gameTimer.gameStop(this);
			imagePartitionInsertDB(nombre_imagen_corto, "fotos_media");  
			destinationIntent = new Intent(GamePlayActivity.this, ImageSelectionActivity.class);
		}
		else if(estilo != -1 && terminado){
			destinationIntent = new Intent(GamePlayActivity.this, ImageSelectionActivity.class);
		}
		else if (!terminado) {
			timeWhenStopped = gameTimer.gameStop(this);
			// An unfinished drawable game is saved under nombre_imagen in "puzzles_media"; a
			// drawable name has no slash, so it equals nombre_imagen_corto, the name
			// imagePartitionDB queries.
			imagePartitionInsertDB(nombre_imagen, "puzzles_media");
			destinationIntent = new Intent(GamePlayActivity.this, ImageSelectionActivity.class);	
		}
		else {
			if(estilo == -1)
			{
				destinationIntent = new Intent(GamePlayActivity.this, ImageSelectionActivity.class);
			}
			else{
				destinationIntent = new Intent(GamePlayActivity.this, ImageSelectionActivity.class);
			}
		}

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout1);
		layout.setVisibility(View.GONE);
		layout.removeAllViews();
		
		// Every branch opens ImageSelectionActivity with valor_scroll 1, and a finished game saves
		// nothing.
		destinationIntent.putExtra("valor_scroll", 1);
		startActivity(destinationIntent);
		finish();
	}
    
	@Override
    protected void onPause() {
         super.onPause();
         /** To save time if handle rise btn power**/
         timeWhenStopped = gameTimer.gameStop(this);
    }
    
	@Override
     protected void onStop() {
          super.onStop();
          timeWhenStopped = gameTimer.gameStop(this);
     }
         
	 @Override
	     public void onResume() {
	          super.onResume();
	          // Runs after onCreate and after every pause, so gameTimer always exists here.
	          gameTimer.gameRestart(this, timeWhenStopped);        
	     }
    
    public void localVariables(){
    	
    	// Nulling mThumbIds also stops the delayed thumbOnTouch from attaching listeners after a
    	// finish.
    	mThumbIds = null;
    	anchura2 = null;
    	altura2 = null;
    	corXY = null;
    	anchura = null;
    	number = null;
    	number2 = null;
    }
}
