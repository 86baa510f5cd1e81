/*
 * Plays three sound effects loaded once into a SoundPool when the object is built. Each soundPref
 * method reads the num_sonido preference (default 1) on every call and plays its clip unless the
 * value is 0. play cuts the previous effect first, so effects never overlap.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;

public class GameSound {   

	Context context;	
	private float leftVolume=1,rightVolume=1;
	private float rate=1;
	private SoundPool sndPool=null;
	int a_pieza,a_puzzle,final_puzzle,stream;
	
	
	public GameSound(Context cont){
		context=cont;
		
		// Allows up to 16 streams on the music stream.
		sndPool =new SoundPool(16,AudioManager.STREAM_MUSIC,100);
		a_pieza=sndPool.load(context,R.raw.acoplar_pieza,1);
		a_puzzle=sndPool.load(context,R.raw.acoplar_puzzle,1);
		final_puzzle=sndPool.load(context,R.raw.final_puzzle,1);	
	}

	public void soundPrefSlice() {
	        final SharedPreferences prefer=context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
	        int is_sonido=prefer.getInt("num_sonido", 1);	        
	        if(is_sonido!=0){
	        	play(a_pieza);
	        }
	}
	
	public void soundPrefPuzzle() {
        final SharedPreferences prefer=context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        int is_sonido=prefer.getInt("num_sonido", 1);        
        if(is_sonido!=0){
        	play(a_puzzle);
        }
   }
	
	public void soundPrefFinal() {
        final SharedPreferences prefer=context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        int is_sonido=prefer.getInt("num_sonido", 1);        
        if(is_sonido!=0){
        	play(final_puzzle);
        }
   }
	
    public int load(int sonido) {	 
	    return sndPool.load(context, sonido, 1);
	}


	public void play(int sonido){		
		
		// stop takes the stream ID that play returned, so only the previous effect is cut.
		sndPool.stop(stream);
		stream=sndPool.play(sonido, leftVolume, rightVolume, 1, 0, rate);
		
	}
	/**
	 * After release the pool can no longer load or play sounds.
	 */
	public void unloadAll(){
		sndPool.release();		
	}

	
}
