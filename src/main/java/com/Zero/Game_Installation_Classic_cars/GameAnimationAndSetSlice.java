package com.Zero.Game_Installation_Classic_cars;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

public class GameAnimationAndSetSlice {
	
	
	/**
	 * Slides the piece at number2[posicion] by a random offset over 2 s. The vertical offset is in
	 * [min, max), measured from the corXY y, so the piece lands between arriba and
	 * arriba+altura_contenedor-altura_pieza relative to that y. The horizontal offset is 1 to
	 * gridSize*300-1 pixels, so gridSize must be at least 1.
	 */
	public static void gameCountDown(int posicion,int arriba,int altura_contenedor,int altura_pieza,int gridSize){
		
		 int cota_idx= gridSize*100*3;
		 Random rand = new Random();
		 int max = arriba+altura_contenedor-GamePlayActivity.corXY[GamePlayActivity.number2.get(posicion)].y-altura_pieza; 
		 int min = arriba-GamePlayActivity.corXY[GamePlayActivity.number2.get(posicion)].y; 
		 
	    // nextInt needs a positive bound. Setting min to max-1 keeps the bound at 1, which always
	    // yields max-1.
	    if(min>=max){    	
	    	min=max-1;   	
	     } 
	     int randomNum = rand.nextInt((max - min)) + min; 
		 int randomNum2 = rand.nextInt(cota_idx-1)+ 1;   
		    
		 TranslateAnimation anim=new TranslateAnimation(0, randomNum2, 0,randomNum);
	     anim.setDuration(2000);
	       
		  GamePlayActivity.mThumbIds[GamePlayActivity.number2.get(posicion)].bringToFront();
		  GamePlayActivity.mThumbIds[GamePlayActivity.number2.get(posicion)].startAnimation(anim);
	      // The animation has no fill, so the view snaps back when it ends. The listener makes the
	      // offset permanent through layout margins.
	      anim.setAnimationListener(new animationListener(posicion,randomNum,randomNum2));
	    
		      
   }
	static class animationListener implements Animation.AnimationListener{	  
		
		private final int position;
		private final int randomNum;
		private final int randomNum2;
		  
		 animationListener(int i,int num,int num2 ) {			 
					
				 position = i;
				 randomNum = num;
				 randomNum2 = num2;
	        }
		
		@Override
		public void onAnimationEnd(Animation animation) {	
			  animation.setFillEnabled(true);
			  RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			  // getTop and getLeft are not changed by the animation, so adding the offsets gives
			  // the spot where it ended. Replacing the params drops any rules the view had.
			  params.topMargin=GamePlayActivity.mThumbIds[GamePlayActivity.number2.get(position)].getTop()+randomNum;		        
			  params.leftMargin=GamePlayActivity.mThumbIds[GamePlayActivity.number2.get(position)].getLeft()+randomNum2;
			  GamePlayActivity.mThumbIds[GamePlayActivity.number2.get(position)].setLayoutParams(params);
		
			
		}
		@Override
		public void onAnimationRepeat(Animation animation) {
			
			
		}
		@Override
		public void onAnimationStart(Animation animation) {
			
			
		}		
		
	}
	
