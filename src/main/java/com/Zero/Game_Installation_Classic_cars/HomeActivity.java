/*
 * Runs the home screen: it wires its buttons to open the image selection screen, show a privacy
 * text, share a store link, open the store rating page, and open one of two full-screen settings
 * popups. Both popups read the "MisPreferencias" preferences when they open and show the stored
 * values in their controls. Most toggles and style choices are written back through sharePrefData
 * as soon as they are tapped. The piece count is different: it is kept in the num_piezas field
 * while the popup is open and saved only on dismiss, and only if it differs from the
 * aux_num_piezas snapshot taken at open. The popups share the count, toggle and position fields,
 * which are reloaded from preferences each time a popup opens. The screen size read in onCreate
 * becomes the popup size and the basis for the style icon bounds.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Activity whose view fields are filled by findId after the layout is set. Its int fields carry
 * settings state between the popup builders and their listeners, so only one popup should be open
 * at a time.
 */
public class HomeActivity extends AppCompatActivity {
   //view
    LinearLayout imgStart;
    LinearLayout imgSetting;
    /**
     * Plain image buttons; findId assigns them with an ImageView cast, so the matching layout ids
     * must be ImageView or a subclass of it.
     */
    ImageView imgPolicy;
    ImageView imgShare;
    ImageView imgRateUs;
    LinearLayout imgDeficult;
    //aux_variable
    int height;
    /**
     * Screen size in pixels, set once in onCreate. Both popup builders take these as parameters
     * that shadow the fields, so the popup size and the 7% and 9% icon bounds come from the
     * passed-in values.
     */
    int width;
    /**
     * num_piezas holds the current piece count (16, 36, 64, 100, 144, 196 or 256 once the slider
     * moves). aux_num_piezas is its value when the popup opened. num_ajuste and num_ordenar mirror
     * stored 0/1 toggles, and posicion is reloaded from preferences whenever a popup opens.
     */
    int  num_piezas,num_ajuste, aux_num_piezas,posicion,num_ordenar;
    /**
     * Instance built with new in onCreate; the dismiss listeners of both popups copy the chosen
     * piece count into its num_piezas field.
     */
    ImageSelectionActivity imageSelectionActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findId and the findViewById call below, because both
        // search this content view.
        setContentView(R.layout.activity_home);
        // Created before any listener is attached, so the dismiss listeners never see this field
        // as null.
        imageSelectionActivity=new ImageSelectionActivity();
        findId();
        // Requests a banner for the ad view in the home layout using a default request with no
        // extra targeting.
        AdView mAdViewBanner = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViewBanner.loadAd(adRequest);

