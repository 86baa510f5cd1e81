package com.Zero.Game_Installation_Classic_cars;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class DataBaseHelper {
	Context context;
	
	public DataBaseHelper(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Saves the bitmap as JPEG at quality 100 under ajpk-tmp on external storage, replacing a
	 * same-named file. It then removes tmp.smg from that folder if it exists.
	 */
	public void createDirectory(String name, Bitmap mBitmap) {

		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/ajpk-tmp");
		file.mkdirs();

		File f = new File(file, name);
		if (f.exists()) {
		    f.delete();
		}
		
		FileOutputStream out = null;
		try {
		   out = new FileOutputStream(f);
		   mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		   out.flush();
		   out.close();
		} catch (Exception e) {
		   e.printStackTrace();
		} finally {
		   // Closed here too, so a failed compress or flush does not leave the file open.
		   try { if (out != null) out.close(); } catch (Exception e) { e.printStackTrace(); }
		}
		
		String fileDir = Environment.getExternalStorageDirectory()+"/ajpk-tmp/tmp.smg";
		File killFile=new File(fileDir);
		if (!killFile.exists())
			return ;
		if (killFile.delete())
			Log.e("-->", "Deleted SuccessFully:" + fileDir);
		else
			Log.e("-->", "no Dalete File:" + fileDir);
		
	}
	
	/**
	 * Drops the Partidas row for newImage_levelString, clearing puzzles_media when estilo is -1
	 * and fotos_media otherwise. It then marks the level done and keeps the best time.
	 */
	public int selectImageGalleryOrAppl(String newImage , int estilo ,int estilo_pieza,int para_cargar,String levelString,long tiempo_juego ) {
		// Narrowing to int wraps once tiempo_juego, in seconds, exceeds Integer.MAX_VALUE.
		int tiempo = (int) tiempo_juego;
		int result = 0;
		if (estilo == -1 ) {
			daleteImageFromGallery(newImage + "_" + levelString );
			prefMediaData(newImage + "_" + levelString,"puzzles_media");
		}
		if (estilo != -1 ) {
			daleteImageFromGallery(newImage + "_" + levelString);
			prefMediaData(newImage + "_" + levelString,"fotos_media");
		}
		insertImageFomeGallery(newImage,levelString);
		result = updateImageGallery(levelString ,estilo_pieza,tiempo);
		prefsEdit(tiempo, levelString);
		return result;	
	}
	
	
	public void daleteImageFromGallery(String name){
		
		String dbPuntuacion="DBPuntuacion";
		int dbversion=1;
		//creamos penjando del contexto de la aplicación

		DataBaseSQLiteHelper prefs=new DataBaseSQLiteHelper(context,dbPuntuacion,null,dbversion);
		
		//tendremos que obtener una base de datos de lectura escritura.
		SQLiteDatabase db=prefs.getWritableDatabase();

		String name_db = "Partidas"; 
		String sel= "nombre=?";
		String[] args=new String[] {name};
		if(db!=null)
		{
			db.delete(name_db, sel, args);
			db.close();
		}

	}
	
	
	public void insertImageFomeGallery(String name, String levelString){
		
		String dbPuntuacion="DBPuntuacion";
		int dbversion=1;
		//creamos penjando del contexto de la aplicación

		DataBaseSQLiteHelper prefs=new DataBaseSQLiteHelper(context,dbPuntuacion,null,dbversion);
		
		//tendremos que obtener una base de datos de lectura escritura.
		SQLiteDatabase db=prefs.getWritableDatabase();

		String name_db = "Hechos"; 
		// levelString must be 16, 36, 64, 100, 144, 196 or 256 to match a Hechos column.
		String columna = "nombre" + levelString; 
		String otroNombre = "nombre";


		if(db!=null)
		{
			Cursor c = db.query(name_db, new String[] {otroNombre}, otroNombre + "=?", new String[] {name},
					null, null, null);
			
			// Only a single matching row is updated. Zero or several matches lead to inserting
			// another row.
			if (c.getCount()==1){
				ContentValues leerFila = new ContentValues();
				leerFila.put(columna, "1");
				
				db.update(name_db, leerFila, otroNombre + "=?", new String[] {name});
			}else {
				// the image name is passed as a bound argument
				db.execSQL("INSERT INTO  " +name_db+ "("+otroNombre+ "," + columna
					+ ") SELECT * FROM " + "(SELECT ? ,1)", new Object[] {name});

			}
			c.close();
			db.close();	
		}
	}
	
	public void prefMediaData(String newName , String nombrePref){
		
		SharedPreferences sharedPref;
		
			sharedPref = context.getSharedPreferences(nombrePref , Context.MODE_PRIVATE );
			
				if(sharedPref.contains(newName)){
					sharedPref.edit().remove(newName).commit();
				}
	
	}
	
	
	public int updateImageGallery(String levelString , int estilo_pieza,int tiempo) {
		
		String dbPuntuacion="DBPuntuacion";
		int dbversion=1;
		int count = 0;
		//creamos penjando del contexto de la aplicación

		DataBaseSQLiteHelper prefs=new DataBaseSQLiteHelper(context,dbPuntuacion,null,dbversion);
		
		//tendremos que obtener una base de datos de lectura escritura.
		SQLiteDatabase db=prefs.getWritableDatabase();
		int mejor_tiempo = 0;

		if (db != null) {
			// The GameTimer row of this style keeps the best time and the wins of each piece count.
			String fila = "estilo_" + estilo_pieza;
			String crono = "crono" + levelString;
			String hechos = "hechos" + levelString;
			int num_hechos = 0;
			Cursor c = db.query("GameTimer", new String[] {crono, hechos}, "nombre=?", new String[] {fila},
					null, null, null);
			if (c.moveToFirst()) {
				mejor_tiempo = c.getInt(0);
				num_hechos = c.getInt(1);
			} else {
				db.execSQL("INSERT INTO GameTimer (nombre) VALUES (?)", new Object[] {fila});
			}
			c.close();
			ContentValues valores = new ContentValues();
			// The lower time wins; 0 means no time yet.
			if (mejor_tiempo == 0 || tiempo < mejor_tiempo)
				valores.put(crono, tiempo);
			valores.put(hechos, num_hechos + 1);
			db.update("GameTimer", valores, "nombre=?", new String[] {fila});
			db.close();
		}
		// Increments the per-level counter in MisPreferencias, starting from 0 when the key is
		// absent.
		context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).edit().putInt(levelString,context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).getInt(levelString, count) + 1 ).commit();
		
		return mejor_tiempo;
	}
	
	public void prefsEdit(int tiempo, String levelString) {
		SharedPreferences prefs =context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		int value = prefs.getInt("crono"+levelString, 0);
		// Keeps the lowest time, with 0 meaning no record yet. If 5000 is stored, a time of 4200
		// replaces it and 6000 does not.
		if (value == 0 || tiempo < value ) 
			prefs .edit().putInt("crono"+levelString,tiempo).commit();	
		}
}
