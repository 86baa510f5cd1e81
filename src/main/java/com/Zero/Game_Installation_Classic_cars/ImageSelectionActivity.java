/*
 * An Android activity that lets the player choose a puzzle picture from a two-column screen. The
 * left column lists ten category thumbnails, and the right column lists either the chosen
 * category's fifteen bundled pictures or, for slot 0, the user's own photos kept under ajpk-tmp.
 * The selected slot lives in the "posicion" preference. onCreate draws the left list and then
 * fills the right one through setBigImages or selectedIamge. Tapping a picture builds
 * destinationIntent, saves the right list's scroll offset, and then either starts the game at once
 * or shows an interstitial whose callbacks start it. A new photo goes through the file picker,
 * onActivityResult, EXIF rotation and then GalleryPhotoPick.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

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

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageSelectionActivity extends Activity {
	
	/**
	 * Request code passed to requestPermissions by permission().
	 */
	private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 0;
	/**
	 * Game launch intent built by the picture click handlers. The interstitial callbacks in
	 * loadAds read it later, so it must be set before an ad is shown.
	 */
	private Intent destinationIntent;
	/**
	 * Left-list button that currently carries the selection stroke. It stays null until a button
	 * index matches posicion, and its id is compared to ignore taps on the selected one.
	 */
	View view;
	RelativeLayout layProgressBar;
	/**
	 * Decoded picked photo, replaced by its rotated copy in selectedImageOrientation before it is
	 * handed on.
	 */
	Bitmap bitmap;
	private static final int REQUEST_CODE = 1;
	/**
	 * posicion is the selected left slot, where 0 means user photos and 1 to 9 mean bundled
	 * categories. ancho is the thumbnail side for the right list. valor_scroll set to 1 asks the
	 * list builders to restore the saved scroll offset.
	 */
	int valor_scroll, posicion, ancho, width, height,valor_color,num_piezas,valor_ads;
	String nombre_imagen;
	/**
	 * Static so that the static GameStartIntent and writeToTempImageAndGetPathUri can read and set
	 * it without an activity instance.
	 */
	static String selectedImagePath;
	SharedPreferences sharedPreferences ;
	private InterstitialAd mInterstitialAd;
	/**
	 * Passed to the picker as the preselected files and replaced by the picker's result.
	 */
	private ArrayList<String> photoPaths = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every size below is a percentage of these two screen dimensions, read before the layout
		// is built.
		width =getResources().getDisplayMetrics().widthPixels;
		height =getResources().getDisplayMetrics().heightPixels;
		setContentView(R.layout.home_image_selection);
		AdView mAdView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
	    // valor_scroll comes from the launching intent. Without extras it stays 0 and the right
	    // list opens at the top.
	    Bundle extras =getIntent().getExtras();
		if(extras != null)
		{
			valor_scroll = extras.getInt("valor_scroll");
		}
	    sharedPreferences = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
	    // The default 1 makes a first launch open the first bundled category rather than the photo
	    // slot.
	    posicion = sharedPreferences.getInt("posicion", 1);	
	    // num_piezas forms part of every done-column name and saved-game key used below, so
	    // thumbnails show marks for this piece count only.
	    num_piezas = sharedPreferences.getInt("num_piezas", 36);
		// Right-list thumbnails are 60% of the screen width, for example 648 px on a 1080 px wide
		// screen.
		ancho =(60*width)/100;
		layProgressBar =(RelativeLayout) findViewById(R.id.layProgressBar);
		layProgressBar.setVisibility(View.GONE);
		final RelativeLayout lay_boton =(RelativeLayout) findViewById(R.id.layoutBoton_menu);
		// The menu strip is 36% of the width by 8% of the height, and the button inside is a
		// square 7% of the height, centred.
		lay_boton.setLayoutParams(new RelativeLayout.LayoutParams((36*width)/100, (8*height)/100));
		RelativeLayout.LayoutParams  params =new RelativeLayout.LayoutParams((7*height)/100, (7*height)/100);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		final Button boton_menu =new Button(this);
		boton_menu.setBackgroundResource(R.drawable.icon_menu);
		lay_boton.addView(boton_menu);
		boton_menu.setLayoutParams(params);
		final int valor_sonido = sharedPreferences.getInt("num_sonido", 1);
		if (valor_sonido==0)
		{
			boton_menu.setSoundEffectsEnabled(false);
		}
		boton_menu.setOnClickListener(new View.OnClickListener() 
		{
	        @Override
	        public void onClick(View v) 
	        {	
	        	new DrawaerSetting().drawerMenu(ImageSelectionActivity.this, ImageSelectionActivity.this, width, height);
	        }
		});
		// The left list takes 32% of the width and 92% of the height, below a 7%-of-height top
		// margin. The right list takes the other 68%, aligned to the right edge.
		int padding_up = (2*width)/100;
		int padding_left =(4*width)/100;
		RelativeLayout.LayoutParams  params_sroll1 =new RelativeLayout.LayoutParams((32*width)/100, (92*height)/100);
		params_sroll1.topMargin = (7*height)/100;
		ScrollView scrollView_1 = (ScrollView) findViewById(R.id.scrollView1);
		scrollView_1.setPadding(padding_left, padding_up,0,0);
		scrollView_1.setLayoutParams(params_sroll1);
		ScrollView  scrollView_2=(ScrollView) findViewById(R.id.scrollView2);
		scrollView_2.setPadding(padding_left, padding_up, padding_left, padding_up);
		RelativeLayout.LayoutParams  parameter = new RelativeLayout.LayoutParams((68*width)/100, RelativeLayout.LayoutParams.WRAP_CONTENT);
		parameter.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		parameter.topMargin =(2*width)/100;
		scrollView_2.setLayoutParams(parameter);
		RelativeLayout layout1 = (RelativeLayout )findViewById(R.id.layout1);
		// The default -2 means no colour was stored. -2 gives the light background and the
		// alternate icon. A stored 0, or a colour with pos_color 0, gives a solid colour from
		// layoutColor1. Any other case tints both drawables with selectLayoutColor. Each branch
		// leaves a value in valor_color for the selection stroke.
		valor_color= sharedPreferences.getInt("num_color_fondo", -2);
		int pos_color= sharedPreferences.getInt("posicion_color", 0);
		if (valor_color==-2)
		{
			layout1.setBackgroundResource(R.drawable.fondo_claro);
			boton_menu.setBackgroundResource(R.drawable.icon_menu_2);
			valor_color=-13740676;
			
		}
		else if (valor_color==0)
		{
			int mycolor =MainImagePageSetting.layoutColor1(this); 
			lay_boton.setBackgroundColor(mycolor);
			layout1.setBackgroundColor(mycolor);
			valor_color=-13312;
		}
		else if (pos_color==0)
		{
			int mycolor =MainImagePageSetting.layoutColor1(this); 
			lay_boton.setBackgroundColor(mycolor);
			layout1.setBackgroundColor(mycolor);
			valor_color=-13312;
		}
		else
		{
			valor_color = MainImagePageSetting.selectLayoutColor(this);
			Drawable background =ContextCompat.getDrawable(this, R.drawable.fondo_claro);
			// SCREEN lightens the background with the colour, while SRC_IN below recolours only
			// the icon's opaque pixels, keeping its shape.
			background.setColorFilter(valor_color, PorterDuff.Mode.SCREEN);
			layout1.setBackgroundDrawable(background);
			Drawable backgro =ContextCompat.getDrawable(this, R.drawable.icon_menu);
			backgro.setColorFilter(valor_color, PorterDuff.Mode.SRC_IN);
			boton_menu.setBackgroundDrawable(backgro);
		}
		// Must run after the colour block, because the selection stroke in setSmallImages is drawn
		// with valor_color.
		setSmallImages();
		// Runtime permission requests exist only from API 23, so older devices skip this call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		   {
		    permission();
		   }
		// Slot 0 shows the user's photos; any other stored slot shows that bundled category.
		if (posicion==0)
		{
			selectedIamge();
		}
		else
		{
			setBigImages();
		}
		// Initialize the Mobile Ads SDK.
	    MobileAds.initialize(this, new OnInitializationCompleteListener() {
	          @Override
	          public void onInitializationComplete(InitializationStatus initializationStatus) {
	          }
	        });
	    loadAds();
	}
	
	
	/**
	 * Loads one interstitial into mInterstitialAd. A dismissed ad, or one that fails to show,
	 * starts destinationIntent and finishes this activity, so the ad stands in for the direct
	 * start in the click handlers. A failed load leaves the field null, and the handlers then
	 * start the game directly.
	 */
	private void loadAds() {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
	        new InterstitialAdLoadCallback() {
	          @Override
	          public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
	            mInterstitialAd = interstitialAd;
	            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
	              @Override
	              public void onAdDismissedFullScreenContent() {
	                Log.d("TAG", "The ad was dismissed.");
	                // Requests the next interstitial before leaving, so a later visit can find one
	                // ready.
	                loadAds();
	                // The tapped picture's game starts once the ad is closed.
	                startActivity(destinationIntent);
	                finish();
	              }

	              @Override
	              public void onAdFailedToShowFullScreenContent(AdError adError) {
	                Log.d("TAG", "The ad failed to show.");
	                startActivity(destinationIntent);
	                finish();
	              }

	              @Override
	              public void onAdShowedFullScreenContent() {
	                // Cleared once shown so that the same ad is never shown twice. A tap before
	                // the next load completes then starts the game directly.
	                mInterstitialAd = null;
	                Log.d("TAG", "The ad was shown.");
	              }
	            });
	          }

	          @Override
	          public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
	            mInterstitialAd = null;
	          }
	        });
	  }
	
	/**
	 * Asks for write access to external storage when it is not yet granted. The rationale branch
	 * is empty, so the request is made whether or not a rationale would be shown.
	 */
	@TargetApi(Build.VERSION_CODES.M)
    public void permission(){
  	  // Checar permisos para Android 6.0+
    	if (checkSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE)
                	!= PackageManager.PERMISSION_GRANTED) 
        {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) 
            {
                
            }
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    	
        }
}
	
	//-----------------------------------------------------------------------------------
	//------------------------------- SMALL IMAGE---------------------------------------------
	//----------------------------------------------------------------------------------------
	
	public void setSmallImages()
	 {
		// Bottom padding of 4% of the width separates the rows.
		int padding =(4*width)/100;
		final Editor editor =sharedPreferences.edit();
		String number;
		// This local ancho shadows the field: left thumbnails are 28% of the width, for example
		// 302 px on a 1080 px screen.
		int ancho =(28*width)/100;
		LinearLayout mainLayout=(LinearLayout) findViewById(R.id.contenedor_selec1);
		// Index 0 is the photo-slot icon, and indexes 1 to 9 must stay in the same order as the
		// cases in setBigImages, since the button id becomes posicion.
		String[] nombres ={"ic_menu_camera","supra_1","skyland_1","crx_1","nissan_1","old_1","defrnt_1",
				 "classic_1","race_1","ute_1"};
		// One stroke drawable is shared by all buttons. Only one button holds it at a time,
		// because the previous one is reset to marco_button on each change.
		GradientDrawable gd = new GradientDrawable();
   	    gd.setStroke(SliceSizeDrag.sliceSizeStroke(this, 1), valor_color);
   	    gd.setColor(Color.TRANSPARENT);
		// Each of the ten rows stacks a thumbnail and a transparent button in a FrameLayout. The
		// button id is the row index and is later read as the new posicion.
		for (int i = 0; i < 10; i++) 
		{
			FrameLayout frameLayout =new FrameLayout(this);
			frameLayout.setPadding(0, 0, 0, padding);
			mainLayout.addView(frameLayout);
			ImageView miniImage =new ImageView(this);
			frameLayout.addView(miniImage);
			final Button boton =new Button(this);
			boton.setId(i); 
			boton.setBackgroundResource(R.drawable.marco_button);
			if (i==posicion) 
			{
				boton.setBackgroundDrawable(gd);
				view=boton; 
			}
			frameLayout.addView(boton);
			// Both branches decode the named drawable and scale it to a square, so each name must
			// exist as a drawable resource.
			if(i==0)
			{
				Resources resources = this.getResources();
				String nmbre =nombres[0];
				int resourceId = resources.getIdentifier(nmbre, "drawable",getPackageName());
				Bitmap bit =BitmapFactory.decodeResource(getResources(), resourceId);
				bit =Bitmap.createScaledBitmap(bit,ancho,ancho, true);
				miniImage.setImageBitmap(bit);
			}
			else
			{
				number=nombres[i];
				int resourceId =getResources().getIdentifier(number, "drawable",getPackageName());
				Bitmap bit1 =BitmapFactory.decodeResource(getResources(), resourceId);
				bit1 =Bitmap.createScaledBitmap(bit1,ancho,ancho, true);
				miniImage.setImageBitmap(bit1);
			}
			miniImage.setScaleType(ScaleType.FIT_XY);
			miniImage.setAdjustViewBounds(true);
			if (sharedPreferences.getInt("num_sonido", 1)==0)
			{
				boton.setSoundEffectsEnabled(false);
			}
			boton.setOnClickListener(new View.OnClickListener() 
			 {
		        @Override
		        public void onClick(View v) 
		        {
		        	// Taps on the already-selected button are ignored. A null view means nothing
		        	// was highlighted yet, for example when the stored posicion is outside 0 to 9.
		        	if (view == null || v.getId() != view.getId())
		        	{
		        		v.setBackgroundDrawable(gd);
			    		if (v.getId()==0)
			    			{
			    				 selectedIamge();
			    				 posicion =0;
			    			}
			    		else
			    			{
			    				 // posicion must be set before setBigImages, which picks its name
			    				 // prefix from it. selectedIamge does not read posicion, so slot 0
			    				 // can set it afterwards.
			    				 posicion=v.getId();
			    				 setBigImages();
			    			}
			    		
			    		if (view != null)
			    		{
			    			view.setBackgroundResource(R.drawable.marco_button);
			    		}
			    		view =boton;
					    // commit writes synchronously, so the next launch reopens the same slot.
					    editor.putInt("posicion",posicion);
					    editor.commit();
					    // Clears the restore flag so that later rebuilds of the right list start
					    // at the top.
					    valor_scroll=0;
		        	}
				 	
		        }
			});
		}
	}
	
	
	
	//-----------------------------------------------------------------------------------
	//-------------------------------BIG IMAGE---------------------------------------------
	//----------------------------------------------------------------------------------------
		
	public void setBigImages()
	{
		LinearLayout layout1 =(LinearLayout) findViewById(R.id.contenedor_selec2);
		layout1.removeAllViews();
		
		switch (posicion) 
		{
		case 1:
				nombre_imagen = "supra_";
				break;
		case 2:
				nombre_imagen = "skyland_";
				break;
		case 3:
				nombre_imagen = "crx_";
				break;
		case 4:
				nombre_imagen = "nissan_";
				break;
		case 5:
				nombre_imagen = "old_";
				break;
		case 6:
				nombre_imagen = "defrnt_";
				break;
		case 7:
				nombre_imagen = "classic_";
				break;
		case 8:
				nombre_imagen = "race_";
				break;
		case 9:
				nombre_imagen = "ute_";
				break;
		}
		// Holds the saved-game flags for bundled pictures, keyed picture name, underscore, piece
		// count, for example "crx_3_36".
		final SharedPreferences sharedPref = getSharedPreferences("puzzles_media", Context.MODE_PRIVATE);
		int padding =(4*width)/100;
		for (int i=0; i < 15; i++)
		{
			FrameLayout frameLayout =new FrameLayout(this);
			final ImageView miniImage =new ImageView(this);
			Button boton =new Button(this);
			frameLayout.setPadding(0, 0, 0, padding);
			layout1.addView(frameLayout);
			frameLayout.addView(miniImage);
			frameLayout.addView(boton);
			String number = String.valueOf(i+1);
			String nombre = nombre_imagen+number;
			int resourceId = getResources().getIdentifier(nombre, "drawable", getPackageName());
			Bitmap background =BitmapFactory.decodeResource(getResources(), resourceId);
            // Uses the field ancho of 60% of the width, not the 28% used in the left list.
            background =Bitmap.createScaledBitmap(background 
			,ancho, ancho,true);
            // The done flag is read from column "nombre" plus the piece count, for example
            // "nombre36", in the row named after the picture.
            String name = "nombre"+String.valueOf(num_piezas);
            boolean hecho =dbHelperFuncation(name, nombre);
            if (hecho==true)
			{
            	// Each overlay recycles the bitmap it receives, so the result is reassigned. When
            	// both marks apply, the unsolved mark is drawn on top of the done one.
            	background =ImageGameDone(background);
			}
            //------------------ mark unsolved saved game -------------------------
			 final int savedState = sharedPref.getInt(nombre +"_"+ String.valueOf(num_piezas), 0);
             if(savedState==1)
             {
            	 background=imageGameNoSolve(background);
             }
			miniImage.setImageBitmap(background);
			boton.setBackgroundResource(R.drawable.marco_button);
			miniImage.setScaleType(ScaleType.FIT_CENTER);
			miniImage.setAdjustViewBounds(true);
			// The id is i+1, so it equals the picture number appended to the prefix in the launch
			// intent.
			boton.setId(i+1);
			if (sharedPreferences.getInt("num_sonido", 1)==0)
			{
				boton.setSoundEffectsEnabled(false);
			}
			
			 boton.setOnClickListener(new View.OnClickListener() 
			 {
			        @Override
			        public void onClick(View v) 
			        {	 
			        	// The "valor_ads" preference counts taps. Values 0 to 3 are incremented
			        	// and launch GamePlayActivity, and 4 resets to 0 and launches BaseActivity
			        	// with the piece count. Starting from 0, taps one to four go to
			        	// GamePlayActivity and the fifth goes to BaseActivity.
			        	Editor editor =sharedPreferences.edit();
			        	valor_ads = sharedPreferences.getInt("valor_ads", 0);
			        	if (valor_ads>3)
			        	{
			        		valor_ads=0;
				        	editor.putInt("valor_ads",valor_ads);
				        	editor.commit();
				        	destinationIntent = new Intent(ImageSelectionActivity.this, BaseActivity.class);
			        		destinationIntent.putExtra("num_piezas",num_piezas);
			        		destinationIntent.putExtra("nombre_imagen",String.valueOf(nombre_imagen)+String.valueOf(v.getId()));
			        		
			        		if (savedState==1)
			        		{
			        			// para_cargar 1 is set only when the saved-game flag for this
			        			// picture and piece count is 1; otherwise the extra is omitted.
			        			destinationIntent.putExtra("para_cargar",1);
			        		}
			        	}
			        	else
			        	{
			        		valor_ads= valor_ads+1;
			        		editor.putInt("valor_ads",valor_ads);
			        		editor.commit();
			        		destinationIntent = new Intent(ImageSelectionActivity.this, GamePlayActivity.class);
			        		destinationIntent.putExtra("nombre_imagen",String.valueOf(nombre_imagen)+String.valueOf(v.getId())); 
			        		if (savedState==1)
			        		{
			        			destinationIntent.putExtra("para_cargar",1);
			        		}
			        	}
			        	// Stores the right list's offset, which is read back when the activity is
			        	// rebuilt with valor_scroll 1.
			        	ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView2);
        		    	editor.putInt("posicion_frame",scrollView.getScrollY());
        		    	editor.commit();
			        	
			        	// ConstantData.adsCount is a static counter shared across activity
			        	// instances. Only when it exceeds adsCountLimit is it reset and an
			        	// interstitial offered; otherwise it is incremented and the game starts at
			        	// once.
			        	if (ConstantData.adsCount > ConstantData.adsCountLimit)
		                {
		                    ConstantData.adsCount = 0;
		                    if (mInterstitialAd != null) {
		                        mInterstitialAd.show(ImageSelectionActivity.this);
		                      } else {
		                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
		                        startActivity(destinationIntent);
		            			finish();
		                      }
		                }
		                else
		                {
		                    ConstantData.adsCount++;
		                    startActivity(destinationIntent);
		        			finish();
		                }
			        }
			 });
		}
		// ===============================SCROLL =================================
		if (valor_scroll==1)
		{
			final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView2);
			Handler h = new Handler();
			h.postDelayed(new Runnable() 
			{
			    public void run() 
			    {
			        scrollView.scrollTo(0, sharedPreferences.getInt("posicion_frame", 0));
			        valor_scroll=0;
			    }
			}, 100);
		}
	}
	
	
	
