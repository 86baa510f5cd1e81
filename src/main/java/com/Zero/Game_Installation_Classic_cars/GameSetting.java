/*
 * Builds three full-screen settings popups for a puzzle game. The main popup toggles sound and the
 * reference-image option, and from it the user opens either a background-color picker or a popup
 * for piece count, piece style and two more toggles. Every control reads its value from the
 * "MisPreferencias" SharedPreferences, flips or replaces a field, updates its button's look, and
 * writes the value straight back through edit_put. Nothing waits for a confirm step. Popup sizes
 * and most layout offsets are percentages of the screen size, which the constructor reads once.
 * The color handlers cast the shared context to Activity, so it must be an Activity whose layout
 * contains botonConfig.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * Holds the preference values and the current popup that the settings popups share.
 */
public class GameSetting {
	
	/**
	 * Popup currently opened by gamePlaySettings or gameSettingReset; each opens a new one into
	 * this field. Listeners read the field when they run, so they act on whatever popup it holds
	 * at that moment.
	 */
	PopupWindow popup_config;
	/**
	 * Static, so every constructor call replaces it and all instances use the most recently passed
	 * context.
	 */
	static Context context;
	
	/**
	 * Cached preference values; only num_sonido and num_ayuda are loaded in the constructor, the
	 * rest are read when their popup opens.
	 */
	int num_sonido, num_piezas, num_ayuda, tamano_boton, num_ordenar, imagen_fondo;
	int posicion_color;
	int num_ajuste;

	/**
	 * Screen width and height in pixels; used as the popup size and as the base for percentage
	 * offsets such as pix2*7/100.
	 */
	int pix = 0;
	int pix2 = 0;

	SharedPreferences prefs;
	
	/**
	 * Loads sound (default 1, on) and reference-image (default 0) settings and the screen size
	 * that the popups use later.
	 */
	public GameSetting(Context con){
		context = con;
		prefs = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);	
		num_sonido = prefs.getInt("num_sonido", 1);
		num_ayuda = prefs.getInt("num_ayuda", 0);

