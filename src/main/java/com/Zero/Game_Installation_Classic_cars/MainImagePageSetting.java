/*
 * Styles the game screen from the int stored under "num_color_fondo", where -2 and 0 are special
 * values and anything else is an ARGB colour. setImagePage can overlay the current image in the
 * container, then calls setPageColor to paint the page and the container's bordered background.
 * Most other methods derive related shades from the same value by scaling saturation and
 * brightness in HSV. resetGameLevel restarts the game with the image and style held in
 * GamePlayActivity's static fields.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

public class MainImagePageSetting {
	
	/**
	 * context must be an Activity, since it is cast. The "valor_ads" counter rises by one per
	 * call; once it exceeds 3 it is reset, and BaseActivity opens instead of the current intent.
	 * Starting from 0, four calls store 1 to 4, and the fifth resets the counter and opens
	 * BaseActivity.
	 */
	public static void resetGameLevel(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
	    
		int valorads = pref.getInt("valor_ads",0);
		Intent intent;
		if(valorads > 3)
		{
			editor.putInt("valor_ads",0);
			editor.commit();
			
			intent = new Intent(context, BaseActivity.class);
		}
		else
		{
			editor.putInt("valor_ads",(valorads + 1));
			editor.commit();
			
			intent = ((Activity) context).getIntent();
		}
		
		
		intent.putExtra("nombre_imagen",GamePlayActivity.nombre_imagen);
		intent.putExtra("para_cargar",0);
		intent.putExtra("estilo",GamePlayActivity.estilo);
		((Activity) context).finish();
		// Finishing first and then starting from the same context replaces the current screen
		// instead of stacking a new one over it.
		context.startActivity(intent);
	}
	
	/**
	 * color 0 empties the container and only recolours it. Any other value adds an ImageView
	 * showing the current image, stretched to exactly ancho by alto. The stored "posicion_color"
	 * is passed to setPageColor as its modo_juego argument.
	 */
	public static void setImagePage(Context context,int color,int ancho,int alto)
	{
		SharedPreferences pref = context.getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);
    	int numero_color = pref.getInt("num_color_fondo",-2);
    	int posicion_color = pref.getInt("posicion_color",0);
		
    	RelativeLayout layout_contenedor = (RelativeLayout)((Activity)context).findViewById(R.id.layoutContenedor);
    	
    	if(color == 0)
    	{
    		layout_contenedor.removeAllViews();
    		setPageColor(context,numero_color,color,posicion_color);
    	}
    	else
    	{
    		ImageView imagen = new ImageView(context);
    		imagen.setAdjustViewBounds(true);
   	    	imagen.setScaleType(ImageView.ScaleType.FIT_XY);
    	    layout_contenedor.addView(imagen);
    	    
	    	Resources res = context.getResources();
		    int resID = res.getIdentifier(GamePlayActivity.nombre_imagen,"drawable",context.getPackageName());
		    
		    // estilo -1: bundled drawable, otherwise a file path
		    Bitmap bmp;
		    if(GamePlayActivity.estilo == -1)
		    {
		    	bmp = BitmapFactory.decodeResource(res,resID);
		    }
		    else
		    {
		    	bmp = BitmapFactory.decodeFile(GamePlayActivity.nombre_imagen);
		    }
		    bmp = Bitmap.createScaledBitmap(bmp,ancho,alto,true);
		    
		    imagen.setImageBitmap(bmp);
		    // setAlpha(int) takes 0 to 255, so 150 is just under 60% opacity.
		    imagen.setAlpha(150);
	    	
		    int grosor_borde = SliceSizeDrag.sliceSizeStroke(context,1);
		    // This padding has the same width as the stroke that setPageColor draws, so the image
		    // sits inside the border.
		    imagen.setPadding(grosor_borde,grosor_borde,grosor_borde,grosor_borde);
		    
		    setPageColor(context,numero_color,color,posicion_color);
    	}
    	
		
		
	}
	
	/**
	 * -2 and 0 get fixed backgrounds and fixed stroke colours; any other value derives its shades
	 * from the colour. In every branch, color 1 selects the same fixed fill. Otherwise the fill is
	 * transparent, or a dark derived shade when modo_juego is 0.
	 */
	public static void setPageColor(Context context,int numero_color,int color,int modo_juego)
	{
		RelativeLayout layout = (RelativeLayout)((Activity)context).findViewById(R.id.layout1);
    	RelativeLayout layout_contenedor = (RelativeLayout)((Activity)context).findViewById(R.id.layoutContenedor);
    	Drawable c;
    	float[] hsv = new float[3];
    	int grosor_borde = SliceSizeDrag.sliceSizeStroke(context,1);
    	int color_relleno;
    	GradientDrawable drawable;
    	
    	if(numero_color == -2)
    	{
    		c = ContextCompat.getDrawable(context,R.drawable.fondo_claro);
   	    	c.setColorFilter(null);
   	    	layout.setBackgroundResource(R.drawable.fondo_claro);
    		
    		drawable = new GradientDrawable();
    		drawable.setStroke(grosor_borde,-13275996);
    		if(color == 1)
	    		color_relleno = -4077622;
	    	else  
	    		color_relleno = Color.TRANSPARENT;
    		drawable.setColor(color_relleno); 
    		layout_contenedor.setBackgroundDrawable(drawable);
    		return;
    	}
    	else if(numero_color == 0)
    	{
    		layout.setBackgroundResource(R.drawable.fondo_11);
    		
    		drawable = new GradientDrawable();
    		drawable.setStroke(grosor_borde,-1256257);
    		if(color == 1)
	    		color_relleno = -4077622;
	    	else  
	    		color_relleno = Color.TRANSPARENT;
    		drawable.setColor(color_relleno); 
    		layout_contenedor.setBackgroundDrawable(drawable);
    		return;
    	}
    	else 
    	{
    		// This path tints fondo_claro in SCREEN mode, then falls through to the border code
    		// after the if/else. It is the only path that reaches that code.
    		if(modo_juego != 0)
	    	{
		    	c = ContextCompat.getDrawable(context,R.drawable.fondo_claro);
	    		c.setColorFilter(numero_color,PorterDuff.Mode.SCREEN);
	 	    	layout.setBackgroundDrawable(c);
	 	    	
	 	    	
	 	    	if(color == 1)
		    		color_relleno = -4077622;
		    	else  
		    		color_relleno = Color.TRANSPARENT;
	    	}
    		else
    		{
    			int color_relleno_gradiente;
    			// page background: darkened version of the chosen colour
    	    	hsv = new float[3];
    		    Color.colorToHSV(numero_color,hsv);
    			// Multiplying the hue by 1 leaves it unchanged. A colour at saturation 1.0 and
    			// value 1.0 ends at 0.6 and 0.5, the same shade that colorPickerPopUp returns.
    			hsv[1] *= 0.6f;
    			hsv[2] *= 0.5f;
    			hsv[0] *= 1f;
    			layout.setBackgroundColor(Color.HSVToColor(hsv));
    			
    			// container fill
    		    Color.colorToHSV(numero_color,hsv);
    			hsv[1] *= 0.7f;
    			hsv[2] *= 0.4f;
    			hsv[0] *= 1f;
    			int color_punteado = Color.HSVToColor(hsv);
    	    	if(color == 1)
    	    		color_relleno_gradiente = -4077622;
    	    	else  
    	    		color_relleno_gradiente = color_punteado;
    	    	
    	    	drawable = new GradientDrawable();
    	    	// container border
    		    Color.colorToHSV(numero_color,hsv);
    			// Scaling both by 0.8 matches the border after the if/else and what
    			// getColorPickerCode returns for ordinary colours.
    			hsv[1] *= 0.8f;
    			hsv[2] *= 0.8f;
    			hsv[0] *= 1f;
	    		drawable.setStroke(grosor_borde,Color.HSVToColor(hsv));
	    		drawable.setColor(color_relleno_gradiente);
	    		layout_contenedor.setBackgroundDrawable(drawable);
	    		return;
    		}
    	}
	    	
    	// container border derived from the chosen colour
    	float[] hsv1 = new float[3];
	    Color.colorToHSV(numero_color,hsv1);
		hsv1[1] *= 0.8f;
		hsv1[2] *= 0.8f;
		hsv1[0] *= 1f;
    	
		drawable = new GradientDrawable();
		drawable.setStroke(grosor_borde,Color.HSVToColor(hsv1));
		drawable.setColor(color_relleno);
		layout_contenedor.setBackgroundDrawable(drawable);	
	}
	
	/**
	 * 0 gives a fixed constant and -2 is returned as is. Other colours get saturation x0.8 and
	 * brightness x0.3, the shade that colorSize starts from.
	 */
	public static int layoutColor1(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);
		int numero_color = pref.getInt("num_color_fondo",-2);
		
		int result_color;
		if(numero_color == 0)
			result_color = -14795429;
		else if(numero_color != -2)
		{
			float[] hsv = new float[3];
		    Color.colorToHSV(numero_color,hsv);
			hsv[1] *= 0.8f;
			hsv[2] *= 0.3f;
			hsv[0] *= 1f;
			result_color = Color.HSVToColor(hsv);
		}
		else
			result_color = numero_color;
		
		return result_color;
	}
	
	public static int selectLayoutColor(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);
		int numero_color = pref.getInt("num_color_fondo",-2);
		
		int result_color = numero_color;
		if(numero_color != 0 && numero_color != -2)
		{
			float[] hsv = new float[3];
		    Color.colorToHSV(numero_color,hsv);
			hsv[1] *= 0.8f;
			hsv[2] *= 0.5f;
			hsv[0] *= 1f;
			result_color = Color.HSVToColor(hsv);
		}
		
		return result_color;
	}
	
	/**
	 * 0 returns the stroke constant from setPageColor's 0 branch, and -2 returns 0. One listed
	 * colour maps to a fixed replacement, the same pair colorAdd uses. All other colours get the
	 * same 0.8/0.8 scaling that setPageColor applies to its border.
	 */
	public static int getColorPickerCode(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);
    	int numero_color = pref.getInt("num_color_fondo",-2);
    	
    	if(numero_color == 0)
	    {
	    	return -1256257;
	    }
	    else if(numero_color == -2)
	    {
	    	return 0;
	    }
    	
		if(numero_color != -10263197)
		{
			float[] hsv = new float[3];
		    Color.colorToHSV(numero_color,hsv);
			hsv[1] *= 0.8f;
			hsv[2] *= 0.8f;
			hsv[0] *= 1f;
			numero_color = Color.HSVToColor(hsv);
		}
		else
			numero_color = -11513520;
		
		return numero_color;
	}
	
	/**
	 * 0 and -2 keep the fixed default. Example of the alpha swap below: 0xff123456 & 0x00ffffff is
	 * 0x00123456, and | 0xdd000000 then gives 0xdd123456.
	 */
	public static int colorSize(Context context,int numero_color)
	{
		int result_color = 0xca1e3d5b;
		
		if(numero_color != 0 && numero_color != -2)
		{
			float[] hsv = new float[3];
		    Color.colorToHSV(numero_color,hsv);
			hsv[1] *= 0.8f;
			hsv[2] *= 0.3f;
			hsv[0] *= 1f;
			int color = Color.HSVToColor(hsv);
			result_color = color;
			// keep the RGB part and force the alpha to 0xdd
			int alpha = 0xdd000000;
			result_color &= 0x00ffffff;
			result_color |= alpha;
		}
		
		return result_color;
	}
	
	/**
	 * -2 is not special-cased here and is converted like any other colour.
	 */
	public static int colorPickerPopUp(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);
    	int numero_color = pref.getInt("num_color_fondo",-2);
    	
    	if(numero_color == 0)
    	{
    		return numero_color;
    	}
    	
		float[] hsv = new float[3];
	    Color.colorToHSV(numero_color,hsv);
		hsv[1] *= 0.6f;
		hsv[2] *= 0.5f;
		hsv[0] *= 1f;
		numero_color = Color.HSVToColor(hsv);
	
		return numero_color;
	}
	
	/**
	 * -2, 0 and the listed colour map to the stroke constants that setPageColor and
	 * getColorPickerCode use for them. Any other value is used as the stroke unscaled.
	 */
	public static void colorAdd(Context context,int color_original)
	{
		ImageView banner = (ImageView)((Activity)context).findViewById(R.id.banerAlternativo);
		
		int grosor_borde = SliceSizeDrag.sliceSizeStrokeAddView(context);
		if(color_original == -2)
			color_original = -13275996; //claro
		else if(color_original == -10263197)
			color_original = -11513520;
		else if(color_original == 0)
			color_original = -1256257; //imagen
		GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(grosor_borde,color_original);
        drawable.setColor(0x40000000);
        
        
        // Without a banerAlternativo view in the layout, nothing is applied.
        if(banner != null)
    		banner.setBackgroundDrawable(drawable);
	}
}