//------------------------------------------------------------------------------------
//--------------------------IMAGE SELECTION-------------------------------------------
//---------------------------------------------------------------------------------------
	@SuppressWarnings("deprecation")
	public void selectedIamge()
	{
		ArrayList<String> miniaturasDir =new ArrayList<String>();
		// The folder under the external storage root is created if missing, so a first visit lists
		// zero photos.
		String defaultPath =Environment.getExternalStorageDirectory().getAbsolutePath() + "/ajpk-tmp";
		File defaultDir = new File(defaultPath);
        if(!defaultDir.exists()) 
        {
            defaultDir.mkdirs(); 
        }
        File[] files = null;
        int numberOfImages =0;
        if(defaultDir.isDirectory()) 
        {
        	files =defaultDir.listFiles();
        	// listFiles returns null on an I/O error, which is treated as an empty folder.
        	if (files == null) 
				{
        		numberOfImages = 0;
				} 
        	else
        	{
        		numberOfImages = files.length;
        	}
        	for(int i = 0; i < numberOfImages; i++) 
	        {
	        	miniaturasDir.add(files[i].getAbsolutePath());
	        }
        }
        
		int padding =(4*width)/100;
		LinearLayout layout1 =(LinearLayout) findViewById(R.id.contenedor_selec2);
		layout1.removeAllViews();
			FrameLayout frameLayout =new FrameLayout(this);
			final ImageView miniImage =new ImageView(this);
			final Button boton =new Button(this);
			frameLayout.setPadding(0, 0, 0, padding);
			layout1.addView(frameLayout);
			RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(ancho,ancho);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			boton.setBackgroundResource(R.drawable.marco_button);
			miniImage.setScaleType(ScaleType.FIT_XY);
			miniImage.setAdjustViewBounds(true);
			miniImage.setImageResource(R.drawable.foto);
			frameLayout.addView(miniImage,params);
			frameLayout.addView(boton,params);
			int valor_sonido = sharedPreferences.getInt("num_sonido", 1);
			if (valor_sonido==0)
			{
				boton.setSoundEffectsEnabled(false);
			}
			boton.setSoundEffectsEnabled(false);
			
			boton.setOnClickListener(new View.OnClickListener() 
			{
			        @Override
			        public void onClick(View v) 
			        {
			        	// Both lists are hidden and the progress bar shown while the picker is
			        	// open. onActivityResult reverses this when the pick returns.
			        	LinearLayout layout =(LinearLayout) findViewById(R.id.contenedor_selec2);
			        	layout.setVisibility(View.GONE);
			        	LinearLayout layout1 =(LinearLayout) findViewById(R.id.contenedor_selec1);
			        	layout1.setVisibility(View.GONE);
			        	layProgressBar.setVisibility(View.VISIBLE);
			        	pickImageFromGallery();
			        	
			    }});
			
			// Saved-game flags for user photos live in a separate preferences file, keyed file
			// name, underscore, piece count.
			final SharedPreferences sharedPref = getSharedPreferences("fotos_media", Context.MODE_PRIVATE);
	         for(int i = 0; i < numberOfImages; i++)
	         { 
	        	 String directorio =miniaturasDir.get(i);
		         // The last path segment is the file name, for example "/a/b/c.jpg" gives "c.jpg",
		         // used as the key for flags and database rows.
		         String[] directorie =directorio.split("/");
		         final String nombre_ima = directorie[directorio.split("/").length-1];
		         // Every file in the folder must decode as an image, since the result is scaled
		         // without a null check.
		         Bitmap background =BitmapFactory.decodeFile(miniaturasDir.get(i));
		         background =Bitmap.createScaledBitmap(background, ancho ,ancho,true);
		         RelativeLayout lay = new RelativeLayout(this);
				 final ImageView mainImage =new ImageView(this);
				 Button select_btn =new Button(this);
				 // ------------------- select setting-----------------------------------------
				 RelativeLayout.LayoutParams paramss =new RelativeLayout.LayoutParams((5*height)/100, (5*height)/100);
				 paramss.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				 final Button delete_button = new Button(this);
				 RelativeLayout.LayoutParams paramss1 =new RelativeLayout.LayoutParams(ancho, ancho);
				 delete_button.setBackgroundResource(R.drawable.icon_eliminar);
				 lay.setPadding(0, 0, 0, padding);
			     // Fixed pixel sizes and margins, not scaled to the screen.
			     paramss1.height = 70;
	        	 paramss1.width = 70;
	        	 paramss1.setMargins(300, 0, 70, 0);
	        	 delete_button.setLayoutParams(paramss1);
			     layout1.addView(lay);
				 lay.addView(mainImage);
				 lay.addView(select_btn,new RelativeLayout.LayoutParams(ancho, ancho));
				 lay.addView(delete_button,paramss1);
                 // The same done-column lookup as the bundled list, keyed by the photo's file
                 // name.
                 String name = "nombre"+String.valueOf(num_piezas);
                 boolean hecho =dbHelperFuncation(name, nombre_ima);
				 if (hecho==true)
					{
					   background =ImageGameDone(background);
					}
				 //------------------ mark unsolved saved game -------------------------
				 final int savedState = sharedPref.getInt(nombre_ima +"_"+ String.valueOf(num_piezas), 0);
	             if(savedState==1)
	             {
	            	 background=imageGameNoSolve(background);
	             }
				 
				 mainImage.setImageBitmap(background);
				 mainImage.setScaleType(ScaleType.FIT_XY);
				 mainImage.setAdjustViewBounds(true);
				 select_btn.setBackgroundResource(R.drawable.marco_button);
				 //===== for setting id=====
				 select_btn.setId(i);
				 delete_button.setId(i);
				 
				 //------------------sound effects-
				 if (valor_sonido==0)
				 {
					select_btn.setSoundEffectsEnabled(false);
					delete_button.setSoundEffectsEnabled(false);
				 } 
				 //--------------------click listener----------------------------------------
				 delete_button.setOnClickListener(new View.OnClickListener() 
				 {
					  @Override
					  public void onClick(View v) 
					  {
						 // Resolves the file name from the tapped index and defers the actual
						 // removal to the confirmation dialog in imageSqurePartion.
						 final int imageID =v.getId();
						 String directorio =miniaturasDir.get(imageID);
				         String[] directorie =directorio.split("/");
				         String nombre_im = directorie[directorio.split("/").length-1];
						imageSqurePartion(nombre_im);
				      }
				 });

				 //------------------click listener----------------------------------------
				 select_btn.setOnClickListener(new View.OnClickListener() 
				 {
				        @Override
				        public void onClick(View v) 
				        {
				        	// Uses the same every-fifth-tap rule as the bundled list. Here,
				        	// though, the full file path is passed as nombre_imagen with estilo
				        	// -2, para_cargar is always set, to 0 or 1, and the piece count is
				        	// read fresh from preferences.
				        	final int imageID =v.getId();
				        	final int valor_ads = sharedPreferences.getInt("valor_ads", 0);
				        	Editor editor =sharedPreferences.edit();
			        		int num_piez = sharedPreferences.getInt("num_piezas", 36);
		                    if (valor_ads>3)
		                    {
		                    	editor.putInt("valor_ads",0);
		                    	editor.commit();
		                    	destinationIntent = new Intent(ImageSelectionActivity.this, BaseActivity.class);
		                    	destinationIntent.putExtra("num_piezas",num_piez);
		                    	destinationIntent.putExtra("nombre_imagen", miniaturasDir.get(imageID));
		                    	destinationIntent.putExtra("estilo",-2);
		                    	if (savedState==1)
		                    	{
		                    		destinationIntent.putExtra("para_cargar",1);
		                    	}
		                    	else
		                    	{
		                    		destinationIntent.putExtra("para_cargar",0);
		                    	}
		                    	
		                    }
		                    else
		                    {
		        	    		editor.putInt("valor_ads",valor_ads+1);
		        	    		editor.commit();
		        	    		destinationIntent = new Intent(ImageSelectionActivity.this, GamePlayActivity.class);
		        	    		destinationIntent.putExtra("nombre_imagen", miniaturasDir.get(imageID));
		        	    		destinationIntent.putExtra("estilo",-2);
		        	    		if (savedState==1)
		            			{
		        	    			destinationIntent.putExtra("para_cargar",1);
		            			}
		        	    		else
		        	    		{
		        	    			destinationIntent.putExtra("para_cargar",0);
		        	    		}
		        		     }
		                    ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView2);
		    		    	editor.putInt("posicion_frame",scrollView.getScrollY());
		    		    	editor.commit();
		                    // Unlike the bundled list, there is no ConstantData gate here: a
		                    // loaded interstitial is shown on every photo tap.
		                    if (mInterstitialAd != null) {
		                        mInterstitialAd.show(ImageSelectionActivity.this);
		                      } else {
		                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
		                        startActivity(destinationIntent);
		            			finish();
		                      }
			        }
				 });
	         }
	         
	         // ===============================SCROLL =================================
				if (valor_scroll==1)
				{
					final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView2);
					Handler h = new Handler();
					h.postDelayed(new Runnable() 
					{
					    public void run() 
					    {
					        scrollView.scrollTo(0, sharedPreferences.getInt("posicion_frame", 0));
					        valor_scroll=0;
					    }
					}, 100);
				}
	}
	
	/**
	 * Opens the third-party picker limited to one photo, with photoPaths preselected. The choice
	 * comes back through onActivityResult.
	 */
	public void pickImageFromGallery()
	{
		FilePickerBuilder.getInstance().setMaxCount(1)
                .setSelectedFiles(photoPaths)
                .setActivityTheme(R.style.LibAppTheme)
                .pickPhoto(this);
	}
	
	/**
	 * Copies background into a new bitmap of the same size and config, then draws the no_resuelto
	 * image, scaled to ancho square, at the top-left corner. The source, the scaled overlay and
	 * the input are all recycled, so callers must use only the returned bitmap.
	 */
	public Bitmap imageGameNoSolve(Bitmap background)
	{
		Bitmap loadedImage = null;
		Bitmap sourceImage = BitmapFactory.decodeResource(getResources(), R.drawable.no_resuelto);
		loadedImage= Bitmap.createScaledBitmap(sourceImage,ancho, ancho, 
				  true);
		Bitmap bmOverlay = Bitmap.createBitmap(background.getWidth(),
				background.getHeight(), background.getConfig()); 
		Canvas canvas = new Canvas(bmOverlay); 
		canvas.drawBitmap(background, new Matrix(), null); 
		canvas.drawBitmap(loadedImage , new Matrix(), null);
		if (sourceImage != null)
		{
			sourceImage.recycle();
		}
		if (loadedImage != null)
		{
			loadedImage.recycle();
			loadedImage= null;
		}
		if (background != null)
		{
			background.recycle();
			background = null;
		}
		return bmOverlay;
	}
	
	
	/**
	 * Same composition as imageGameNoSolve, drawing check_on instead. The passed bitmap is
	 * recycled here too.
	 */
	public Bitmap ImageGameDone(Bitmap background)
	{
		Bitmap loadedImage = null;
		Bitmap sourceImage = BitmapFactory.decodeResource(getResources(), R.drawable.check_on);
		loadedImage= Bitmap.createScaledBitmap(sourceImage,ancho, ancho, 
				  true);
		Bitmap bmOverlay = Bitmap.createBitmap(background.getWidth(),
				background.getHeight(), background.getConfig()); 
		Canvas canvas = new Canvas(bmOverlay); 
		canvas.drawBitmap(background, new Matrix(), null); 
		canvas.drawBitmap(loadedImage , new Matrix(), null);
		if (sourceImage != null)
		{
			sourceImage.recycle();
		}
		if (loadedImage != null)
		{
			loadedImage.recycle();
			loadedImage= null;
		}
		if (background != null)
		{
			background.recycle();
			background = null;
		}
		return bmOverlay;
	}
	
	//=============== getting db values ===================================
	public boolean dbHelperFuncation(String columna,String nombre){
		DataBaseSQLiteHelper usdbh = 
                new DataBaseSQLiteHelper(this, "DBPuntuacion", null, 1);
        SQLiteDatabase db = usdbh.getWritableDatabase();
        boolean resolved  =  false;
        if(db != null) 
        {
        	String[] columnas = {columna};
            String[] args = new String[] {nombre};
            Cursor c  = db.query("Hechos", columnas,"nombre=?", args,null, null, null);
        	if (c.moveToFirst()) 
            {
                 do
                 {
                	 int curVal = c.getInt(0);
                	 if (curVal==1)
                	 {
                		 resolved=true;
                	 }
                 } 
        	     while(c.moveToNext());
            }
            c.close();
            db.close();
        }
        return resolved;
	}

			/**
			 * Returns the file path in the DATA column of the first row the resolver gives for the
			 * Uri, or null when there is no row.
			 */
			public String getPathFromURI(Uri contentUri)
			{
				String [] proj={MediaStore.Images.Media.DATA};
				Cursor cursor =getContentResolver().query( contentUri,
						proj, // Which columns to return
						null,       // WHERE clause; which rows to return (all rows)
						null,       // WHERE clause selection arguments (none)
						null); // Order-by clause (ascending by name)
				String result=null;
				if(cursor.moveToFirst())
				{
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					result= cursor.getString(column_index);
				}
				cursor.close();
				return result;
			}
			
			/**
			 * Same lookup through the "_data" column with an optional selection. The cursor is
			 * closed in finally, and null is returned when the cursor is null or empty.
			 */
			public String getDataColumn(Context context, Uri uri, String selection,
					String[] selectionArgs) {
				Cursor cursor = null;
				final String column = "_data";
				final String[] projection = {
						column
				};
				try {
					cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
							null);
					if (cursor != null && cursor.moveToFirst()) {
						final int column_index = cursor.getColumnIndexOrThrow(column);
						return cursor.getString(column_index);
					}
				} finally {
					if (cursor != null)
						cursor.close();
				}
				return null;
			}
			
			
			/**
			 * Each of these helpers compares the Uri authority with a fixed provider name. Calling
			 * equals on the literal makes a null authority return false instead of throwing.
			 */
			public static boolean isExternalStorageDocument(Uri uri) 
			{
				return "com.android.externalstorage.documents".equals(uri.getAuthority());
			}
			
			public static boolean isDownloadsDocument(Uri uri) {
				return "com.android.providers.downloads.documents".equals(uri.getAuthority());
			}
			
			public static boolean isMediaDocument(Uri uri) {
				return "com.android.providers.media.documents".equals(uri.getAuthority());
			}
			
			public boolean isGooglePhotosUri(Uri uri) {
				return "com.google.android.apps.photos.content".equals(uri.getAuthority());
			}

			public boolean isnewGooglePhotosUri(Uri uri) {
			    return "com.google.android.apps.photos.contentprovider".equals(uri.getAuthority());
			}
	

	//===========for large Images================
	
	public static String getImageUrlWithAuthority(Context context, Uri uri) 
	{
        InputStream is = null;
        if (uri.getAuthority() != null) 
        {
            try
            {
                is = context.getContentResolver().openInputStream(uri);
                Bitmap bmp = BitmapFactory.decodeStream(is);
                // An undecodable stream gives a null bitmap, so this returns an empty string
                // rather than null.
                return writeToTempImageAndGetPathUri(context, bmp).toString();
            } 
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (Throwable e)
            {
                // any other failure yields no path
            }
            finally
            {
                    if (is != null) 
                    {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
            }
            }
        }
        return null;
    }
	
	
	
	/**
	 * Always writes to the same file, ajpk-tmp/tmp.smg, as JPEG quality 80, overwriting the
	 * previous one, and sets the static selectedImagePath as a side effect. A null bitmap, or a
	 * file that cannot be opened, returns an empty Uri and leaves the path unchanged.
	 */
	public static Uri writeToTempImageAndGetPathUri(Context inContext, Bitmap inImage) 
	{

		 if (inImage == null){return Uri.parse("");}
	        int qlty=80;
	        
	        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
	        File dir = new File(path+"/ajpk-tmp");
	        if(!dir.exists())
	        {
	            dir.mkdirs();
	        }

	            FileOutputStream fOut = null;
	            try
	            {
	                fOut = new FileOutputStream(new File(dir, "tmp.smg"));
	                inImage.compress(Bitmap.CompressFormat.JPEG, qlty, fOut);
	            } catch (FileNotFoundException e) {
	                e.printStackTrace();
	                return Uri.parse("");
	            }finally{
	                if (fOut != null)
	                {
	                    try {
	                        fOut.flush();
	                    } catch (IOException e) {
	                        e.printStackTrace();
	                    }
	                    try {
	                        fOut.close();
	                    } catch (IOException e) {
	                        e.printStackTrace();
	                    }
	                }
	            }
	        

	        // Set only after the stream is flushed and closed, so the static path never points at
	        // a half-written file from this call.
	        selectedImagePath=path+"/ajpk-tmp"  + "/tmp.smg";
	        return Uri.parse(selectedImagePath);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	    switch (requestCode) {
        // Only results under request code 233 that carry SELECTED_PHOTOS are handled; any
        // result under 233, a cancelled pick too, hides the progress bar and shows the lists again.
        case 233:
            if(resultCode == Activity.RESULT_OK && data != null){
                photoPaths = new ArrayList<>();
                photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
               if(photoPaths.size() > 0){

                // Only the first selected path is used, even if the list holds more.
                selectedImagePath = photoPaths.get(0);
   
                	
    				// The picked file is decoded with the screen width passed in, then its EXIF
    				// orientation is applied before cropping.
    				bitmap= CreateBitmap.decodeFile(selectedImagePath, width);
    				selectedImageOrientation();
                }
            }
            layProgressBar.setVisibility(View.GONE);

            LinearLayout layout =(LinearLayout) findViewById(R.id.contenedor_selec2);
            layout.setVisibility(View.VISIBLE);
            LinearLayout layout1 =(LinearLayout) findViewById(R.id.contenedor_selec1);
            layout1.setVisibility(View.VISIBLE);
            break;
    }
	}
	
	public void selectedImageOrientation() 
	{
		ExifInterface ei;
		try 
		{
			// ExifInterface reads the tags from the same path that was just decoded.
			ei = new ExifInterface(selectedImagePath);
		} catch (IOException e)
		{
			ei =null;
			e.printStackTrace();
		}
		// A file whose EXIF data cannot be read is taken as not rotated.
		int orientation = (ei == null) ? ExifInterface.ORIENTATION_NORMAL : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
		                ExifInterface.ORIENTATION_NORMAL);
		
		// Only the three pure rotations are handled; flips, transposes and unknown values leave
		// the bitmap unrotated.
		switch(orientation) 
		{
	        case ExifInterface.ORIENTATION_ROTATE_90:
	        	
	            bitmap = bitmapRotate(bitmap, 90);
	            break;

	        case ExifInterface.ORIENTATION_ROTATE_180:
	        	bitmap = bitmapRotate(bitmap, 180);
	            break;

	        case ExifInterface.ORIENTATION_ROTATE_270:
	        	bitmap = bitmapRotate(bitmap, 270);
	        	break;
	            
	    }
		// Landscape images within 2% of square are stretched to width by width and sent to the
		// crop screen. For example, 1000x990 gives a difference of 10, under 1980/100 = 19, so it
		// becomes 1000x1000. 1200x900 gives 300, not under 18, so it goes to createGalleryImage.
		// Portrait and square images always go to the crop screen.
		if (bitmap.getWidth()>bitmap.getHeight()) 
		{
			GalleryPhotoPick gall = new GalleryPhotoPick(this);
			if ((bitmap.getWidth()-bitmap.getHeight())<(((2)*bitmap.getHeight())/100)) 
			{
					
				bitmap =Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),bitmap.getWidth(), true);
				gall.createGalleryPhotoCrop(bitmap);
			}
			else
			{
				gall.createGalleryImage(bitmap);
			}
		}
		else
		{
			GalleryPhotoPick gall = new GalleryPhotoPick(this);
			gall.createGalleryPhotoCrop(bitmap);
		}
	}
	
	/**
	 * createBitmap with a rotation matrix sizes the result to the rotated bounds, so 90 and 270
	 * swap the sides, for example 400x300 becomes 300x400. Filtering is on.
	 */
	public Bitmap bitmapRotate(Bitmap backgroundSource,float angle)
	{
		Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(backgroundSource, 0, 0
		,backgroundSource.getWidth(), backgroundSource.getHeight(),matrix, true);
		
	}
	
	/**
	 * Shows a message with a single yes button that opens the picker; dismissing the dialog does
	 * nothing.
	 */
	public void OpenImagePicker(String title) 
	{
	    new AlertDialog.Builder(this)
	        .setMessage(title)
	        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() 
	        {    
	            public void onClick(DialogInterface dialog, int which) 
	            {
	            	pickImageFromGallery();
	            }
	        })
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .show();
	}
	
	/**
	 * Starts GamePlayActivity for the last photo in selectedImagePath, with the crop origin and
	 * size values as extras. The context must be an Activity because of the cast. finish only
	 * schedules closing, so starting the new activity afterwards still works.
	 */
	public static void GameStartIntent(Context activity,int estilo, int px,
			int py,   int ancho_foto, int alto_foto, int ancho_recuadro) 
	{
		Intent mainIntent =new Intent(activity, GamePlayActivity.class);
		mainIntent.putExtra("nombre_imagen",selectedImagePath);
        mainIntent.putExtra("estilo",estilo);
        mainIntent.putExtra("p_x",px);
        mainIntent.putExtra("p_y",py);
        mainIntent.putExtra("ancho",ancho_foto);               
        mainIntent.putExtra("alto", alto_foto);
        mainIntent.putExtra("ancho_recuadro",ancho_recuadro);
        ((Activity) activity).finish();
        activity.startActivity(mainIntent);
	}
	
	/**
	 * After confirmation, deletes the photo file and removes its saved-game flags and "Partidas"
	 * rows for piece counts 16, 36, 64, 100, 144, 196 and 256. It then rebuilds the photo list so
	 * that row indexes match the remaining files again. "No" closes the dialog with no change.
	 */
	public void imageSqurePartion(final String nombre_im)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
	    .setMessage(getResources().getText(R.string.eliminar))
	    .setPositiveButton(getResources().getText(R.string.si), 
	    new DialogInterface.OnClickListener() 
	    {
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
		    	String path_1 = Environment.getExternalStorageDirectory().getAbsolutePath();	 
		    	final File file = new File(path_1+"/ajpk-tmp/"+nombre_im);
				// The result of delete is not checked; the flags and rows are removed even if the
				// file stays.
				file.delete();
				//----------------------------------- remove partion values --------------------------
				SharedPreferences sharedPref = getSharedPreferences("fotos_media", Context.MODE_PRIVATE);
				if(sharedPref.contains(nombre_im+"_16"))
				{
					sharedPref.edit().remove(nombre_im +"_16").commit();
				}
				if(sharedPref.contains(nombre_im+"_36"))
				{
					sharedPref.edit().remove(nombre_im +"_36").commit();
				}
				if(sharedPref.contains(nombre_im+"_64"))
				{
					sharedPref.edit().remove(nombre_im +"_64").commit();
				}
				if(sharedPref.contains(nombre_im+"_100"))
				{
					sharedPref.edit().remove(nombre_im +"_100").commit();
				}
				if(sharedPref.contains(nombre_im+"_144"))
				{
					sharedPref.edit().remove(nombre_im +"_144").commit();
				}
				if(sharedPref.contains(nombre_im+"_196"))
				{
					sharedPref.edit().remove(nombre_im +"_196").commit();
				}
				if(sharedPref.contains(nombre_im+"_256"))
				{
					sharedPref.edit().remove(nombre_im +"_256").commit();
				}
				//=====================REMOVE SAVED GAMES=================================
				DataBaseSQLiteHelper usdbh = 
                        new DataBaseSQLiteHelper(ImageSelectionActivity.this, "DBPuntuacion", null, 1);
			    SQLiteDatabase db = usdbh.getWritableDatabase();
			    if(db != null) 
		            {
		            	  db.delete("Partidas", "nombre=?", new String[]{nombre_im+"_16"});
		            	  db.delete("Partidas", "nombre=?", new String[]{nombre_im+"_36"});
		            	  db.delete("Partidas", "nombre=?", new String[]{nombre_im+"_64"});
		            	  db.delete("Partidas", "nombre=?", new String[]{nombre_im+"_100"});
		            	  db.delete("Partidas", "nombre=?", new String[]{nombre_im+"_144"});
		            	  db.delete("Partidas", "nombre=?", new String[]{nombre_im+"_196"});
		            	  db.delete("Partidas", "nombre=?", new String[]{nombre_im+"_256"});
		            	  db.close();
		            }
				LinearLayout mainLayout=(LinearLayout) findViewById(R.id.contenedor_selec2);
        		mainLayout.removeAllViews();
				selectedIamge();
	    }
	});
		
		alertDialog.setNegativeButton("No",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				
			}
		});
		
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialog.show();
	}
	
	//--------------- Drawer menu item selection-----------------------------------------------------	
			@Override
		   public boolean onKeyDown(int keyCode, KeyEvent event) 
		   {
			   switch (keyCode) 
			   {
			    case  KeyEvent.KEYCODE_BACK:
			    	backPresionado();
			    	break;
			    case  KeyEvent.KEYCODE_MENU:
			    	new DrawaerSetting().drawerMenu(this, this, width, height);
			    }
		    	return super.onKeyDown(keyCode, event);
		   }
		    
		    public void backPresionado() 
		    {
		    	this.finish();
		    }
		    

		// ------------------------------------------------
		//		CLEAR MEMORy
		// -----------------------------------------------
		
		    @Override
		    protected void onDestroy() 
		    {
		    	// Detaches drawable callbacks across the whole tree so that drawables no longer
		    	// hold references to the destroyed views, then asks for a garbage collection,
		    	// which is only a hint.
		    	super.onDestroy();
		    	backgroundDrawables(findViewById(R.id.layout1));
		    	System.gc();
		    }
		    
		    /**
		     * Walks the tree depth-first, clearing each view's background callback before emptying
		     * each group. Exceptions from removeAllViews are ignored, since some groups, such as
		     * AdapterView, reject that call.
		     */
		    private void backgroundDrawables(View view)
		    {
		        Drawable background = view.getBackground();
		        if (background != null)
		        {
		            background.setCallback(null);
		        }

		        if (view instanceof ViewGroup)
		        {
		            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
		            {
		                backgroundDrawables(((ViewGroup) view).getChildAt(i));
		            }

		            try 
		            {
		            	((ViewGroup) view).removeAllViews();
		            }
		            catch (Exception e)
		            {

		            }
		        }
		    }	
}
