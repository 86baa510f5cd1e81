/*
 * Builds a full-screen popup where the player picks one of five piece styles and sees seven rows
 * of stored results for that style, read from the GameTimer table. createFuncations lays out the
 * close button, style images and text rows, borders the chosen style and shows the popup, then
 * calls imageSliceArray to fill the rows. A click on another style moves the border, flips its
 * image, slides the rows out and back, and refills them. imageSliceArray writes into textos2, so
 * createFuncations must run first.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Funcations {
		
		/**
		 * Selected style index; the click listeners compare against it so a repeated click on the
		 * selected style is ignored.
		 */
		int estilo_pieza_actual;
		ImageView[] imagenes;
		 /**
		  * Seven result rows, one per piece count in dificultad, created in createFuncations and
		  * written only by imageSliceArray.
		  */
		 TextView textos2[];	
		 
	public  void createFuncations(int actual_,Context context){
		
		 
		 final DisplayMetrics metrics_=context.getResources().getDisplayMetrics();
		 final int anchura_pantalla_=metrics_.widthPixels;
		 final SharedPreferences prefer_=context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		 int altura_pantalla_=context.getResources().getDisplayMetrics().heightPixels;		 
		 	 
		 
		 //inflo el layout del pop p	 
		 LayoutInflater layoutInflater_create=(LayoutInflater)context
               .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     View popupView_create=layoutInflater_create.inflate(R.layout.create_function_popup, null);  
	     
	     final PopupWindow popupWindow_create = new PopupWindow(popupView_create, 
	               LayoutParams.WRAP_CONTENT,  
	                     LayoutParams.WRAP_CONTENT);

	     popupWindow_create.setWidth(anchura_pantalla_);
	     popupWindow_create.setHeight(altura_pantalla_);
	     popupWindow_create.setAnimationStyle(R.style.animationName);
	     
	     RelativeLayout relative_i_create=(RelativeLayout)popupView_create.findViewById(R.id.contenedorLBotones);
	     RelativeLayout.LayoutParams parms=new RelativeLayout.LayoutParams(anchura_pantalla_*36/100,
	    		 RelativeLayout.LayoutParams.MATCH_PARENT);
	     
	     // The style column takes 36% of the screen width and the text rows the other 64%: 1000 px
	     // gives 360 and 640.
	     int esta_anchura=anchura_pantalla_*36/100;
	     relative_i_create.setLayoutParams(parms);
	     relative_i_create.setPadding(0, 0, 0, (altura_pantalla_*2/100));
	    
		final Button bclose_popup_create=(Button)popupWindow_create.getContentView().findViewById(R.id.cerrar);
		LinearLayout linear_botones_create=(LinearLayout)popupWindow_create.getContentView().findViewById(R.id.lBotones);
		LinearLayout layout_textos=(LinearLayout)popupWindow_create.getContentView().findViewById(R.id.layoutTextos);
		
		RelativeLayout.LayoutParams parm=new RelativeLayout.LayoutParams(altura_pantalla_*7/100, altura_pantalla_*7/100);
		parm.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		bclose_popup_create.setLayoutParams(parm);	
		// Any value but 0 (default 1) keeps click sounds on the style frames; the close button is
		// silent either way.
		int isSonido=prefer_.getInt("num_sonido", 1);
		bclose_popup_create.setSoundEffectsEnabled(false);
		bclose_popup_create.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				popupWindow_create.dismiss();
			}
		});
		
		textos2=new TextView[7];
		//creo las casillas para las imagenes
		imagenes=new ImageView[5];
		estilo_pieza_actual=actual_;	     
	     
	    FrameLayout[] frame=new FrameLayout[7];
	    SliceSizeDrag drag=new SliceSizeDrag();
	    //creo los text view con sus respectivos layout
	   for(int i=0;i<7;i++){
		   frame[i]=new FrameLayout(context);
		   textos2[i]= new TextView(context);
		   textos2[i].setTextSize(drag.size_fuente(context));
		   textos2[i].setTextColor(Color.WHITE);
		   textos2[i].setGravity(Gravity.CENTER_VERTICAL);
		   textos2[i].setPadding(anchura_pantalla_*10/100, 0, 0, 0);
		   frame[i].addView(textos2[i]);
		   layout_textos.addView(frame[i], new LinearLayout.LayoutParams(anchura_pantalla_-esta_anchura, altura_pantalla_*12/100));
		   
	   }
	   
	   
	   RelativeLayout.LayoutParams parms_boton;	     
	   final FrameLayout[] frame_imagen=new FrameLayout[5];
	  final GradientDrawable border=new GradientDrawable();	
	  border.setStroke(SliceSizeDrag.sliceSizeStroke(context,1), 0xFFFFCC00); //0xFFRRGGBB is 0xFFFFCC00
	  border.setColor(Color.TRANSPARENT); 
	   // Each style frame is a square 15% of the screen height; its id is its index 0–4, which the
	   // click listener uses as the style number.
	   for(int i=0;i<5;i++){
		    parms_boton=new RelativeLayout.LayoutParams(altura_pantalla_*15/100,
		    altura_pantalla_*15/100);
		   parms_boton.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	
		   
		   frame_imagen[i]=new FrameLayout(context);		   
		   frame_imagen[i].setId(i);
		   if(isSonido==0){
			   frame_imagen[i].setSoundEffectsEnabled(false);
		   }
		   linear_botones_create.addView(frame_imagen[i],parms_boton);
		   imagenes[i]=new ImageView(context);			  
		   imagenes[i].setPadding(anchura_pantalla_*3/100, anchura_pantalla_*3/100, anchura_pantalla_*3/100, anchura_pantalla_*3/100);		 
		   frame_imagen[i].addView(imagenes[i]);
		   imagenes[i].setId(i);	
		   
		   // Only the frame for actual_ starts bordered; an actual_ outside 0–4 leaves every frame
		   // unmarked.
		   if(i==actual_){
			   frame_imagen[actual_].setBackgroundDrawable(border);
			   
		   }			   
		   frame_imagen[i].setOnClickListener(new OnClickListener() {			  
			  @Override
			  public void onClick(View view2) {	
				  // On a new style, the single shared border drawable moves to the clicked frame
				  // and every other frame is cleared.
				  if(estilo_pieza_actual!=view2.getId()){
					  estilo_pieza_actual=view2.getId();
					  for(int i=0;i<5;i++){
						 if(i==view2.getId()){
							 view2.setBackgroundDrawable(border);
						 }else{
							 frame_imagen[i].setBackgroundColor(Color.TRANSPARENT);  
						 }
					  }
					  applyRotation(0, -90, view2.getId());  
					   // Slides the rows down one screen height over 500 ms and holds them there
					   // until the delayed runnable slides them back in from above.
					   TranslateAnimation anim=new TranslateAnimation(0, 0, 0, altura_pantalla_);
		    		   anim.setDuration(500);
		    		   anim.setFillAfter(true);
		    		   layout_textos.startAnimation(anim);
		    		   
		    		   new Handler().postDelayed(new Runnable() {			    			
			    			@Override
			    			public void run() {
			    				TranslateAnimation anim=new TranslateAnimation(0, 0, -altura_pantalla_, 0);
			    	    	    anim.setDuration(500);			    	    		  			    	    		 
			    	    		 anim.setFillAfter(true);
			    	    		 layout_textos.startAnimation(anim);
			    	    		 anim.setAnimationListener(new animationListener());
			    			}
			    			class animationListener implements AnimationListener{

								@Override
								public void onAnimationEnd(Animation animation) {
									
									
								}

								@Override
								public void onAnimationRepeat(Animation animation) {
									
									
								}

								@Override
								public void onAnimationStart(Animation animation) {							
									
								}			    				
			    			}
			    		}, 500);
		    		   // Its own 300 ms delay swaps the text while the rows are still sliding out.
		    		   imageSliceArray(view2.getId(),context);
				  }			   
			  }
		});	  
	   }
	   imagenes[0].setImageResource(R.drawable.estilo_0);
	   imagenes[1].setImageResource(R.drawable.estilo_1);
	   imagenes[2].setImageResource(R.drawable.estilo_2);
	   imagenes[3].setImageResource(R.drawable.estilo_3);
	   imagenes[4].setImageResource(R.drawable.estilo_4);
            
       // Focus lets the content view receive the keys handled by the listener below.
       popupWindow_create.getContentView().setFocusableInTouchMode(true);
       popupWindow_create.setFocusable(true);
       popupWindow_create.showAtLocation(popupView_create, Gravity.CENTER_HORIZONTAL, 0, 0);      
       imageSliceArray(estilo_pieza_actual,context);
       
       popupWindow_create.getContentView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Menu or Back, on the first ACTION_DOWN without repeats, closes the popup and
				// consumes the key; other keys pass on.
				if (keyCode == KeyEvent.KEYCODE_MENU && 
				        event.getRepeatCount() == 0 &&
				           event.getAction() == KeyEvent.ACTION_DOWN) {
				   
					popupWindow_create.dismiss();
					return true;
					
				}
					else if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						
						popupWindow_create.dismiss();
						return true;
					}
				
				return false;
			}
		});
	    
	} 
	
	public void imageSliceArray(int num,Context context){

		// Piece counts used only in the row labels.
		int dificultad[]={16,36,64,100,144,196,256};
		ArrayList<Integer> arr=new ArrayList<Integer>();		
		DataBaseSQLiteHelper auxHelper = new DataBaseSQLiteHelper(context,"DBPuntuacion", null, 1);		
		SQLiteDatabase database=auxHelper.getWritableDatabase();
		if(database!=null){ 
		 // An empty column array selects all columns; values are read from column indexes 1 to 14,
		 // skipping column 0.
		 Cursor cr=database.query("GameTimer", new String[]{},
				"nombre=?",new String[]{"estilo_"+num},null, null, null);
		 // With no stored row the list gets 16 zeros, so every row shows 0 and 00:00.
		 if(cr.getCount()==0){
			 for(int i=0;i<16;i++){
				 arr.add(0);
			 }
		 }
		// Each matching row appends 14 values, but the rows read only indexes 0–13, that is the
		// first row.
		if(cr.moveToFirst()){
			do{
				arr.add(cr.getInt(1));
				arr.add(cr.getInt(2));
				arr.add(cr.getInt(3));
				arr.add(cr.getInt(4));
				arr.add(cr.getInt(5));
				arr.add(cr.getInt(6));
				arr.add(cr.getInt(7));
				arr.add(cr.getInt(8));
				arr.add(cr.getInt(9));
				arr.add(cr.getInt(10));
				arr.add(cr.getInt(11));
				arr.add(cr.getInt(12));
				arr.add(cr.getInt(13));
				arr.add(cr.getInt(14));
		}while(cr.moveToNext());
	} 
	cr.close();
	database.close();
	 }
		
		final String[] array_texto={dificultad[0]+" "+context.getResources().getString(R.string.fichas),
				dificultad[1]+" "+context.getResources().getString(R.string.fichas),
				dificultad[2]+" "+context.getResources().getString(R.string.fichas),
				dificultad[3]+" "+context.getResources().getString(R.string.fichas),
				dificultad[4]+" "+context.getResources().getString(R.string.fichas),
				dificultad[5]+" "+context.getResources().getString(R.string.fichas),
				dificultad[6]+" "+context.getResources().getString(R.string.fichas)};
			
			new Handler().postDelayed(new Runnable() {			
				@Override
				public void run() {
					// Row i shows its label, the value at index i+7 (column i+8), then on a new
					// line the best time from index i (column i+1).
					for(int i=0;i<7;i++){
						                               
						textos2[i].setText(array_texto[i]+": "+arr.get(i+7)+System.getProperty("line.separator")+
						   context.getResources().getString(R.string.mejor_tiempo)+": "+timePickerFormat(arr.get(i)));
						
					}
					
				}
			}, 300);		
	}
	
	 /**
	  * Formats seconds as MM:SS below an hour, else H:MM:SS: 75 gives 01:15; 3725 is 62 minutes,
	  * so 1:02:05.
	  */
	 public   String timePickerFormat( int segundos_total){
			
			int minutos=segundos_total/60;
			int segundos=segundos_total%60;				
			
			String min="";
			String seg="";
			String data="";
			
			if( minutos<10){
				min="0";
			}else{
				min="";
			}
			
			if(segundos <10){
				seg=":0";
			}else{
				seg=":";
			}			
			
			if(minutos<60){
				data=min+String.valueOf(minutos)+seg+String.valueOf(segundos);				
			}else{
				int hora=(int)(minutos/60.0f);
				   int minutos_resto=(minutos%60);
				   String m=""; 
				   String s="";
				   if(minutos_resto<10){
				         m="0";
				      }else{
				        m="";
				      }
				      
				      if(segundos <10){
				        s=":0";
				      }else{
				        s=":";
				      }
				   data=String.valueOf(hora)+":"+m+String.valueOf(minutos_resto)+s+String.valueOf(segundos);				
			}
			return data;
			
		}
	 /**
	  * Turns the image at position from start to end degrees over 400 ms, pivoting on its centre;
	  * an image not yet laid out has size 0 and pivots on its corner.
	  */
	 private void applyRotation(float start, float end,final int position) {		
			
			final float centerX = imagenes[position].getWidth() / 2.0f;
			final float centerY = imagenes[position].getHeight() / 2.0f;	
			final AnimationFlip3D rotation =
					new AnimationFlip3D(start, end, centerX, centerY);
			rotation.setDuration(400);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new AccelerateInterpolator());
			rotation.setAnimationListener(new NextGameView(true, imagenes[position], imagenes[position], 0));
			imagenes[position].startAnimation(rotation);
		}
}
