/*
 * Pauses and resumes the game's chronometer, picks a piece count for the screen, and formats
 * seconds as clock text. The value gameStop returns is what gameRestart takes to resume.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

public class GameTimer {   	
	
	/**
	 * Returns base minus now, which is the elapsed time in ms as a negative number; returns 0 when
	 * the chronometer is not in the layout.
	 */
	public long gameStop(Context context){
		
		Chronometer cr=(Chronometer)((Activity) context).findViewById(R.id.chronometer1);
		if(cr!=null){
			cr.stop();
			long tiempo=cr.getBase()-SystemClock.elapsedRealtime();
			return tiempo;
		}else{
			return 0;
		}
			
	}
	
	/**
	 * Base = now + tiempo restores the elapsed time: stopped at 30 s, tiempo is -30000, so the
	 * base lies 30 s back. It keeps running while hidden.
	 */
	public  void gameRestart(Context context,long tiempo){
		
		Chronometer cr=(Chronometer)((Activity) context).findViewById(R.id.chronometer1);
		if(cr!=null){
		cr.setVisibility(View.GONE);
		cr.setBase(SystemClock.elapsedRealtime()+tiempo);
		cr.start();
		}
	}
	
	/**
	 * Normal screens give 18 in portrait and 14 otherwise, large 22/18, extra large 34/30.
	 */
	public  int layScreen(Context context,int i){
		int numero_fichas=18;
		int numero_fichas2=14;
		if((context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) 
				== Configuration.SCREENLAYOUT_SIZE_LARGE){
			
			numero_fichas=22;
			numero_fichas2=18;
			 
		}
		else if((context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) 
				== Configuration.SCREENLAYOUT_SIZE_XLARGE){
			
			numero_fichas=34;
			numero_fichas2=30;
		}
		if(i==Configuration.ORIENTATION_PORTRAIT){

			return numero_fichas;

		}else{
			return numero_fichas2;
		}
	}
	 /**
	  * Same MM:SS or H:MM:SS format as timePickerFormat, with the seconds cast from long to int.
	  */
	 public   String gameTimperCounter( long counter){
		    int  t=(int)counter;		    
				
				int minutos=(int)(t/60.0f);
				int segundos=t%60;				
				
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
	 
}