        // Read once here and passed to both popups as their full-screen width and height.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        imgStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image selection screen as a new activity.
                startActivity(new Intent(HomeActivity.this,ImageSelectionActivity.class));
            }
        });
        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the popup with the single cycling style button and the adjust, order and
                // sound toggles.
                createDrawerGameSetting(HomeActivity.this,width,height);
            }
        });
        imgPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
        imgRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateUs();
            }
        });
        imgDeficult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the second popup, which shows all five piece styles side by side and has
                // an Okay button.
                createDrawerGameSetting2(HomeActivity.this,width,height);
            }
        });
    }

    /**
     * Builds one fixed policy text and shows it as a long toast; the text is a literal and does
     * not depend on any state.
     */
    private void openPrivacyPolicy() {
        String PrivacyPolicy="Privacy Policy\n"+
                "This SERVICE is provided by\n[Sample Studio ]\n"+
                "built the [ لعبة تركيب صور السيارات الكلاسيكية\n\n\n\n" +
                "] app as a Free app.\n\n"+
                "Packagename: com.Zero.Game_Installation_Classic_cars\n\n"+
                "[Sample Studio]\n\n"+
                ".at no cost and is intended for KIds use as is.\n" +
                "[Sample Studio] This Privacy Policy (“Policy”) provides important information regarding\n" +
                "(”, “we” or “our”) in respect to user information collected through our mobile applications and the use of the information.\n"+
                "1. Personal and non-personal information:\n" +
                "We understand the importance of our users’ personal information, and more importantly the information pertaining to children under 13 years of age. We do not collect or require users to enter their personal information when using our Products. We do not collect any personal information from children with our Products.\n" +
                "\n\n\n"+
                "In our ad-supported apps our third-party Ad SDK's may use the IP address and mobile advertising ID of your device in order to show non-personalized ads. Please refer to our Data Policy below for details, including how to opt out of such usage.\n" +
                "\n\n\n"+
                "2. COPPA:\n" +
                "\n" +
                "We comply with the Children’s Online Privacy Protection Act. We do not knowingly collect personal information on children under the age of 13. When a user identifies himself or herself as a child under the age of 13 through a support request or through any feedback, we will not collect, store or use, and will delete in a secure manner, any personal information of such user.\n" +
                "\n\n\n"+
                "3. Data retention:\n" +
                "\n" +
                "If we do happen to obtain any personal information, including emails or phone numbers perhaps obtained through support requests or other correspondence, it will be treated with the strictest confidentiality. Any such personal information will never be shared with any other entities. Any such personal information will not be retained beyond the resolution of the support request or other correspondence.\n" +
                "\n\n\n"+
                "4. Anonymous usage information:\n" +
                "\n" +
                "Our apps may collect anonymous usage information to help improve the quality of our services and applications.\n" +
                "\n\n\n"+
                "5. Internet permissions:\n" +
                "\n" +

                "Our apps do typically require internet permissions, for the purpose of providing links to the app store entry of our products and to collect anonymous usage information (see above).\n" +
                "\n"+
                "6. Advertising:\n" +
                "\n"+
                "Some of our apps contain third-party advertising. We may occasionally promote other products of our own within our apps. We may occasionally cross-promote the products of other affiliated developers that offer similar products and share similar values as expressed on their own published privacy policies.\n" +
                "\n"+
                "7 Social media:\n" +
                "\n" +
                "Our apps do not interact with any social media sites. We may provide links to our own social media sites for the purpose of providing support and product information.\n" +
                "\n"+
                "Data Policy\n" +
                "\n"+
                "8. Advirtising\n" +
                "\n"+
                "Many of our apps use advertising to provide the content free of charge. When you use these apps your device automatically sends certain information to our advertising partners"+" Admob,."

                +" This information includes"
                +", for example, the name of the app, the device type, and the advertising ID"+", AdMob\n" +
                "\n"+
                "and used\n" +
                "\n"+
                "Google Analytics for Firebase\n" +
                "\n"+
                "Firebase Crashlytics.\n" +
                "\n"+
                "The information gathered is solely used to provide our advertising partners with the bare minimum of information they need to provide their services and combat click fraud. Within the EU, we serve house ads which collects zero data, non-personalized ads, or consent is collected\n" +
                "\n" +
                "9. Amendments.\n" +
                "\n"+
                "We may amend our privacy policy from time to time by posting the amended Policy on our website, without directly informing our users. Therefore we encourage our users to review this policy frequently. (Sample Studio) reserves all rights and interpretation to the Policy and its amendments.\n" +
                "\n"+
                "If you choose to use my service, then you agree to collect as much information about this policy. Some of the information we collect is used to provide and improve the service. I will not use or share your information with anyone except as described in this Privacy Policy.\n" +
                "\n"+
                "This policy is valid as of "+"2023-01-01"+"\n" +
                "\n"+
                "11. Contact us.\n" +
                "\n" +
                "If you have any questions or concerns regarding this Privacy Policy, please send us an email at ( support@studio.example )";

        // Any exception from building or showing the toast is caught and ignored, so this tap
        // cannot crash the activity.
        try {
            Toast toast = Toast.makeText(HomeActivity.this, PrivacyPolicy,Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {}
    }

    /**
     * Sends a plain-text ACTION_SEND. The subject is the app name and the body is a store link
     * built from the running package name, so it follows the installed package id.
     */
    private void shareApp() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="+getPackageName()+"\n\n");
            // Wrapping the intent in a chooser makes the user pick a target app, and the
            // surrounding catch ignores any failure to start it.
            startActivity(Intent.createChooser(sendIntent, "Share"));
        } catch (Exception e) {
        }
    }
    /**
     * Tries the market: scheme first so a store app can open the listing directly. If no activity
     * handles it, ActivityNotFoundException is thrown and the same listing is opened as an https
     * page instead.
     */
    private void rateUs() {
        String appName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+appName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+appName)));
        }
    }


    /**
     * Binds the view fields from activity_home; the assignment casts follow each field's declared
     * type. It must run after setContentView and before the click listeners in onCreate are
     * attached.
     */
    private void findId() {
        imgStart=findViewById(R.id.imgStart);
        imgSetting=findViewById(R.id.imgSetting);
        imgPolicy=findViewById(R.id.imgPolicy);
        imgShare=findViewById(R.id.imgShare);
        imgRateUs=findViewById(R.id.imgRateUs);
        imgDeficult=findViewById(R.id.imgDeficult);

    }

    /**
     * Builds and shows the first settings popup. It inflates the layout, sizes a PopupWindow to
     * the given width and height, loads the stored settings into fields, sets each control from
     * them and attaches listeners that save changes. Only the piece count waits for dismiss to be
     * saved.
     */
    public void createDrawerGameSetting(final Context context,int width,int height) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.game_slice_style_setting, null);
        final PopupWindow finalPopupWindow1 = new PopupWindow(layout, width, height);
        finalPopupWindow1.setAnimationStyle(R.style.animationName);
        // Same preference file name that sharePrefData writes. The defaults used when a key was
        // never stored are: adjust 0, style 0, pieces 36, position 1.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        num_ajuste=sharedPreferences.getInt("num_ajuste",0);
        final int stylePiece=sharedPreferences.getInt("estilo_pieza",0);
        num_piezas=sharedPreferences.getInt("num_piezas",36);
        posicion = sharedPreferences.getInt("posicion", 1);

        ImageView img=layout.findViewById(R.id.imgBack);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalPopupWindow1.dismiss();
            }
        });
        // Snapshot of the count at open time; the dismiss listener compares against it so an
        // unchanged count causes no write.
        aux_num_piezas=num_piezas;

        final TextView textView2=layout.findViewById(R.id.textView2);
        textView2.setText(String.valueOf(num_piezas));

        SeekBar seekBar=layout.findViewById(R.id.seekBar1);
        // A maximum of 70 gives progress values 0 to 70, which the listener below splits into
        // seven bands of ten, the last band also taking 70.
        seekBar.setMax(70);


        // Moves the slider to the middle of the band for the stored count, for example 64 to
        // progress 25, which the listener maps back to 64. The listener is attached only after
        // this, so this call does not change num_piezas. A stored count that is not one of the
        // seven values leaves the progress as the layout set it.
        if(num_piezas==16){
            seekBar.setProgress(5);
        }else if(num_piezas==36){
            seekBar.setProgress(15);
        }else if(num_piezas==64){
            seekBar.setProgress(25);
        }else if(num_piezas==100){
            seekBar.setProgress(35);
        }else if(num_piezas==144){
            seekBar.setProgress(45);
        }else if(num_piezas==196){
            seekBar.setProgress(55);
        }else if(num_piezas==256){
            seekBar.setProgress(65);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int num_progreso, boolean fromUser) {
                // Maps the raw progress to a piece count by bands: 0–9 gives 16, 10–19 gives 36,
                // and so on up to 60–70, which gives 256. For example, progress 47 falls in 40–49
                // and becomes 144. The counts are the squares of 4, 6, 8, 10, 12, 14 and 16.
                num_piezas=num_progreso;
                if(num_piezas>=0&&num_piezas<10){
                    num_piezas=16;
                }
                else if(num_piezas>9&&num_piezas<20){
                    num_piezas=36;
                }
                else if(num_piezas>19&&num_piezas<30){
                    num_piezas=64;
                }
                else if(num_piezas>29&&num_piezas<40){
                    num_piezas=100;
                }
                else if(num_piezas>39&&num_piezas<50){
                    num_piezas=144;
                }
                else if(num_piezas>49&&num_piezas<60){
                    num_piezas=196;
                }
                else if(num_piezas>59){
                    num_piezas=256;
                }
                // Only the label changes live; the preference is written on dismiss.
                textView2.setText(String.valueOf(num_piezas));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Shows the stored piece style; each tap moves to the next style in the order 0, 1, 2, 3,
        // 4 and back to 0.
        final ImageView bt_estilo_pieza1 =layout.findViewById(R.id.estilo_pieza);
        bt_estilo_pieza1.setPadding(5,5,5,5);

        // Style 0 gets bounds 9% of height wide and 7% high, and the others a 7% square. For
        // example, height 2000 gives 180 by 140 for style 0 and 140 by 140 for the rest.
        Drawable drawable1=null;
        if(stylePiece==0){
            drawable1= ContextCompat.getDrawable(context, R.drawable.estilo0);
            drawable1.setBounds(0, 0, height*9/100,height*7/100);
        }else if(stylePiece==1){
            drawable1= ContextCompat.getDrawable(context, R.drawable.estilo1);
            drawable1.setBounds(0, 0, height*7/100,height*7/100);
        }else if(stylePiece==2){
            drawable1= ContextCompat.getDrawable(context, R.drawable.estilo2);
            drawable1.setBounds(0, 0, height*7/100,height*7/100);
        }else if(stylePiece==3){
            drawable1= ContextCompat.getDrawable(context, R.drawable.estilo3);
            drawable1.setBounds(0, 0, height*7/100,height*7/100);
        }else {
            drawable1= ContextCompat.getDrawable(context, R.drawable.estilo4);
            drawable1.setBounds(0, 0, height*7/100,height*7/100);
        }
        bt_estilo_pieza1.setImageDrawable(drawable1);
        bt_estilo_pieza1.setSoundEffectsEnabled(false);
        bt_estilo_pieza1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num_estilo_pieza_aux=0;
                Drawable drawable2=null;

                // Reads the stored style, not the stylePiece value from open time, so each tap
                // advances from the last saved choice.
                int num_estilo_pieza=sharedPreferences.getInt("estilo_pieza",0);
                if(num_estilo_pieza==0){
                    num_estilo_pieza_aux=1;
                    drawable2= ContextCompat.getDrawable(context, R.drawable.estilo1);
                    drawable2.setBounds(0, 0, height*7/100,height*7/100);
                }else if(num_estilo_pieza==1){
                    num_estilo_pieza_aux=2;
                    drawable2= ContextCompat.getDrawable(context, R.drawable.estilo2);
                    drawable2.setBounds(0, 0, height*7/100,height*7/100);
                }else if(num_estilo_pieza==2){
                num_estilo_pieza_aux=3;
                drawable2= ContextCompat.getDrawable(context, R.drawable.estilo3);
                drawable2.setBounds(0, 0, height*7/100,height*7/100);
            }
            else if(num_estilo_pieza==3){
                num_estilo_pieza_aux=4;
                drawable2= ContextCompat.getDrawable(context, R.drawable.estilo4);
                drawable2.setBounds(0, 0, height*7/100,height*7/100);
            }
            else{
                    num_estilo_pieza_aux=0;
                    drawable2= ContextCompat.getDrawable(context, R.drawable.estilo0);
                    drawable2.setBounds(0, 0, height*9/100,height*7/100);
                }

                bt_estilo_pieza1.setImageDrawable(drawable2);
                // Saved immediately, so the choice is kept even if the popup is later closed some
                // other way.
                sharePrefData(context,"estilo_pieza",num_estilo_pieza_aux);
            }
        });

        // Two-state toggle: white_button shows 0 and round_button shows 1, both on open and after
        // each tap.
        final Button ajuste=layout.findViewById(R.id.ajuste);

        if(num_ajuste==0){
            ajuste.setBackgroundResource(R.drawable.white_button);
        }else{
            ajuste.setBackgroundResource(R.drawable.round_button);
        }
        ajuste.setSoundEffectsEnabled(false);
        ajuste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flips the shared num_ajuste field and stores it, so the field and the preference
                // stay equal while the popup is open.
                if(num_ajuste==0){
                    num_ajuste=1;
                    ajuste.setBackgroundResource(R.drawable.round_button);
                }else{
                    num_ajuste=0;
                    ajuste.setBackgroundResource(R.drawable.white_button);
                }
                sharePrefData(context,"num_ajuste",num_ajuste);
            }
        });
        // The order toggle defaults to 1 when never stored, so its first display uses
        // round_button.
        num_ordenar = sharedPreferences.getInt("num_ordenar", 1);
        final LinearLayout lay_order=layout.findViewById(R.id.layOrder);
        final Button bt_ordenar = layout.findViewById(R.id.ordenar);
        if (num_ordenar == 0) {
            bt_ordenar.setBackgroundResource(R.drawable.white_button);
        } else {
            bt_ordenar.setBackgroundResource(R.drawable.round_button);
        }

        bt_ordenar.setSoundEffectsEnabled(false);
        bt_ordenar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flip-and-store pattern as the adjust toggle, kept in the num_ordenar field.
                if (num_ordenar == 0) {
                    bt_ordenar.setBackgroundResource(R.drawable.round_button);
                    num_ordenar = 1;

                    sharePrefData(context, "num_ordenar", num_ordenar);
                } else {
                    bt_ordenar.setBackgroundResource(R.drawable.white_button);
                    num_ordenar = 0;
                    sharePrefData(context, "num_ordenar", num_ordenar);
                }
            }
        });


        final LinearLayout laySound=layout.findViewById(R.id.laySound);
        final Button bt_sonido =layout.findViewById(R.id.sonido);
        // Used only for the first background; a missing key counts as 1 and shows round_button.
        final int num_sonido=sharedPreferences.getInt("num_sonido",1);
        if(num_sonido==0){
            bt_sonido.setBackgroundResource(R.drawable.white_button);
        }else{
            bt_sonido.setBackgroundResource(R.drawable.round_button);
        }
        bt_sonido.setPadding(5,5,5,5);

        bt_sonido.setSoundEffectsEnabled(false);
        bt_sonido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // read the current value so repeated taps keep toggling
                if(sharedPreferences.getInt("num_sonido",1)==0){
                    bt_sonido.setBackgroundResource(R.drawable.round_button);

                    // The click writes the opposite of the stored value, so the button and the
                    // stored setting change together.
                    sharePrefData(context,"num_sonido",1);
                }else{
                    bt_sonido.setBackgroundResource(R.drawable.white_button);

                    sharePrefData(context,"num_sonido",0);
                }
            }
        });

        // Saves the piece count only when it changed since the popup opened. It also copies the
        // count into the selection activity instance's field and moves the snapshot forward, so a
        // later dismissal compares against the saved count.
        finalPopupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(aux_num_piezas!=num_piezas){
                    imageSelectionActivity.num_piezas=num_piezas;
                    sharePrefData(HomeActivity.this,"num_piezas",num_piezas);
                    aux_num_piezas=num_piezas;
                }
            }
        });


        // A focusable popup can receive key events, and a content view focusable in touch mode can
        // take focus so the key listener below is called.
        finalPopupWindow1.setFocusable(true);
        finalPopupWindow1.getContentView().setFocusableInTouchMode(true);
        // NO_GRAVITY with offsets 0,0 places the popup at the top-left corner of the window, and
        // the passed width and height let it cover the screen.
        finalPopupWindow1.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);

        // Menu or Back dismisses the popup on the first key-down only, ignoring auto-repeat, and
        // consumes the event. Dismissing also runs the listener that saves the piece count. Other
        // keys return false so normal handling continues.
        finalPopupWindow1.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MENU
                        && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    finalPopupWindow1.dismiss();

                    return true;
                }

                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    finalPopupWindow1.dismiss();

                    return true;
                }

                return false;
            }
        });
    }


    /**
     * Marks the first image as selected with a yellow multiply tint and gives the other four a
     * white multiply tint; multiplying by white leaves their colors unchanged. Callers pass the
     * tapped image first.
     */
    private void changeTint(ImageView imgx, ImageView imgy, ImageView imgz, ImageView imgk, ImageView imgo) {
        imgx.setColorFilter(ContextCompat.getColor(this, R.color.yellow), PorterDuff.Mode.MULTIPLY);
        imgy.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        imgz.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        imgk.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        imgo.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
    }


    /**
     * Builds and shows the second settings popup from its own layout. It shares the slider
     * mapping, count snapshot, dismiss save and key handling with the first popup. Piece styles
     * are five separate images, each selecting its style directly, and an Okay button closes the
     * popup.
     */
    public void createDrawerGameSetting2(final Context context,int width,int height) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.game_slice_style_setting_deficult, null);
        final PopupWindow finalPopupWindow1 = new PopupWindow(layout, width, height);
        finalPopupWindow1.setAnimationStyle(R.style.animationName);
        final SharedPreferences sharedPreferences = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        num_ajuste=sharedPreferences.getInt("num_ajuste",0);
        final int stylePiece=sharedPreferences.getInt("estilo_pieza",0);
        num_piezas=sharedPreferences.getInt("num_piezas",36);
        posicion = sharedPreferences.getInt("posicion", 1);

        ImageView img=layout.findViewById(R.id.imgBack);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalPopupWindow1.dismiss();
            }
        });

        // Snapshot that the dismiss listener compares with, exactly as in the first popup.
        aux_num_piezas=num_piezas;

        final TextView textView2=layout.findViewById(R.id.textView2);
        textView2.setText(String.valueOf(num_piezas));

        SeekBar seekBar=layout.findViewById(R.id.seekBar1);
        seekBar.setMax(70);


        // Places the slider in the middle of the stored count's band before the listener is
        // attached, so num_piezas keeps its stored value.
        if(num_piezas==16){
            seekBar.setProgress(5);
        }else if(num_piezas==36){
            seekBar.setProgress(15);
        }else if(num_piezas==64){
            seekBar.setProgress(25);
        }else if(num_piezas==100){
            seekBar.setProgress(35);
        }else if(num_piezas==144){
            seekBar.setProgress(45);
        }else if(num_piezas==196){
            seekBar.setProgress(55);
        }else if(num_piezas==256){
            seekBar.setProgress(65);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int num_progreso, boolean fromUser) {
                // Same band mapping as the first popup: progress 0–9 gives 16 and so on up to
                // 60–70, which gives 256. For example, 33 gives 100.
                num_piezas=num_progreso;
                if(num_piezas>=0&&num_piezas<10){
                    num_piezas=16;
                }
                else if(num_piezas>9&&num_piezas<20){
                    num_piezas=36;
                }
                else if(num_piezas>19&&num_piezas<30){
                    num_piezas=64;
                }
                else if(num_piezas>29&&num_piezas<40){
                    num_piezas=100;
                }
                else if(num_piezas>39&&num_piezas<50){
                    num_piezas=144;
                }
                else if(num_piezas>49&&num_piezas<60){
                    num_piezas=196;
                }
                else if(num_piezas>59){
                    num_piezas=256;
                }
                textView2.setText(String.valueOf(num_piezas));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Closing through Okay runs the same dismiss listener as Back, so the piece count is saved
        // either way.
        final Button btnOkay= layout.findViewById(R.id.btnOkay);
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalPopupWindow1.dismiss();
            }
        });

        final ImageView img1 = layout.findViewById(R.id.estilo_pieza);
        final ImageView img2 = layout.findViewById(R.id.estilo_pieza1);
        final ImageView img3 = layout.findViewById(R.id.estilo_pieza2);
        final ImageView img4 = layout.findViewById(R.id.estilo_pieza3);
        final ImageView img5 = layout.findViewById(R.id.estilo_pieza4);



        // Only the first style image gets this padding, so the five images can differ in inner
        // spacing.
        img1.setPadding(5,5,5,5);
        // Highlights only the stored style's image; the others keep no filter until a tap calls
        // changeTint. A stored value outside 0 to 3 highlights the fifth image.
        if(stylePiece==0){
            img1.setColorFilter(ContextCompat.getColor(this,R.color.yellow), PorterDuff.Mode.MULTIPLY);
        }else if(stylePiece==1){
            img2.setColorFilter(ContextCompat.getColor(this,R.color.yellow), PorterDuff.Mode.MULTIPLY);
        }else if(stylePiece==2){
            img3.setColorFilter(ContextCompat.getColor(this,R.color.yellow), PorterDuff.Mode.MULTIPLY);
        }else if(stylePiece==3){
            img4.setColorFilter(ContextCompat.getColor(this,R.color.yellow), PorterDuff.Mode.MULTIPLY);
        }else{
            img5.setColorFilter(ContextCompat.getColor(this,R.color.yellow), PorterDuff.Mode.MULTIPLY);
        }

        img1.setSoundEffectsEnabled(false);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each style tap sets the image's drawable with bounds 9% of height wide and 7%
                // high, moves the yellow highlight to it and stores that style index right away.
                Drawable drawable1= ContextCompat.getDrawable(context, R.drawable.estilo0);
                drawable1.setBounds(0, 0, height*9/100,height*7/100);
                img1.setImageDrawable(drawable1);
                changeTint(img1,img2,img3,img4,img5);
                sharePrefData(context,"estilo_pieza",0);
            }
        });

        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable drawable1= ContextCompat.getDrawable(context, R.drawable.estilo1);
                drawable1.setBounds(0, 0, height*9/100,height*7/100);
                img2.setImageDrawable(drawable1);
                changeTint(img2,img1,img3,img4,img5);
                // Indexes 0 to 4 match the order of the five images, which is the same numbering
                // the first popup cycles through.
                sharePrefData(context,"estilo_pieza",1);
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable drawable1= ContextCompat.getDrawable(context, R.drawable.estilo2);
                drawable1.setBounds(0, 0, height*9/100,height*7/100);
                img3.setImageDrawable(drawable1);
                changeTint(img3,img1,img2,img4,img5);
                sharePrefData(context,"estilo_pieza",2);

            }
        });
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable drawable1= ContextCompat.getDrawable(context, R.drawable.estilo3);
                drawable1.setBounds(0, 0, height*9/100,height*7/100);
                img4.setImageDrawable(drawable1);
                changeTint(img4,img1,img2,img3,img5);
                sharePrefData(context,"estilo_pieza",3);
            }
        });
        img5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable drawable1= ContextCompat.getDrawable(context, R.drawable.estilo4);
                drawable1.setBounds(0, 0, height*9/100,height*7/100);
                img5.setImageDrawable(drawable1);
                changeTint(img5,img1,img2,img3,img4);
                sharePrefData(context,"estilo_pieza",4);
            }
        });
        // Reloads the order toggle into the shared field, as the first popup does on open.
        num_ordenar = sharedPreferences.getInt("num_ordenar", 1);

        finalPopupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Same change check as the first popup: an unchanged count writes nothing.
                if(aux_num_piezas!=num_piezas){
                    imageSelectionActivity.num_piezas=num_piezas;
                    sharePrefData(HomeActivity.this,"num_piezas",num_piezas);
                    aux_num_piezas=num_piezas;
                }
            }
        });


        // Focus settings needed for the key listener to receive Menu and Back, as in the first
        // popup.
        finalPopupWindow1.setFocusable(true);
        finalPopupWindow1.getContentView().setFocusableInTouchMode(true);
        finalPopupWindow1.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);

        finalPopupWindow1.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Menu and Back both dismiss on the first key-down and consume it; everything else
                // returns false.
                if (keyCode == KeyEvent.KEYCODE_MENU
                        && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    finalPopupWindow1.dismiss();

                    return true;
                }

                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    finalPopupWindow1.dismiss();

                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Stores one int under the given key in the shared preferences file. commit writes
     * synchronously on the calling thread, so each tap or dismiss that saves a setting waits for
     * its own write, and the returned success flag is not checked.
     */
    public void sharePrefData(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

}