	/**
	 * Lays the loose pieces in up to three rows below relativeTop_altura+dimension_1, starting 14%
	 * from the left. Does nothing once terminado is set.
	 */
	public static void imageSliceSet(Context context,int gridSize,int canvas_altura,int relativeTop_altura,int anchura_pantalla){
		
			if(!GamePlayActivity.terminado){
		   int hueco=1;	  
		   int in_anchura,esta_altura,altura_maxima=0,altura_slice;
		   if(GamePlayActivity.estilo_pieza==3){			   
			   altura_slice=GamePlayActivity.altura2[0];
		   }else{			   
			   altura_slice=GamePlayActivity.altura2[gridSize];
		   }		  
		
		   // Number of rows that fit the canvas, at least 1 and capped at 3. With under 25 pieces
		   // there is always one row.
		   int altura_entera_canvas=Math.max(1,canvas_altura/altura_slice);	
		   			  
	        		if(altura_entera_canvas>3){				   
					   altura_entera_canvas=3;
				   }
	        		if(GamePlayActivity.num_piezas<25){	        			
						 altura_entera_canvas=1;				   
					   }
				
				 altura_maxima= altura_slice*altura_entera_canvas;
				 // Even vertical gap above, between and below the rows. Example: canvas 500, slice
				 // 100, 3 rows gives (500-300)/4=50.
				 hueco=(canvas_altura-altura_maxima)/(altura_entera_canvas+1);	
		   
		  // True only when the rows overflow and the negative gap does not divide evenly. In that
		  // case one row is dropped, but the last row stays.
		  if(altura_entera_canvas>1 && canvas_altura<(altura_maxima+hueco*(altura_entera_canvas+1))){
			  altura_entera_canvas=altura_entera_canvas-1;
			  altura_maxima= altura_slice*altura_entera_canvas;
			  hueco=(canvas_altura-altura_maxima)/(altura_entera_canvas+1);
		  }
		  
		  esta_altura=relativeTop_altura+GamePlayActivity.dimension_1;
		  in_anchura=anchura_pantalla*14/100;		 
				int cont=1;
				
				int adicional=0;
				int ancho_entero=GamePlayActivity.number2.size();
				// Pieces per row is the ceiling: 10 pieces in 3 rows gives 3+1=4.
				if(ancho_entero%altura_entera_canvas==0){
					adicional=0;
				}else{
					adicional=1;
				}
				
				for(int contador=0;contador<ancho_entero;contador++){				
					RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);		
					int num=0,num2=0;			
					// Centres a piece whose height or width differs from altura2[gridSize] in its slot,
					// shifting it by half the difference.
					if(GamePlayActivity.altura2[gridSize]!=GamePlayActivity.altura2[GamePlayActivity.number2.get(contador)]){
						num=(altura_slice-GamePlayActivity.altura2[GamePlayActivity.number2.get(contador)])/2;
					}else{
						num=0;
					}
					if(GamePlayActivity.altura2[gridSize]!=GamePlayActivity.anchura2[GamePlayActivity.number2.get(contador)]){
						num2=(altura_slice-GamePlayActivity.anchura2[GamePlayActivity.number2.get(contador)])/2;
					}else{
						num2=0;
					}
					   params.topMargin=esta_altura+hueco+num;		        
					   params.leftMargin=in_anchura+num2;
					   GamePlayActivity.mThumbIds[GamePlayActivity.number2.get(contador)].setLayoutParams(params);					   
					   // Next slot position: gridSize percent of the screen width plus one slice per
					   // step, after the 14% margin.
					   in_anchura=(anchura_pantalla*gridSize/100+altura_slice)*cont+anchura_pantalla*14/100;	
					
					   cont=cont+1;	
					   // salto a la fila siguiente al llenar la actual
					   if(cont>ancho_entero/altura_entera_canvas+adicional && altura_entera_canvas>1){
						   esta_altura=esta_altura+altura_slice+hueco;
						   cont=1;
						   in_anchura=anchura_pantalla*14/100;
					   }		  
				}
				// Puts the relleno image just past the end of the widest row.
				if(altura_entera_canvas>1){
					in_anchura=(anchura_pantalla*gridSize/100+altura_slice)*(ancho_entero/altura_entera_canvas+adicional)+anchura_pantalla*14/100;
				}else{
					in_anchura=(anchura_pantalla*gridSize/100+altura_slice)*ancho_entero+anchura_pantalla*14/100;
				}
				RelativeLayout.LayoutParams params_img=new RelativeLayout.LayoutParams(anchura_pantalla*2/100,20);
				params_img.leftMargin=in_anchura;
				params_img.topMargin=esta_altura;	
				ImageView id_relleno_img=(ImageView)((Activity)context).findViewById(R.id.relleno);
				id_relleno_img.setLayoutParams(params_img);
								
	   }
		
	}	
		


}