		pix = context.getResources().getDisplayMetrics().widthPixels;
		pix2 = context.getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * apply() writes to disk in the background, but the new value is visible to prefs.getInt at
	 * once, so popups opened afterwards read it.
	 */
	public void edit_put(String key_edit, int dato){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key_edit, dato);
		editor.apply();
	}
	
	/**
	 * width and height are passed on to MainImagePageSetting.setImagePage and the color popup, and
	 * halved for the preview image size.
	 */
	public void gamePlaySettings(final int width, final int height){
	
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the popup is given the full screen size explicitly instead
		// of using layout params from the root.
		View layout = inflater.inflate(R.layout.game_slice_setting_popup, null);
		popup_config = new PopupWindow(layout, pix, pix2);
		popup_config.setAnimationStyle(R.style.animationName);
		
		ImageView bt_cerrar = (ImageView)layout.findViewById(R.id.cerrar);

		final Button bt_sonido = (Button)layout.findViewById(R.id.sonido);
		final Button bt_imagen_fondo = (Button)layout.findViewById(R.id.imagenFondo);
		Button bt_color_fondo = (Button)layout.findViewById(R.id.colorFondo);
		Button bt_reset_game = (Button)layout.findViewById(R.id.reset);
		
		bt_cerrar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popup_config.dismiss();
			}
		});
		
		// 0 means off and shows white_button; any other value shows round_button.
		if(num_sonido==0){
			bt_sonido.setBackgroundResource(R.drawable.white_button);
		} else {
			bt_sonido.setBackgroundResource(R.drawable.round_button);
		}
		// Turns off the system click sound for this button; the other buttons here do the same.
		bt_sonido.setSoundEffectsEnabled(false);
		bt_sonido.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// Flips between 0 and 1, updates the look and saves at once; there is no separate
				// save step.
				if(num_sonido==0){
					bt_sonido.setBackgroundResource(R.drawable.round_button);
					num_sonido = 1;
					edit_put("num_sonido", num_sonido);
				}else{
					bt_sonido.setBackgroundResource(R.drawable.white_button);
					num_sonido = 0;
					edit_put("num_sonido", num_sonido);
				}
			}
		});
				
		if(num_ayuda==0){
			bt_imagen_fondo.setBackgroundResource(R.drawable.white_button);
		} else {
			bt_imagen_fondo.setBackgroundResource(R.drawable.round_button);
		}	
		bt_imagen_fondo.setSoundEffectsEnabled(false);
		bt_imagen_fondo.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// The new value is applied to the game page immediately through setImagePage and
				// then saved. The preview below checks num_ayuda only when the popup opens, so
				// toggling does not show or hide it.
				if(num_ayuda==0){
					num_ayuda = 1;
					bt_imagen_fondo.setBackgroundResource(R.drawable.round_button);
				} else {
					num_ayuda = 0;
					bt_imagen_fondo.setBackgroundResource(R.drawable.white_button);
				}
					
				MainImagePageSetting.setImagePage(context, num_ayuda, width, height);
				edit_put("num_ayuda", num_ayuda);
			}				
		});

		bt_color_fondo.setPadding(5, 0, 5, 0);
		bt_color_fondo.setTextSize(10);
		
		// setCompoundDrawables draws a drawable only within its bounds, so a square bound of 7% of
		// screen height is set first, e.g. 1920 px tall gives 134 x 134.
		Drawable dr = ContextCompat.getDrawable(context, R.drawable.btn_colores);
		dr.setBounds(0, 0, pix2*7/100, pix2*7/100);
		bt_color_fondo.setCompoundDrawables(null, null, dr, null);
		
		bt_color_fondo.setSoundEffectsEnabled(false);
		bt_color_fondo.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v){
				// Opens the color popup first, then closes this one.
				theamBackgroundSetting(width, height);
				popup_config.dismiss();
			}
		});
				
		bt_reset_game.setSoundEffectsEnabled(false);
		bt_reset_game.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// The field is cleared before gameSettingReset stores its own popup in it.
				popup_config.dismiss();
				popup_config = null;
				gameSettingReset();
			}
		});
		
		// The preview of the puzzle image is shown only when the reference-image option is 0.
		ImageView puzzleImage = (ImageView)layout.findViewById(R.id.imgPuzzleImage);
		if(num_ayuda==0){
			puzzleImage.setAdjustViewBounds(true);
			puzzleImage.setScaleType(ImageView.ScaleType.FIT_XY);
			
			Resources res;
			// nombre_imagen serves two uses: with estilo -1 it is looked up as a drawable resource
			// name, otherwise it is decoded as a file path.
			String nombre_imagen = GamePlayActivity.nombre_imagen;
			res = context.getResources();
			int resID = res.getIdentifier(nombre_imagen, "drawable", context.getPackageName());
			Bitmap b = null;

			if(GamePlayActivity.estilo == -1){
				b = BitmapFactory.decodeResource(res, resID);
			} else {
				b = BitmapFactory.decodeFile(nombre_imagen);
			}

			// Scaled to half the given size, e.g. 1080x1920 gives 540x960; FIT_XY stretches it to
			// the view without keeping proportions.
			Bitmap bitmapFondo = Bitmap.createScaledBitmap(b, width/2, height/2, true);
		
			puzzleImage.setImageBitmap(bitmapFondo);
			puzzleImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_on2));
			puzzleImage.setSoundEffectsEnabled(false);
			puzzleImage.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						// Tapping the preview just closes the popup.
						popup_config.dismiss();

					}
				});
		}// if(num_ayuda==0)

		// The popup needs focus, and its content view needs focus in touch mode, for the key
		// listener below to receive Back and Menu.
		popup_config.setFocusable(true);
        popup_config.getContentView().setFocusableInTouchMode(true); 
		// Centered horizontally and raised by 8% of screen height, e.g. -1920*8/100 = -153.
		popup_config.showAtLocation(layout, Gravity.CENTER_HORIZONTAL, 0, -pix2*8/100);
		
		popup_config.getContentView().setOnKeyListener(new View.OnKeyListener() {   
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) 
            {
                // Only the first key-down of Menu or Back closes the popup; repeats and key-up
                // events return false and are not consumed.
                if(keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                	 popup_config.dismiss();
                     return true;
                }
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
               	 	popup_config.dismiss();
               	 	return true;
               }
                
                return false;

          }
        });  	
	}
	
	/**
	 * Opens the piece-count and piece-style popup; changes are saved as they are made, and Accept
	 * resets the level through MainImagePageSetting.resetGameLevel.
	 */
	public void gameSettingReset(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.slice_size_popup, null);
		popup_config = new PopupWindow(layout, pix, pix2);
		popup_config.setAnimationStyle(R.style.animationName);
		
		LinearLayout layout_popup_config = (LinearLayout) layout.findViewById(R.id.layout_popup_config);
		// Makes the content layout fill its parent inside the full-screen popup.
		RelativeLayout.LayoutParams para5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout_popup_config.setLayoutParams(para5);
		
		LinearLayout layBack = (LinearLayout)layout.findViewById(R.id.layBack);

        ImageView bt_cerrar = (ImageView) layout.findViewById(R.id.cerrar);

        bt_cerrar.setSoundEffectsEnabled(false);
		bt_cerrar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popup_config.dismiss();
				
			}
		});
		
		// Font size for the piece-count label, taken from SliceSizeDrag.
		final int size_fuente = new SliceSizeDrag().size_fuente(context);
		// Defaults are style 0 and 36 pieces.
		int estilo = prefs.getInt("estilo_pieza", 0);
		num_piezas = prefs.getInt("num_piezas", 36);
		
		ImageView bt_estilo_pieza = (ImageView)layout.findViewById(R.id.estilo_pieza);
		ImageView bt_estilo_pieza1 = (ImageView)layout.findViewById(R.id.estilo_pieza1);
		ImageView bt_estilo_pieza2 = (ImageView)layout.findViewById(R.id.estilo_pieza2);
		ImageView bt_estilo_pieza3 = (ImageView)layout.findViewById(R.id.estilo_pieza3);
		ImageView bt_estilo_pieza4 = (ImageView)layout.findViewById(R.id.estilo_pieza4);
		
		final TextView text_piezas = (TextView)layout.findViewById(R.id.textView2);
		
		final Button bt_ordenar = (Button)layout.findViewById(R.id.ordenar);
		Button bt_aceptar = (Button)layout.findViewById(R.id.aceptar);
        final Button bt_ajuste=(Button)layout.findViewById(R.id.ajuste);
               
        text_piezas.setTextSize(size_fuente);
		text_piezas.setText(String.valueOf(num_piezas));

		SeekBar seek_slice = (SeekBar)layout.findViewById(R.id.seekBar1);

		// 0..70 covers seven bands of 10 steps, one for each piece count.
		seek_slice.setMax(70);

		// Puts the thumb in the middle of the stored count's band, e.g. 100 pieces gives progress
		// 35 within 30..39. This runs before the listener is attached, so it saves nothing. Any
		// count not listed leaves the slider where the layout set it.
		switch (num_piezas) {
		case 16:
			seek_slice.setProgress(5);	
			break;
		case 36:
			seek_slice.setProgress(15);	
			break;
		case 64:
			seek_slice.setProgress(25);	
			break;
		case 100:
			seek_slice.setProgress(35);	
			break;
		case 144:
			seek_slice.setProgress(45);	
			break;
		case 196:
			seek_slice.setProgress(55);	
			break;
		case 256:
			seek_slice.setProgress(65);	
			break;
		default:
			break;
		}
		
		seek_slice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {


                // Saves the count reached by the last onProgressChanged once the thumb is
                // released.
                edit_put("num_piezas", num_piezas);

				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The raw progress is replaced by a square piece count, e.g. progress 47 falls in
				// 40..49 and gives 144 (12 x 12).
				num_piezas = progress;
				
				// Each band of 10 on the slider maps to a square piece count
				if(num_piezas>=0 && num_piezas<10){
					num_piezas = 16;
				}else
				if(num_piezas>9 && num_piezas<20){
					num_piezas = 36;
				}else
				if(num_piezas>19 && num_piezas<30){
					num_piezas = 64;
				}else
				if(num_piezas>29 && num_piezas<40){
					num_piezas = 100;
				}else
				if(num_piezas>39 && num_piezas<50){
					num_piezas = 144;
				}else 
				if(num_piezas>49 && num_piezas<60){
					num_piezas = 196;
				}else
				if(num_piezas>59){
					num_piezas = 256;
				}
				
				// The label follows the slider while it is dragged; the value is saved only in
				// onStopTrackingTouch.
				text_piezas.setText(String.valueOf(num_piezas));
				
			}
		});
		
		// Highlights the stored style in yellow; any value other than 0..3 highlights the fifth
		// button.
		if(estilo==0){
			bt_estilo_pieza.setColorFilter(ContextCompat.getColor(context, R.color.yellow), PorterDuff.Mode.MULTIPLY);
		}else if(estilo==1){
			bt_estilo_pieza1.setColorFilter(ContextCompat.getColor(context, R.color.yellow), PorterDuff.Mode.MULTIPLY);
		}else if(estilo==2){
			bt_estilo_pieza2.setColorFilter(ContextCompat.getColor(context, R.color.yellow), PorterDuff.Mode.MULTIPLY);
		}else if(estilo==3){
			bt_estilo_pieza3.setColorFilter(ContextCompat.getColor(context, R.color.yellow), PorterDuff.Mode.MULTIPLY);
		}else{
			bt_estilo_pieza4.setColorFilter(ContextCompat.getColor(context, R.color.yellow), PorterDuff.Mode.MULTIPLY);
		}
		bt_estilo_pieza.setSoundEffectsEnabled(false);
		bt_estilo_pieza.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
                // The first argument gets the yellow tint and the other four are reset, so exactly
                // one style is highlighted after a click.
                changeTint(bt_estilo_pieza, bt_estilo_pieza1, bt_estilo_pieza2, bt_estilo_pieza3, bt_estilo_pieza4);
				edit_put("estilo_pieza", 0);
			}
		});
		
		bt_estilo_pieza1.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {

                changeTint(bt_estilo_pieza1, bt_estilo_pieza, bt_estilo_pieza2, bt_estilo_pieza3, bt_estilo_pieza4);
				edit_put("estilo_pieza", 1);
			}
		});
		
		bt_estilo_pieza2.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {

                changeTint(bt_estilo_pieza2, bt_estilo_pieza1, bt_estilo_pieza, bt_estilo_pieza3, bt_estilo_pieza4);
				edit_put("estilo_pieza", 2);
			}
		});
		
		bt_estilo_pieza3.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {

                changeTint(bt_estilo_pieza3, bt_estilo_pieza, bt_estilo_pieza2, bt_estilo_pieza1, bt_estilo_pieza4);
				edit_put("estilo_pieza", 3);
			}
		});
		
		bt_estilo_pieza4.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
                changeTint(bt_estilo_pieza4, bt_estilo_pieza, bt_estilo_pieza2, bt_estilo_pieza1, bt_estilo_pieza3);
				edit_put("estilo_pieza", 4);

			}
		});
		
		// Loaded here rather than in the constructor, so reopening the popup always shows the
		// saved value.
		num_ajuste = prefs.getInt("num_ajuste", 0);
		
		if(num_ajuste==0){
			bt_ajuste.setBackgroundResource(R.drawable.white_button);
		} else {
			bt_ajuste.setBackgroundResource(R.drawable.round_button);
		}
		bt_ajuste.setSoundEffectsEnabled(false);
		bt_ajuste.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				if(num_ajuste==0){
					num_ajuste = 1;
					bt_ajuste.setBackgroundResource(R.drawable.round_button);
				}else{
					num_ajuste = 0;
					bt_ajuste.setBackgroundResource(R.drawable.white_button);
				}
				edit_put("num_ajuste", num_ajuste);
			}
		});
		
		// Defaults to 1, shown as on.
		num_ordenar = prefs.getInt("num_ordenar", 1);
		
		if(num_ordenar==0){
			bt_ordenar.setBackgroundResource(R.drawable.white_button);
		}else{
			bt_ordenar.setBackgroundResource(R.drawable.round_button);
		}
		bt_ordenar.setSoundEffectsEnabled(false);
		bt_ordenar.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				if(num_ordenar==0){
					bt_ordenar.setBackgroundResource(R.drawable.round_button);
					num_ordenar = 1;
					edit_put("num_ordenar", num_ordenar);
				}else{
					bt_ordenar.setBackgroundResource(R.drawable.white_button);
					num_ordenar = 0;
					edit_put("num_ordenar", num_ordenar);
				}
			}
		});
		
		bt_aceptar.setSoundEffectsEnabled(false);
		bt_aceptar.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {		
				// Settings were already saved by each control, so Accept only closes and calls
				// resetGameLevel. Closing with the X, Back or Menu keeps the saved changes without
				// resetting.
				popup_config.dismiss();
				popup_config = null;

				MainImagePageSetting.resetGameLevel(context);
				
			}
		});

		popup_config.setFocusable(true);
        popup_config.getContentView().setFocusableInTouchMode(true); 
        // Placed at the top-left corner; being screen-sized, it covers the whole screen.
        popup_config.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);	
        
        popup_config.getContentView().setOnKeyListener(new View.OnKeyListener() {   
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) 
            {
                // Same key handling as the main popup: the first key-down of Menu or Back closes
                // it.
                if(keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    popup_config.dismiss();
                    return true;
                }
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
               	 	popup_config.dismiss();
               	 	return true;
               }

                return false;

            }
        });     
        

	}

    /**
     * With MULTIPLY, white leaves the image colors unchanged and yellow tints the selected one.
     */
    private void changeTint(ImageView selectBt, ImageView bt1, ImageView bt2, ImageView bt3, ImageView bt4){
        selectBt.setColorFilter(ContextCompat.getColor(context, R.color.yellow), PorterDuff.Mode.MULTIPLY);
        bt1.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
        bt2.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
        bt3.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
        bt4.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
    }

	/**
	 * True only when an active network exists and reports connected.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Color picker popup; uses a local PopupWindow, so it does not touch popup_config.
	 */
	public void theamBackgroundSetting(final int x, final int y){
		
		// Light-style position, 0 or 1; the light button toggles it and it is passed to every
		// setPageColor call.
		posicion_color = prefs.getInt("posicion_color", 0);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.background_theam_popup, null);
		final PopupWindow finalPopupWindow1 = new PopupWindow(layout, pix, pix2);
	    
		finalPopupWindow1.setAnimationStyle(R.style.animationName);
		
		RelativeLayout layoutColores = (RelativeLayout) layout.findViewById(R.id.layoutColores);
		RelativeLayout.LayoutParams lparams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutColores.setLayoutParams(lparams3);

		// Back button is a square of 7% of screen height, 2% of screen width below the top,
		// centered.
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(pix2*7/100, pix2*7/100);
		para.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		para.topMargin = pix*2/100;

		Button bt_back = (Button)layout.findViewById(R.id.cerrar);
		bt_back.setLayoutParams(para);
		bt_back.setSoundEffectsEnabled(false);
		bt_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finalPopupWindow1.dismiss();
			}
		});
		
	    RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		para2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		para2.topMargin = pix2*9/100;
		
		// The palette is decoded, scaled to 14% of width by 65% of height (1080x1920 gives
		// 151x1248), and the source is recycled; only the scaled copy is kept for display and
		// pixel lookup.
		Bitmap src = BitmapFactory.decodeResource(context.getResources(), R.drawable.colores);
		
		final Bitmap scaled = Bitmap.createScaledBitmap(src, pix*14/100, pix2*65/100, true);

		ImageView paleta = new ImageView(context);
		paleta.setLayoutParams(para2);
		paleta.setImageBitmap(scaled);
		paleta.setScaleType( ImageView.ScaleType.FIT_XY );
		layoutColores.addView(paleta);

		if(src!=null){
			src.recycle();
		}

		// Touching the palette picks the color under the finger as the page background
		paleta.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the first touch picks a color; returning true consumes every event on the
				// palette. The touch coordinates index the scaled bitmap directly.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					int pixelColor;
					pixelColor = scaled.getPixel(((int)event.getX()), ((int)event.getY()));
					// The picked color goes to the page, to colorAdd, and to the num_color_fondo
					// preference, and tints the host Activity's botonConfig with the value from
					// colorSize.
					MainImagePageSetting.setPageColor(context, pixelColor, num_ayuda, posicion_color);
					MainImagePageSetting.colorAdd(context, pixelColor);

					edit_put("num_color_fondo", pixelColor);
					((ImageView)((Activity) context).findViewById(R.id.botonConfig)).setBackgroundColor(MainImagePageSetting.colorSize(context, pixelColor));

				}
				return true; 
			}
        });
		
		ImageView bt_close = (ImageView)layout.findViewById(R.id.imageView1);

		bt_close.setSoundEffectsEnabled(false);
		bt_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finalPopupWindow1.dismiss();
			}
		});

		RelativeLayout.LayoutParams para3 = new RelativeLayout.LayoutParams(pix*14/100, pix2*7/100);
		para3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		// The three preset buttons share the palette's 14% width and sit at 74%, 81% and 88% of
		// screen height (dark, default, light).
		para3.topMargin = pix2*88/100;

		final Button bt_color_claro = (Button)layout.findViewById(R.id.claro);
		if(posicion_color==0){
			bt_color_claro.setBackgroundResource(R.drawable.fondo_claro);
		}else{
			bt_color_claro.setBackgroundResource(R.drawable.fondo_claro_p_2);
		}
		bt_color_claro.setLayoutParams(para3);
		bt_color_claro.setSoundEffectsEnabled(false);
		bt_color_claro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap flips the light position between 0 and 1 and swaps the button image to
				// match.
				if(posicion_color==0){
					posicion_color=1;
					bt_color_claro.setBackgroundResource(R.drawable.fondo_claro_p_2);
				}else{
					posicion_color=0;
					bt_color_claro.setBackgroundResource(R.drawable.fondo_claro);
				}
				
				// The light choice sends the fixed value -2, instead of a picked pixel, to
				// setPageColor, colorAdd and the stored preference, and also saves the new
				// position.
				MainImagePageSetting.setPageColor(context, -2, num_ayuda, posicion_color);
				MainImagePageSetting.colorAdd(context, -2);
				edit_put("num_color_fondo", -2);
				edit_put("posicion_color", posicion_color);

				((ImageView)((Activity) context).findViewById(R.id.botonConfig)).setBackgroundResource(R.drawable.degra_copa_final_claro);


            }
		});	
		
		RelativeLayout.LayoutParams para4 = new RelativeLayout.LayoutParams(pix*14/100, pix2*7/100);
		para4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		para4.topMargin = pix2*74/100;
		
		Button bt_color_oscuro = (Button)layout.findViewById(R.id.oscuro);
		bt_color_oscuro.setLayoutParams(para4);
		bt_color_oscuro.setSoundEffectsEnabled(false);
		bt_color_oscuro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A fixed color value goes to the same three places as a picked color, and
				// botonConfig gets the standard background drawable.
				MainImagePageSetting.setPageColor(context, -10263197, num_ayuda, posicion_color);
				MainImagePageSetting.colorAdd(context, -10263197);				
				edit_put("num_color_fondo", -10263197);

				((ImageView)((Activity) context).findViewById(R.id.botonConfig)).setBackgroundResource(R.drawable.degra_copa_final);

			}
		});	
		
		RelativeLayout.LayoutParams para5 = new RelativeLayout.LayoutParams(pix*14/100, pix2*7/100);
		para5.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		para5.topMargin = pix2*81/100;
		
		Button bt_color_defecto = (Button)layout.findViewById(R.id.defecto);
		bt_color_defecto.setLayoutParams(para5);
		bt_color_defecto.setSoundEffectsEnabled(false);
		bt_color_defecto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Default uses the value 0 in the same three places.
				MainImagePageSetting.setPageColor(context, 0, num_ayuda, posicion_color);
				MainImagePageSetting.colorAdd(context, 0);				
				edit_put("num_color_fondo", 0);

				((ImageView)((Activity) context).findViewById(R.id.botonConfig)).setBackgroundResource(R.drawable.degra_copa_final);

			}
		});	
		
		
		finalPopupWindow1.setFocusable(true);
        finalPopupWindow1.getContentView().setFocusableInTouchMode(true);
        // Shown at the same position as the main popup.
        finalPopupWindow1.showAtLocation(layout, Gravity.CENTER_HORIZONTAL, 0, -pix2*8/100);
		
		finalPopupWindow1.getContentView().setOnKeyListener(new View.OnKeyListener() {   
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) 
            {
                // The first key-down of Menu or Back closes the color popup.
                if(keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                	finalPopupWindow1.dismiss();
                    return true;
                }
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
               	 	finalPopupWindow1.dismiss();
               	 	return true;
               }
                
                return false;

          }
        });  
	}
	
	/**
	 * Uses the application context so the toast does not depend on the Activity.
	 */
	public void toast(String dato){		
		Toast.makeText(context.getApplicationContext(), dato, Toast.LENGTH_SHORT).show();
	}


}
