/*
 * Reads the launch extras into three fields, then starts GamePlayActivity with the same extras and
 * finishes, so this screen only relays its intent.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BaseActivity extends Activity {

	String nombre_imagen;
	int para_cargar;
	int estilo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity);
		
		// The intent must carry extras; estilo falls back to -1 when absent.
		Bundle extras = getIntent().getExtras();
		nombre_imagen = extras.getString("nombre_imagen");
		para_cargar = extras.getInt("para_cargar");
		estilo = extras.getInt("estilo", -1);
		
		// Hands on to the game with the extras it got.
		Intent intent = new Intent(this, GamePlayActivity.class);
		intent.putExtras(extras);
		startActivity(intent);
		finish();
	}

	
}
