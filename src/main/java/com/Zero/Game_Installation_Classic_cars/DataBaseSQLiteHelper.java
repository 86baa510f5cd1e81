package com.Zero.Game_Installation_Classic_cars;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//creamos el objeto que nos permitirá crear las BD
public class DataBaseSQLiteHelper extends SQLiteOpenHelper{
	
	/*creando las sentencias que crearán las tablas “Partidas”, “Hechos” 
	y “GameTimer” con los campos definidos.*/
	String sqlCreate="CREATE TABLE Partidas (estilo INTEGER, ajuste INTEGER, ordenar INTEGER, nombre TEXT, "
			+"posicion_x TEXT, posicion_y TEXT, grupos INTEGER, pos_grupos TEXT, tiempo LONG)";
	
	/**
	 * One flag column per piece count, matching the "nombre" + levelString columns that
	 * DataBaseHelper writes.
	 */
	String sqlCreate2="CREATE TABLE Hechos (nombre TEXT, nombre16 INTEGER, "
			+ "nombre36 INTEGER , nombre64 INTEGER, nombre100 INTEGER, nombre144 INTEGER, nombre196 INTEGER, nombre256 INTEGER)";
	
	String sqlCreate3="CREATE TABLE GameTimer  (nombre TEXT, crono16 INTEGER, "
			+ "crono36 INTEGER , crono64 INTEGER, crono100 INTEGER, crono144 INTEGER, crono196 INTEGER, crono256 INTEGER, "
			+ "hechos16 INTEGER , hechos36 INTEGER, hechos64 INTEGER, hechos100 INTEGER, hechos144 INTEGER, hechos196 INTEGER, hechos256 INTEGER)";
	
	public DataBaseSQLiteHelper(Context contexto, String nombre,
			SQLiteDatabase.CursorFactory factory, int version) 
	{
		super(contexto, nombre, factory, version);	
	}
	
	//creamos las tablas
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// Runs only when the database file is first created. The tables then persist across opens.
		db.execSQL(sqlCreate);
		db.execSQL(sqlCreate2);
		db.execSQL(sqlCreate3);
	}
	
	/*Este método nos sirve para actualizar la estructura. Borramos la tabla 
	“Partidas” si existe y volvemos a crear las tablas*/
	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) 
	{
		// Runs only when the version passed to the constructor rises above the stored one.
		// DataBaseHelper always passes 1.
		db.execSQL("DROP TABLE IF EXISTS Partidas");
		db.execSQL(sqlCreate);
		db.execSQL(sqlCreate2);
		db.execSQL(sqlCreate3);
	}
	
}
