/*
 * Builds and shows the game's popup windows: a side menu that slides in from the left, a settings
 * popup, a finish popup with the solved image and times, and a second settings popup opened from
 * the finish popup. Every setting is an int in the "MisPreferencias" SharedPreferences, read when
 * a popup opens and written through sharePrefData. The popups share instance fields: num_piezas,
 * num_ajuste and num_ordenar are rewritten by each popup that opens. animation and animationClose
 * work on the layout and popup_menu that drawerMenu sets, so drawerMenu must run first.
 * createGameResetting dismisses popup_ventana_final, so gameFinalSettings must have run first on
 * the same instance.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Holds no state beyond the fields below, so one instance can drive several popups in turn. Each
 * popup's listeners capture the instance and write back into its shared fields.
 */
public class DrawaerSetting {

	/**
	 * Created by drawerMenu and dismissed by animationClose 500 ms after the close animation
	 * starts.
	 */
	PopupWindow popup_menu;
	/**
	 * The coloured panel inside the menu popup; animation and animationClose translate it, so it
	 * must be set before either runs.
	 */
	RelativeLayout layout;	
	/**
	 * Toggled between 0 and 1 by both settings popups and saved under "num_ajuste" on every click.
	 */
	int num_ajuste;
	/**
	 * Loaded as 0 or 1 (default 1) and toggled by the settings popups; the accept button in
	 * createGameResetting sets it to 2, which only the finish popup's dismiss listener checks.
	 */
	int num_ordenar;
	/**
	 * Holds one of 16, 36, 64, 100, 144, 196 or 256 once the seek bar has moved; before that it
	 * holds whatever value was stored.
	 */
	int num_piezas;
	/**
	 * Snapshot of num_piezas taken when the settings popup opens; the dismiss listener compares
	 * against it to detect a change.
	 */
	int aux_num_piezas;
	/**
	 * Read from preferences (default 1); on dismiss 0 selects activity.selectedIamge and any other
	 * value selects activity.setBigImages.
	 */
	int posicion;
	/**
	 * Kept in a field, not a local, so createGameResetting's accept button can dismiss it.
	 */
	PopupWindow popup_ventana_final;

	/**
	 * Static, so it is shared by every instance and the last drawerMenu call wins; rateUs reads
	 * it.
	 */
	static Context context;

	// drawer menu starts
	public void drawerMenu(final ImageSelectionActivity activity, Context context, final int width, int height) {
		// Stored statically so rateUs, which takes no parameters, can reach a context. The menu
		// popup spans the whole width by height area, while the visible panel is narrower and
		// slides in.
		DrawaerSetting.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popup_menu_v = inflater.inflate(R.layout.drawer_game_menu, null);
		popup_menu = new PopupWindow(popup_menu_v, width, height);
		
		layout = (RelativeLayout) popup_menu_v.findViewById(R.id.layoutMenu);
		// Panel width is 36% of width plus one pixel; with width 1080 that is 388 + 1 = 389,
		// matching the -388 start offset used by animation.
		layout.setLayoutParams(new RelativeLayout.LayoutParams(width*36/100+1, height));
		SharedPreferences sp = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);		
		// The stored colour value defaults to -2 when unset and is passed through
		// MainImagePageSetting.colorSize.
		layout.setBackgroundColor(MainImagePageSetting.colorSize(context, sp.getInt("num_color_fondo", -2)));
		
		// Vertical step between buttons; with height 1920 it is 268, so button i sits 268*i pixels
		// from the top and the fifth one at 1072.
		final int espacio = height*14/100+0;
		// Read once here, so a sound change made later in the settings popup only reaches menu
		// buttons the next time the menu is built.
		int num_sonido=sp.getInt("num_sonido", 1);

		// Menu button setting-------------
		String[] button_ids = {"icon_back_1", "icon_config2_1","icon_copa0_1","icon_juegos_1", "icon_rate_1"};
		final Button[] menu_buttons=new Button[button_ids.length];

		for (int i = 0; i < button_ids.length; i++) {

			menu_buttons[i] = new Button(context);
			// The view id is the button's index in button_ids. The click handler relies on this
			// both to pick the switch case and to index mButton. Id 3, the games icon, matches no
			// case, so it only plays the nudge animation.
			menu_buttons[i].setId(i);
			// Each icon is a square 7% of height on a side, e.g. 134 px for height 1920, centred
			// horizontally.
			RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(height*7/100, height*7/100);
			layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			layoutparams.topMargin = i*espacio;
			layout.addView(menu_buttons[i], layoutparams);

			// this is for getting image resource id from string name
			menu_buttons[i].setBackgroundResource(context.getResources().getIdentifier(button_ids[i], "drawable", context.getPackageName()));

			if(num_sonido==0)menu_buttons[i].setSoundEffectsEnabled(false);

			// Final copy of the array so the listener can look up the clicked button by its id.
			final Button[] mButton = menu_buttons;
			menu_buttons[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					GameSetting gs=new GameSetting(context);
					switch (v.getId()) {
					case 0: //Back button
						animationClose(width);
						break;
						
					case 1: // Config button
						// Opens the settings popup over the menu; the menu stays open underneath.
						createDrawerGameSetting(activity,context,width, height);
						break;
						
					case 2: // Trophy button
						Funcations fu=new Funcations();
						// Passes 0 as the first argument, while the finish popup passes the
						// current style value.
						fu.createFuncations(0, context);						        				
						break;

					case 4: // Rate button
						rateUs();
						break;
					}
					
					// Nudge runs after the switch for every button, moving it 22 px right and down
					// over 150 ms, including the back button whose panel is closing.
					TranslateAnimation anim = new TranslateAnimation(0, +22.0f, 0, +22.0f);
				    anim.setDuration(150);
				    anim.setInterpolator(new LinearInterpolator());
					// Works only because each id equals the button's index in the array.
					mButton[v.getId()].startAnimation(anim);					
				}
			});
		}

		// Close button setting----------------
		ImageView close_button = (ImageView)popup_menu_v.findViewById(R.id.imageView1);
		// The close image follows the same sound preference as the menu icons.
		if(num_sonido==0)close_button.setSoundEffectsEnabled(false);
		close_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				animationClose(width);
			}
		});

		// Set animation----------------------
		animation(width);

		// Set focus on popup window able to click outside
		popup_menu.setFocusable(true);
		// Both focus settings are needed for the content view to receive the key events handled
		// below.
		popup_menu.getContentView().setFocusableInTouchMode(true);
		// Set the location of the window on the screen
		popup_menu.showAtLocation(popup_menu_v, Gravity.CENTER_HORIZONTAL, 0, -height*8/100);

		popup_menu.getContentView().setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Checking repeat count 0 and ACTION_DOWN means a held key triggers the close
				// once, not on every repeat or on release.
				if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					animationClose(width);
					return true; // Capture onKey

				} else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					animationClose(width);
					return true; // Capture onKey
				}
				return false; // Don't Capture onKey
			}
		});	
	}

	/**
	 * Opens the store app through the market scheme. If no activity handles that, it falls back to
	 * the web page for the same package id. This uses the static context field, which drawerMenu
	 * sets.
	 */
	private void rateUs() {
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

		// These flags start the store outside this app's back stack and keep it out of history.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException ex) {
			// If no app handles the web link either, ActivityNotFoundException from this call is
			// not caught.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
		
		}}

	/**
	 * Builds the full-screen settings popup. Style, ajuste, ordenar and sound are saved on every
	 * click, but num_piezas is saved only when the popup is dismissed and only if it changed.
	 */
	public void createDrawerGameSetting(final ImageSelectionActivity activity, final Context context, final int width, final int height) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popup_setting_v = inflater.inflate(R.layout.game_slice_style_setting, null);
		final PopupWindow popup_setting = new PopupWindow(popup_setting_v, width, height);
		popup_setting.setAnimationStyle(R.style.animationName);
		final SharedPreferences prefs = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		// Defaults when nothing is stored: ajuste 0, style 0, 36 and position 1.
		num_ajuste = prefs.getInt("num_ajuste", 0);
		int estilo_pieza = prefs.getInt("estilo_pieza", 0);
		num_piezas = prefs.getInt("num_piezas", 36);
		posicion = prefs.getInt("posicion", 1);

		ImageView back = (ImageView) popup_setting_v.findViewById(R.id.imgBack);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popup_setting.dismiss();
			}
		});

		// Snapshot taken before any seek bar movement, so the dismiss listener can tell whether
		// the value changed.
		aux_num_piezas = num_piezas;
		final TextView txt = (TextView) popup_setting_v.findViewById(R.id.textView2);
		txt.setText(String.valueOf(num_piezas));

		SeekBar sb = (SeekBar) popup_setting_v.findViewById(R.id.seekBar1);
		// The 0..70 range is split into seven bands of ten, one per allowed value; each preset
		// below is the middle of its band (36 → 15).
		sb.setMax(70);

		// The listener is attached after this switch, so these presets never rewrite num_piezas. A
		// stored value outside the list leaves the bar at 0 while the text still shows the stored
		// value.
		switch (num_piezas) {

		case 16:
			sb.setProgress(5);
			break;
		case 36:
			sb.setProgress(15);
			break;
		case 64:
			sb.setProgress(25);
			break;
		case 100:
			sb.setProgress(35);
			break;
		case 144:
			sb.setProgress(45);
			break;
		case 196:
			sb.setProgress(55);
			break;
		case 256:
			sb.setProgress(65);
			break;
		default:
			break;
		}

		sb.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// Maps progress to its band, e.g. progress 27 falls in 20..29 and becomes 64;
				// progress 60 to 70 all give 256.
				num_piezas = progress;
				if (num_piezas >= 0 && num_piezas < 10)
					num_piezas = 16;
				else if (num_piezas > 9 && num_piezas < 20)
					num_piezas = 36;
				else if (num_piezas > 19 && num_piezas < 30)
					num_piezas = 64;
				else if (num_piezas > 29 && num_piezas < 40)
					num_piezas = 100;
				else if (num_piezas > 39 && num_piezas < 50)
					num_piezas = 144;
				else if (num_piezas > 49 && num_piezas < 60)
					num_piezas = 196;
				else if (num_piezas > 59)
					num_piezas = 256;
				txt.setText(String.valueOf(num_piezas));
			}
		});
		//////////////estilo pieza///////////////

		final ImageView bt_estilo_pieza = (ImageView) popup_setting_v.findViewById(R.id.estilo_pieza);

		bt_estilo_pieza.setPadding(5, 5, 5, 5);
		// Style 0 gets a wider 9%-by-7% bound, the others 7% square; any stored value above 3
		// shows estilo4.
		if (estilo_pieza == 0) {

			Drawable bt_estilo_pieza0 = ContextCompat.getDrawable(context, R.drawable.estilo0);
			bt_estilo_pieza0.setBounds(0, 0, height*9/100, height*7/100);
			bt_estilo_pieza.setImageDrawable(bt_estilo_pieza0);
		} else if (estilo_pieza == 1) {

			Drawable bt_estilo_pieza1 = ContextCompat.getDrawable(context, R.drawable.estilo1);
			bt_estilo_pieza1.setBounds(0, 0, height*7/100, height*7/100);										//The drawable should have a bound to display that drawable in the button
			bt_estilo_pieza.setImageDrawable(bt_estilo_pieza1);
		} else if (estilo_pieza == 2) {

			Drawable bt_estilo_pieza2 = ContextCompat.getDrawable(context, R.drawable.estilo2);
			bt_estilo_pieza2.setBounds(0, 0, height*7/100, height*7/100);
			bt_estilo_pieza.setImageDrawable(bt_estilo_pieza2);
		} else if (estilo_pieza == 3) {

			Drawable bt_estilo_pieza3 = ContextCompat.getDrawable(context, R.drawable.estilo3);
			bt_estilo_pieza3.setBounds(0, 0, height*7/100, height*7/100);
			bt_estilo_pieza.setImageDrawable(bt_estilo_pieza3);
		} else {

			Drawable bt_estilo_pieza4 = ContextCompat.getDrawable(context, R.drawable.estilo4);
			bt_estilo_pieza4.setBounds(0, 0, height*7/100, height*7/100);
			bt_estilo_pieza.setImageDrawable(bt_estilo_pieza4);
		}
		bt_estilo_pieza.setSoundEffectsEnabled(false);
		bt_estilo_pieza.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reads the saved value rather than the one captured at open time, so each click
				// advances from the last saved style: 0→1→2→3→4→0, and any other value goes to 0.
				int estilo_pieza = prefs.getInt("estilo_pieza", 0);
				int num = 0;
				Drawable estilo_drawable;
				if (estilo_pieza == 0) {

					estilo_drawable = ContextCompat.getDrawable(context, R.drawable.estilo1);
					estilo_drawable.setBounds(0, 0, height*7/100, height*7/100);
					num = 1;
				} else if (estilo_pieza == 1) {

					estilo_drawable = ContextCompat.getDrawable(context, R.drawable.estilo2);
					estilo_drawable.setBounds(0, 0, height*7/100, height*7/100);
					num = 2;
				} else if (estilo_pieza == 2) {

					estilo_drawable = ContextCompat.getDrawable(context, R.drawable.estilo3);
					estilo_drawable.setBounds(0, 0, height*7/100, height*7/100);
					num = 3;
				} else if (estilo_pieza == 3) {

					estilo_drawable = ContextCompat.getDrawable(context, R.drawable.estilo4);
					estilo_drawable.setBounds(0, 0, height*7/100, height*7/100);
					num = 4;
				} else {
					estilo_drawable = ContextCompat.getDrawable(context, R.drawable.estilo0);
					estilo_drawable.setBounds(0, 0, height*9/100, height*7/100);
					num = 0;
				}
				bt_estilo_pieza.setImageDrawable(estilo_drawable);
				// Saved at once, so the next click reads this new value.
				sharePrefData(context, "estilo_pieza", num);
			}
		});

		//////////////ajuste/////////////////////
		final Button ajuste = (Button) popup_setting_v.findViewById(R.id.ajuste);

		if (num_ajuste == 0) {

			ajuste.setBackgroundResource(R.drawable.white_button);
		} else {
			ajuste.setBackgroundResource(R.drawable.round_button);
		}
		ajuste.setSoundEffectsEnabled(false);
		ajuste.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Uses the shared field, so the value can also have been changed by
				// createGameResetting on this instance.
				if (num_ajuste == 0) {
					num_ajuste = 1;
					ajuste.setBackgroundResource(R.drawable.round_button);
				} else {
					num_ajuste = 0;
					ajuste.setBackgroundResource(R.drawable.white_button);
				}
				sharePrefData(context, "num_ajuste", num_ajuste);
			}
		});

		//////////////-reordenar-/////////////////
		num_ordenar = prefs.getInt("num_ordenar", 1);

		LinearLayout layOrder = (LinearLayout) popup_setting_v.findViewById(R.id.layOrder);

		final Button bt_ordenar = (Button) popup_setting_v.findViewById(R.id.ordenar);
		if (num_ordenar == 0) {

			bt_ordenar.setBackgroundResource(R.drawable.white_button);
		} else {
			bt_ordenar.setBackgroundResource(R.drawable.round_button);
		}
		bt_ordenar.setSoundEffectsEnabled(false);
		bt_ordenar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (num_ordenar == 0) {

					bt_ordenar.setBackgroundResource(R.drawable.round_button);
					num_ordenar = 1;
					sharePrefData(context, "num_ordenar", num_ordenar);
				}

				else {
					bt_ordenar.setBackgroundResource(R.drawable.white_button);
					num_ordenar = 0;
					sharePrefData(context, "num_ordenar", num_ordenar);
				}
			}
		});

		//////////////-sound-/////////////////
		LinearLayout lay_sound = (LinearLayout) popup_setting_v.findViewById(R.id.laySound);

		final Button bt_Sound = (Button) popup_setting_v.findViewById(R.id.sonido);
		final int num_sonido = prefs.getInt("num_sonido", 1);
		if (num_sonido == 0) {

			bt_Sound.setBackgroundResource(R.drawable.white_button);
		} else {
			bt_Sound.setBackgroundResource(R.drawable.round_button);
		}
		bt_Sound.setPadding(5, 5, 5, 5);
		bt_Sound.setSoundEffectsEnabled(false);
		bt_Sound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Read the current value so repeated clicks keep toggling
				if (prefs.getInt("num_sonido", 1) == 0) {

					bt_Sound.setBackgroundResource(R.drawable.round_button);
					// Saved immediately; the next click reads it back from preferences to decide
					// the direction.
					sharePrefData(context, "num_sonido", 1);
				}

				else {
					bt_Sound.setBackgroundResource(R.drawable.white_button);
					sharePrefData(context, "num_sonido", 0);
				}
			}
		});

		// Acts only when the seek bar changed the value. For example, opening at 36 and dragging
		// to 64 pushes 64 into the activity, reloads its images, saves 64 and moves the snapshot
		// to 64 so a repeat dismissal does nothing.
		popup_setting.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				if (aux_num_piezas != num_piezas) {
					// The activity field is set before either reload method is called.
					activity.num_piezas = num_piezas;
					if (posicion == 0)
						activity.selectedIamge();
					else
						activity.setBigImages();

					sharePrefData(context, "num_piezas", num_piezas);
					aux_num_piezas = num_piezas;
				}
			}
		});

		// Set focus on popup window able to click outside
		popup_setting.setFocusable(true);
		popup_setting.getContentView().setFocusableInTouchMode(true);
		// Set the location of the window on the screen
		popup_setting.showAtLocation(popup_setting_v, Gravity.NO_GRAVITY, 0, 0);

		// MENU and BACK both dismiss, which fires the dismiss listener above and its save.
		popup_setting.getContentView().setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					popup_setting.dismiss();
					return true; // Capture onKey

				} else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					popup_setting.dismiss();
					return true; // Capture onKey
				}
				return false; // Don't Capture onKey
			}
		});
	}

	/**
	 * Builds the finish popup: the finished image scaled to a square, the setting value, the
	 * current time and the best times. OK returns to ImageSelectionActivity, and MENU opens the
	 * reset popup on top.
	 */
	public void gameFinalSettings(final GamePlayActivity game_activity, final Context context, final int width, final int height, int image_size, String current_time, String p_best, int p_best_state) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popup_final_v = inflater.inflate(R.layout.game_finish_congress, null);
		popup_ventana_final = new PopupWindow(popup_final_v, width, height);
		popup_ventana_final.setAnimationStyle(R.style.animationName);
		SharedPreferences sp = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

		ImageView imagePuzzle =(ImageView) popup_final_v.findViewById(R.id.imagePuzzle); 
		ImageView bt_copa=(ImageView) popup_final_v.findViewById(R.id.bt_copa);
		TextView tvPuzzleBox=(TextView) popup_final_v.findViewById(R.id.tvPuzzleBox);
		TextView tvCurrentTime=(TextView) popup_final_v.findViewById(R.id.tvCurrentTime);
		TextView tvBestTime=(TextView) popup_final_v.findViewById(R.id.tvBestTime);
		TextView tvPreBestTime=(TextView) popup_final_v.findViewById(R.id.tvPreBestTime);    
		TextView tvCurrBestTime=(TextView) popup_final_v.findViewById(R.id.tvCurrBestTime);    

		
		Button btnReset=(Button) popup_final_v.findViewById(R.id.btnReset);
		// Reset calls GameSetting.gameSettingReset with the popup's context.
		btnReset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				TranslateAnimation anim = new TranslateAnimation(0, +22.0f, 0, +0.0f);
				
			    anim.setDuration(150);
			    anim.setInterpolator(new LinearInterpolator());
				GameSetting gs=new GameSetting(context);
				gs.gameSettingReset();
			}
		});
		
		Button btnOk=(Button) popup_final_v.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent goIntent = new Intent(game_activity, ImageSelectionActivity.class);
				game_activity.startActivity(goIntent);
				// Finishing the game activity after starting the selection screen keeps the game
				// screen out of the back stack.
				game_activity.finish();
				
			}
		});
		
		
		// When estilo is -1 the name is resolved as a drawable resource; otherwise the same string
		// is decoded as a file path and must point to a decodable image.
		String nombre=GamePlayActivity.nombre_imagen;
		int identifier = context.getResources().getIdentifier(nombre, "drawable", context.getPackageName());
		Resources resources = context.getResources();
		Bitmap bit;
		if(GamePlayActivity.estilo==-1)bit = BitmapFactory.decodeResource(resources, identifier);		
		else bit = BitmapFactory.decodeFile(GamePlayActivity.nombre_imagen);			
		
		// Scaled to image_size on both sides, so a non-square source is stretched, not cropped.
		Bitmap downsizedBitmap = Bitmap.createScaledBitmap(bit,image_size ,image_size ,true);
		imagePuzzle.setImageBitmap(downsizedBitmap);

		// Copied to a final local so the trophy listener can use it.
		final int estilo_pieza = GamePlayActivity.estilo_pieza;
		
		bt_copa.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Funcations fu=new Funcations();
				fu.createFuncations(estilo_pieza, context);	

			}
		});
		
		
		// Read fresh from preferences, with 25 as the default when nothing is stored.
		num_piezas=sp.getInt("num_piezas", 25);
		tvPuzzleBox.setText(String.valueOf(num_piezas)+" ");
		tvCurrentTime.setText(String.valueOf(current_time)+" ");
		// With no previous best, or when p_best_state is 0, both best-time fields show the current
		// time. A new record shows the previous best beside the current time.
		if(p_best==null){

			tvCurrBestTime.setText(String.valueOf(current_time)+" ");
			tvPreBestTime.setText(String.valueOf(current_time)+" ");
		}
		
		else
		{
			if(p_best_state==0){tvCurrBestTime.setText(String.valueOf(current_time)+" ");
			tvPreBestTime.setText(String.valueOf(current_time)+" ");}
			else{tvCurrBestTime.setText(String.valueOf(current_time)+" ");
			tvPreBestTime.setText(String.valueOf(p_best)+" ");}
		}

		popup_ventana_final.setFocusable(true);
		popup_ventana_final.getContentView().setFocusableInTouchMode(true);
		// The vertical offset is derived from width rather than height.
		popup_ventana_final.showAtLocation(popup_final_v, Gravity.CENTER_HORIZONTAL, 0, -width);	

		// num_ordenar is 2 only after the reset popup's accept button; in every other case,
		// including the field's initial 0, the activity's backPressEvent runs 500 ms after
		// dismissal.
		popup_ventana_final.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				if (num_ordenar != 2) {
					// A Handler built with no looper binds to the calling thread's looper, here
					// the UI thread that runs the dismiss listener.
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							game_activity.backPressEvent();
						}
					}, 500);
				}

			}
		});
		popup_ventana_final.getContentView().setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// MENU opens the reset popup and consumes the key; BACK dismisses this popup but
				// returns false, so the event keeps propagating.
				if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

					createGameResetting(context, width, height);
					return true; // Capture onKey

				} else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					popup_ventana_final.dismiss();
				}
				return false; // Don't Capture onKey
			}
		});

	}


	/**
	 * Alternate settings popup with check-mark icons instead of background swaps. Unlike
	 * createDrawerGameSetting, num_piezas is saved each time the user releases the seek bar, and
	 * the accept button closes both this popup and the finish popup.
	 */
	public void createGameResetting(final Context context, final int width, final int height) {
		final SharedPreferences prefs = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popup_reset_v = inflater.inflate(R.layout.slice_size_popup, null);
		final PopupWindow popup_reset = new PopupWindow(popup_reset_v, width, height);
		popup_reset.setAnimationStyle(R.style.animationName);
		

		LinearLayout menu = (LinearLayout) popup_reset_v.findViewById(R.id.layout_popup_config);
		menu.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// ---------setting main menu Back image----------------
		int stroke = SliceSizeDrag.sliceSizeStroke(context, 1);
		GradientDrawable back = new GradientDrawable();
		back.setStroke(stroke, 0xFFFFCC00);
		back.setColor(Color.TRANSPARENT);

		LinearLayout layBack = (LinearLayout) popup_reset_v.findViewById(R.id.layBack);
		ImageView cerrar = (ImageView) popup_reset_v.findViewById(R.id.cerrar);
		layBack.setBackgroundDrawable(back);
		cerrar.setSoundEffectsEnabled(false);
		cerrar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup_reset.dismiss();
			}
		});
		
		
		SliceSizeDrag slSize = new SliceSizeDrag();
		// Text size comes from SliceSizeDrag.size_fuente and is applied to both labels.
		int text_size = slSize.size_fuente(context);
		
		int estilo_pieza = prefs.getInt("estilo_pieza", 0);
		// Overwrites the shared field, replacing whatever the finish popup loaded.
		num_piezas = prefs.getInt("num_piezas", 36);

		TextView t1 = (TextView) popup_reset_v.findViewById(R.id.textView1);				
		t1.setTextSize(text_size);
		final TextView txt = (TextView) popup_reset_v.findViewById(R.id.textView2);		
		txt.setTextSize(text_size);	
		txt.setText(String.valueOf(num_piezas));
		
		LinearLayout lay = (LinearLayout) popup_reset_v.findViewById(R.id.lSeekBar);
		lay.setBackgroundDrawable(back);
		
		SeekBar sb = (SeekBar) popup_reset_v.findViewById(R.id.seekBar1);	
		sb.setMax(70);
		
		switch (num_piezas) {

		case 16:
			sb.setProgress(5);
			break;
		case 36:
			sb.setProgress(15);
			break;
		case 64:
			sb.setProgress(25);
			break;
		case 100:
			sb.setProgress(35);
			break;
		case 144:
			sb.setProgress(45);
			break;
		case 196:
			sb.setProgress(55);
			break;
		case 256:
			sb.setProgress(65);
			break;
		default:
			break;
		}

		sb.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
				// Only a user release saves; e.g. dragging to 45 and letting go stores 144.
				sharePrefData(context, "num_piezas", num_piezas);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				num_piezas = progress;
				if (num_piezas >= 0 && num_piezas < 10)
					num_piezas = 16;
				else if (num_piezas > 9 && num_piezas < 20)
					num_piezas = 36;
				else if (num_piezas > 19 && num_piezas < 30)
					num_piezas = 64;
				else if (num_piezas > 29 && num_piezas < 40)
					num_piezas = 100;
				else if (num_piezas > 39 && num_piezas < 50)
					num_piezas = 144;
				else if (num_piezas > 49 && num_piezas < 60)
					num_piezas = 196;
				else if (num_piezas > 59)
					num_piezas = 256;
				txt.setText(String.valueOf(num_piezas));
			}

		});


		//////////////estilo pieza///////////////

		final ImageView bt_estilo_pieza = (ImageView) popup_reset_v.findViewById(R.id.estilo_pieza);
		bt_estilo_pieza.setBackgroundDrawable(back);
		Drawable bt_estilo_pieza0=null;
		if (estilo_pieza == 0) {

			bt_estilo_pieza0 = ContextCompat.getDrawable(context, R.drawable.estilo0);
			
			bt_estilo_pieza0.setBounds(0, 0, (height*9)/100, (height*7)/100);
		} else if (estilo_pieza == 1) {

			bt_estilo_pieza0 = ContextCompat.getDrawable(context, R.drawable.estilo1);
			bt_estilo_pieza0.setBounds(0, 0, (height*7)/100, (height*7)/100);										//The drawable should have a bound to display that drawable in the button
		} else if (estilo_pieza == 2) {

			bt_estilo_pieza0 = ContextCompat.getDrawable(context, R.drawable.estilo2);															
			bt_estilo_pieza0.setBounds(0, 0, (height*7)/100, (height*7)/100);	
		} else if (estilo_pieza == 3) {

			bt_estilo_pieza0 = ContextCompat.getDrawable(context, R.drawable.estilo3);
			bt_estilo_pieza0.setBounds(0, 0, (height*7)/100, (height*7)/100);	
		} else {

			bt_estilo_pieza0 = ContextCompat.getDrawable(context, R.drawable.estilo4);
			bt_estilo_pieza0.setBounds(0, 0, (height*7)/100, (height*7)/100);	
		}
		bt_estilo_pieza.setImageDrawable(bt_estilo_pieza0);
		bt_estilo_pieza.setSoundEffectsEnabled(false);
		bt_estilo_pieza.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				int num = 0;
				// Same cycle as the other settings popup, read from preferences on each click:
				// 0→1→2→3→4→0.
				int estilo_pieza = prefs.getInt("estilo_pieza", 0);
				Drawable estilo_drawable;
				if (estilo_pieza == 0) {

					estilo_drawable = ContextCompat.getDrawable(context, R.drawable.estilo1);
					estilo_drawable.setBounds(0, 0, (height*7)/100, (height*7)/100);	
					num = 1;
				} else if (estilo_pieza == 1) {

					estilo_drawable = ContextCompat.getDrawable(context, R.drawable.estilo2);
					estilo_drawable.setBounds(0, 0, (height*7)/100, (height*7)/100);	
					num = 2;
				} else if (estilo_pieza == 2) {

					estilo_drawable = ContextCompat.getDrawable(context, R.drawable.estilo3);
					estilo_drawable.setBounds(0, 0, (height*7)/100, (height*7)/100);	
					num = 3;
				} else if (estilo_pieza == 3) {

					estilo_drawable = ContextCompat.getDrawable(context, R.drawable.estilo4);
					estilo_drawable.setBounds(0, 0, (height*7)/100, (height*7)/100);	
					num = 4;
				} else {
					estilo_drawable = ContextCompat.getDrawable(context, R.drawable.estilo0);
					estilo_drawable.setBounds(0, 0, (height*9)/100, (height*7)/100);	
					num = 0;
				}

				bt_estilo_pieza.setImageDrawable(estilo_drawable);
				sharePrefData(context, "estilo_pieza", num);
			}
		});

		//////////////ajuste/////////////////////

		num_ajuste = prefs.getInt("num_ajuste", 0);

		final Button ajuste = (Button) popup_reset_v.findViewById(R.id.ajuste);
		ajuste.setBackgroundDrawable(back);
		// setCompoundDrawables draws with the bounds already set, so both drawables get a
		// 7%-of-height square before use.
		final Drawable check_off = ContextCompat.getDrawable(context, R.drawable.btn_check_off);
		final Drawable check_on = ContextCompat.getDrawable(context, R.drawable.btn_check_on);

		check_off.setBounds(0, 0, (height*7)/100, (height*7)/100);
		check_on.setBounds(0, 0, (height*7)/100, (height*7)/100);
		if (num_ajuste == 0) {

			ajuste.setCompoundDrawables(null, null, check_off, null);
		} else {
			ajuste.setCompoundDrawables(null, null, check_on, null);
		}

		ajuste.setSoundEffectsEnabled(false);
		ajuste.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggles the shared field and saves it on every click.
				if (num_ajuste == 0) {
					num_ajuste = 1;
					ajuste.setCompoundDrawables(null, null, check_on, null);
				} else {
					num_ajuste = 0;
					ajuste.setCompoundDrawables(null, null, check_off, null);
				}
				sharePrefData(context, "num_ajuste", num_ajuste);
			}
		});

		//////////////-reordenar-/////////////////

		num_ordenar = prefs.getInt("num_ordenar", 1);

		final Button bt_ordenar = (Button) popup_reset_v.findViewById(R.id.ordenar);
		bt_ordenar.setBackgroundDrawable(back);
		if (num_ordenar == 0) {

			bt_ordenar.setCompoundDrawables(null, null, check_off, null);
		} else {
			bt_ordenar.setCompoundDrawables(null, null, check_on, null);
		}

		bt_ordenar.setSoundEffectsEnabled(false);
		bt_ordenar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (num_ordenar == 0) {

					bt_ordenar.setCompoundDrawables(null, null, check_on, null);
					num_ordenar = 1;
					sharePrefData(context, "num_ordenar", num_ordenar);
				}

				else {
					bt_ordenar.setCompoundDrawables(null, null, check_off, null);
					num_ordenar = 0;
					sharePrefData(context, "num_ordenar", num_ordenar);
				}
			}
		});

		Button aceptar = (Button) popup_reset_v.findViewById(R.id.aceptar);
		aceptar.setBackgroundDrawable(back);
		aceptar.setSoundEffectsEnabled(false);
		aceptar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Set to 2 before dismissing the finish popup so its dismiss listener skips
				// backPressEvent. The 2 lives only in the field and is never saved to preferences.
				num_ordenar=2;
				// popup_ventana_final must already have been set by gameFinalSettings on this same
				// instance.
				popup_ventana_final.dismiss();
				popup_reset.dismiss();	
				// Runs after both popups are dismissed; resetGameLevel receives only the context.
				MainImagePageSetting.resetGameLevel(context);
			}
		});
		// Set focus on popup window able to click outside
		popup_reset.setFocusable(true);
		popup_reset.getContentView().setFocusableInTouchMode(true);
		// Set the location of the window on the screen
		popup_reset.showAtLocation(popup_reset_v, Gravity.NO_GRAVITY, 0, 0);

		popup_reset.getContentView().setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					popup_reset.dismiss();
					return true; // Capture onKey

				} else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					popup_reset.dismiss();
					return true; // Capture onKey
				}
				return false; // Don't Capture onKey
			}
		});		
		
		popup_reset.setFocusable(true);
		popup_reset.getContentView().setFocusableInTouchMode(true);
		// Set the location of the window on the screen
		popup_reset.showAtLocation(popup_reset_v, Gravity.NO_GRAVITY, 0, 0);

		popup_reset.getContentView().setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					popup_reset.dismiss();
					return true; // Capture onKey

				} else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					popup_reset.dismiss();
					return true; // Capture onKey
				}
				return false; // Don't Capture onKey
			}
		});
		
	}

    
	// Rotar bitmap
	public Bitmap rotar_bitmap(Bitmap source, float angle) {
		// postRotate turns by angle degrees about the origin; createBitmap then sizes the result
		// to the rotated bounds, so 90 degrees on a 200x100 source gives 100x200, with filtering
		// on.
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	// Screen size

	public static int screenSizeLay(Context context) {

		// Masks the size bits of screenLayout: large returns 26, xlarge 34, and small, normal or
		// undefined all return 18.
		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			return 26;

		else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)

			return 34;

		else

			return 18;
	}

	// Share preferances

	public void sharePrefData(Context context, String key, int value) {

		// Each call opens the same preferences file and writes a single int key.
		SharedPreferences.Editor editor;
		SharedPreferences sp = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

		editor = sp.edit();
		editor.putInt(key, value);
		// commit writes synchronously on the calling thread, here the UI thread; its boolean
		// result is not checked.
		editor.commit();
	}

	// Animation open
	public void animation(int width) {
		// Slides the panel from minus 36% of width to its place over 300 ms, e.g. from -388 px for
		// width 1080; fillAfter keeps the end position.
		TranslateAnimation anim2 = new TranslateAnimation(-width*36/100, 0, 0, 0);
		anim2.setDuration(300);
		anim2.setFillAfter(true);
		layout.startAnimation(anim2);
	}

	// Animation close
	public void animationClose(final int width) {

		// Slides the panel left by the full width over 500 ms, farther than its own width, so it
		// ends fully off screen.
		TranslateAnimation anim2 = new TranslateAnimation(0, -width, 0, 0);
		anim2.setDuration(500);
		anim2.setFillAfter(true);
		layout.startAnimation(anim2);
		// Dismiss the menu once the close animation has finished
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Delay matches the 500 ms animation, so the popup closes after the slide
				// finishes.
				popup_menu.dismiss();
			}
		}, 500);

	}

}
