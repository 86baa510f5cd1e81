/*
 * Shows a full-screen popup where the user places a square crop frame over a picked bitmap, then
 * reports the chosen square to ImageSelectionActivity.GameStartIntent. createGalleryImage fits the
 * bitmap to the screen width and starts with a centered square as tall as the image.
 * createGalleryPhotoCrop fits it to 92% of the width, capped at 90% of the height, and starts with
 * a centered square as wide as the image. Each builder sets the shared fields scaledBitmap, ancho,
 * alto, layMain and the two overlay views, which the touch handlers dragImagePotation and
 * dragImageTop then read, so a builder must run first. Dragging updates cropLeft, cropTop and
 * ancho_recuadro. The confirm button sends those values on, while a dismiss without confirming
 * hides the caller's progress bar and deletes a temporary file.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.io.File;

/**
 * Holds one crop session at a time: each builder call overwrites the shared fields, so a second
 * popup from the same instance takes over the state of the first.
 */
public class GalleryPhotoPick {

	Context context;
	/**
	 * imgTransfarant2 takes the touches and shows the cropped part of scaledBitmap.
	 * imgTransfarant1 draws the frame on top and is kept on the same layout params.
	 */
	ImageView imgTransfarant1,imgTransfarant2;

	/**
	 * dX and dY are the offsets from the raw touch to the view's top-left at ACTION_DOWN. margen_x
	 * and margen_y are the touch's distances to the view's right and bottom edges.
	 */
	float dX,dY,cX,cY,margen_x,margen_y;
	/**
	 * Holds the ancho x alto bitmap the handlers crop from. The dismiss listener recycles it and
	 * sets it to null.
	 */
	Bitmap scaledBitmap;

	RelativeLayout layMain;
	/**
	 * es_touch selects the drag mode: 0 moves the square, and 1 to 4 resize it from the top,
	 * right, bottom or left edge. es_ok stays 0 until the confirm button sets it to 1, and the
	 * dismiss listener reads it to tell confirm from cancel.
	 */
	int tope=0,es_touch=0,cropLeft,cropTop,alto,ancho,estilo,dragOffset,ancho_recuadro,es_ok;
	/**
	 * Screen width and height in pixels, read once. All popup, image and button sizes are
	 * percentages of these.
	 */
	int pix,pix2;


	/**
	 * Caches the display size. The context must be an Activity, because the dismiss listeners cast
	 * it to Activity.
	 */
	public GalleryPhotoPick(Context context) {
		this.context=context;
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			pix = metrics.widthPixels;pix2 = metrics.heightPixels;

	}

	/**
	 * Builds the crop popup for an image fitted to the full screen width. The initial square sits
	 * centered horizontally and fills the image height, and moves are then handled by
	 * dragImagePotation.
	 */
	public void createGalleryImage(Bitmap bitmap) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.gallery_image_crop, null);
		final PopupWindow popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(pix);popupWindow.setHeight(pix2); 
		imgTransfarant2 =(ImageView)popupView.findViewById(R.id.imgTransfarant2);
		final RelativeLayout layout_cuadrado =(RelativeLayout)popupView.findViewById(R.id.layout_cuadrado);  

		int tamStroke=SliceSizeDrag.sliceSizeStrokeAddView(context);
		layout_cuadrado.setPadding(tamStroke, tamStroke, tamStroke, tamStroke);
		imgTransfarant1 =(ImageView)popupView.findViewById(R.id.imgTransfarant1);

		layout_cuadrado.setVisibility(View.GONE);
		layMain =(RelativeLayout)popupView.findViewById(R.id.layMain); 
		// The image keeps its aspect ratio at full screen width. For example, pix 1080 and a
		// 1600x1200 bitmap give alto = 1080*1200/1600 = 810.
		ancho=pix;alto=(ancho*bitmap.getHeight())/bitmap.getWidth();
		// The first scaled copy is a square alto x alto bitmap for the square preview. It is
		// replaced a few lines later, so im_cuadrado keeps its own reference.
		scaledBitmap= Bitmap.createScaledBitmap(bitmap,alto, alto, true); 
		estilo=-4;
		RelativeLayout.LayoutParams rly2=new RelativeLayout.LayoutParams(alto, alto);
		rly2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); 
		layout_cuadrado.setLayoutParams(rly2); 

		ImageView im_cuadrado=(ImageView)popupView.findViewById(R.id.im_cuadrado);
		im_cuadrado.setImageBitmap(scaledBitmap);
		RelativeLayout.LayoutParams rl2=new RelativeLayout.LayoutParams(alto, alto);
		im_cuadrado.setLayoutParams(rl2);
		 
		
		// This one params object is set on both imgTransfarant2 and imgTransfarant1, so a margin
		// change made through one view's params also applies to the other.
		final RelativeLayout.LayoutParams lpImage=new RelativeLayout.LayoutParams(alto, alto); 
		
		// Replaces the field with the ancho x alto copy that the crop rectangles are cut from.
		scaledBitmap= Bitmap.createScaledBitmap(bitmap,ancho, alto, true);
		
		RelativeLayout.LayoutParams rly=new RelativeLayout.LayoutParams(ancho, alto);
		rly.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); 
		layMain.setLayoutParams(rly);
		final ImageView im_hv=(ImageView)popupView.findViewById(R.id.im_hv);
		im_hv.setLayoutParams(new RelativeLayout.LayoutParams(ancho, alto));
		 

		im_hv.setImageBitmap(scaledBitmap);   
		
		// Centers the square horizontally. With ancho 1080 and alto 810, the left margin is
		// (1080-810)/2 = 135, which is also the initial cropLeft.
		lpImage.leftMargin=(ancho-alto)/2;cropLeft=lpImage.leftMargin ;
		 
		imgTransfarant2.setLayoutParams(lpImage);
		// Needs alto no larger than ancho, so the bitmap must be at least as wide as it is tall. A
		// negative margin or an oversized rectangle makes createBitmap throw
		// IllegalArgumentException.
		imgTransfarant2.setImageBitmap(Bitmap.createBitmap(scaledBitmap, lpImage.leftMargin,0,alto,alto));

		SliceSizeDrag sliceSizeDrag=new SliceSizeDrag();
		// Gives the frame overlay a drawable chosen by SliceSizeDrag with argument 4. The frame
		// overlay shows no bitmap of its own.
		imgTransfarant1.setBackgroundResource(sliceSizeDrag.sliceSizeDragDrwable(context,4));
		imgTransfarant1.setLayoutParams(lpImage);
		 

		ImageView telonNegro =(ImageView)popupView.findViewById(R.id.telonNegro);
		telonNegro.setLayoutParams(new RelativeLayout.LayoutParams(ancho, alto));
		 
		// Sets the initial crop values: the square touches the top edge, and its side equals the
		// image height.
		cropTop=0;ancho_recuadro=alto; 


		// dragImagePotation changes imgTransfarant2's params. Copying them to imgTransfarant1
		// after each event keeps the frame on top of the cropped preview.
		imgTransfarant2.setOnTouchListener(new View.OnTouchListener() {  
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				dragImagePotation(event,v); 
				imgTransfarant1.setLayoutParams(v.getLayoutParams());
				return true;
			}
		}); 

			SharedPreferences prefePropia_d=context.getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);

			// A stored num_sonido of 0 turns off click sounds on the three buttons. A missing key
			// counts as 1, so sounds stay on.
			int son=prefePropia_d.getInt("num_sonido",1);

			final Button bt_2 =(Button)popupView.findViewById(R.id.button2);

	  		final Button bt_1 =(Button)popupView.findViewById(R.id.oscuro);
			bt_1.setTextSize(sliceSizeDrag.sliceSizeFormat(context));
			// bt_1 selects mode -4 and shows the full image with the movable frame. Disabling bt_1
			// and enabling bt_2 makes the two buttons behave as a toggle.
			bt_1.setOnClickListener(new View.OnClickListener() { 

				@Override
				public void onClick(View v) {
					 
					estilo=-4;

					layout_cuadrado.setVisibility(View.GONE);
					layMain.setVisibility(View.VISIBLE);
					bt_1.setEnabled(false);bt_2.setEnabled(true);
				}
			});
			RelativeLayout.LayoutParams rlBt=new RelativeLayout.LayoutParams(pix*26/100, pix*18/100);
			rlBt.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			// bt_2 selects mode -3 and shows only the square preview, hiding the crop layout.
			bt_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					estilo=-3;
					layMain.setVisibility(View.GONE);
					layout_cuadrado.setVisibility(View.VISIBLE);   
					bt_2.setEnabled(false);bt_1.setEnabled(true);
				}
			}); 

			RelativeLayout.LayoutParams rlBt3=new RelativeLayout.LayoutParams(pix*26/100, pix*18/100);
			rlBt3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);rlBt3.rightMargin=pix*2/100;  

			final Button button3 =(Button)popupView.findViewById(R.id.button3);
			// es_ok is set before dismiss() because dismiss() runs the dismiss listener right
			// away, and that listener needs es_ok to skip the cancel cleanup. The crop values are
			// plain ints, so recycling scaledBitmap there does not affect them.
			button3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					es_ok=1;
					 popupWindow.dismiss();
					ImageSelectionActivity.GameStartIntent(context,estilo,cropLeft,cropTop,ancho,alto,ancho_recuadro);
 
				}
			}); 
			if(son==0){bt_1.setSoundEffectsEnabled(false);
			bt_2.setSoundEffectsEnabled(false);
			button3.setSoundEffectsEnabled(false);}
			// Uses a background drawable, outside touch and focus, so a touch outside or the back
			// key can close the popup. Those closes reach the cancel branch of the dismiss
			// listener.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAtLocation(popupView, Gravity.CENTER_HORIZONTAL, 0, 0);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Releases the scaled bitmap's pixels on every dismiss, whether confirmed or
					// cancelled. The touch handlers must not run after this, because they crop
					// from this field.
					if (null != scaledBitmap)
					{
						scaledBitmap.recycle();
						scaledBitmap = null;
					}
					 // Cancel path, which runs only when the confirm button was not used. It hides
					 // the caller's progress bar, removes the temporary file under external
					 // storage if it exists, and shows the two selection containers again.
					 if(es_ok==0){
						((RelativeLayout) ((Activity)context).findViewById(R.id.layProgressBar)).setVisibility(View.GONE);
						File fDelete=new File(Environment.getExternalStorageDirectory()+"/ajpk-tmp"+"/"+"tmp.smg");
						if(fDelete.exists()){fDelete.delete();}
						((LinearLayout) ((Activity)context).findViewById(R.id.contenedor_selec2)).setVisibility(View.VISIBLE);
						((LinearLayout) ((Activity)context).findViewById(R.id.contenedor_selec1)).setVisibility(View.VISIBLE);

					 }

				}
			});
		 
	}
	/**
	 * Builds the crop popup for an image fitted to 92% of the screen width, and for tall images
	 * limited to 90% of the height. The initial square spans the full image width, and resizing is
	 * handled by dragImageTop.
	 */
	public void createGalleryPhotoCrop(Bitmap bitmap) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.gallery_image_crop, null);
		final PopupWindow popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(pix);popupWindow.setHeight(pix2); 

		// Fits by width first and shrinks by height only if needed. For example, pix 1080, pix2
		// 1920 and a 1200x1600 bitmap give ancho 993 and alto 993*1600/1200 = 1324. That is under
		// 1728, so no cap applies.
		ancho=(pix*92)/100;
		alto=(ancho*bitmap.getHeight())/bitmap.getWidth();
		if(alto>(pix2*90)/100){
			alto=(pix2*90)/100;
			ancho=(alto*bitmap.getWidth())/bitmap.getHeight();
		}
		imgTransfarant2 =(ImageView)popupView.findViewById(R.id.imgTransfarant2);
		final RelativeLayout layout_cuadrado =(RelativeLayout)popupView.findViewById(R.id.layout_cuadrado);
		
		int tamStroke=SliceSizeDrag.sliceSizeStrokeAddView(context);
		layout_cuadrado.setPadding(tamStroke, tamStroke, tamStroke, tamStroke);
		imgTransfarant1 =(ImageView)popupView.findViewById(R.id.imgTransfarant1);

		layout_cuadrado.setVisibility(View.GONE);
		layMain =(RelativeLayout)popupView.findViewById(R.id.layMain);

		estilo=-4;
		// Builds the ancho x ancho square preview first. The field is reassigned to the ancho x
		// alto crop source further down.
		scaledBitmap= Bitmap.createScaledBitmap(bitmap,ancho, ancho, true);
		RelativeLayout.LayoutParams rly2=new RelativeLayout.LayoutParams(ancho, ancho);
		rly2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE); 
		// Both layouts are centered horizontally and pushed down by 5% of the screen height, with
		// no vertical centering.
		rly2.topMargin=(pix2*5)/100;
		layout_cuadrado.setLayoutParams(rly2);

		final ImageView im_cuadrado=(ImageView)popupView.findViewById(R.id.im_cuadrado);

		im_cuadrado.setImageBitmap(scaledBitmap);



		RelativeLayout.LayoutParams rly=new RelativeLayout.LayoutParams(ancho, alto);
		rly.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE); 
		rly.topMargin=(pix2*5)/100;
		layMain.setLayoutParams(rly);
		 

		final ImageView im_hv=(ImageView)popupView.findViewById(R.id.im_hv);
		im_hv.setLayoutParams(new RelativeLayout.LayoutParams(ancho, alto));
		
		scaledBitmap= Bitmap.createScaledBitmap(bitmap,ancho, alto, true);

		im_hv.setImageBitmap(scaledBitmap);
		final RelativeLayout.LayoutParams lpImage=new RelativeLayout.LayoutParams(ancho, ancho);
		// Centers the square vertically. With alto 1324 and ancho 993, the margin is (1324-993)/2
		// = 165. Here alto must be at least ancho, or createBitmap below throws.
		lpImage.topMargin=(alto-ancho)/2;cropTop=lpImage.topMargin ;

		imgTransfarant2.setLayoutParams(lpImage);
		imgTransfarant2.setImageBitmap(Bitmap.createBitmap(scaledBitmap,0, lpImage.topMargin,ancho,ancho));

		SliceSizeDrag sliceSizeDrag=new SliceSizeDrag();
		imgTransfarant1.setBackgroundResource(sliceSizeDrag.sliceSizeDragDrwable(context,4));
		imgTransfarant1.setLayoutParams(lpImage);


		ImageView telonNegro =(ImageView)popupView.findViewById(R.id.telonNegro);
		telonNegro.setLayoutParams(new RelativeLayout.LayoutParams(ancho, alto)); 

		// Sets the initial crop values: the square touches the left edge, and its side equals the
		// image width.
		cropLeft =0;ancho_recuadro=ancho; 

		// Unlike the other builder, the listener does not copy params to imgTransfarant1, because
		// dragImageTop updates the frame itself.
		imgTransfarant2.setOnTouchListener(new View.OnTouchListener() {  
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				dragImageTop(event,v);   
				return true;
			}
		}); 

		SharedPreferences prefePropia_d=context.getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);

		int son=prefePropia_d.getInt("num_sonido",1);
		final Button bt_2 =(Button)popupView.findViewById(R.id.button2);
	
		RelativeLayout.LayoutParams rlBt2=new RelativeLayout.LayoutParams(pix*24/100,(pix*16)/100);
		final Button bt_1 =(Button)popupView.findViewById(R.id.oscuro);
		bt_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				estilo=-4;
				layout_cuadrado.setVisibility(View.GONE);
				layMain.setVisibility(View.VISIBLE);
				bt_1.setEnabled(false);bt_2.setEnabled(true);				
			}
		});   

		RelativeLayout.LayoutParams rlBt4=new RelativeLayout.LayoutParams(pix*24/100, pix*16/100);
		rlBt4.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); 
		bt_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				estilo=-3;
				layMain.setVisibility(View.GONE);
				layout_cuadrado.setVisibility(View.VISIBLE);   
				bt_2.setEnabled(false);bt_1.setEnabled(true);			
			}
		}); 
		RelativeLayout.LayoutParams rlBt=new RelativeLayout.LayoutParams(pix*24/100, pix*16/100);
		rlBt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);rlBt.rightMargin=pix*2/100;

		final Button button3 =(Button)popupView.findViewById(R.id.button3);
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				es_ok=1;
				popupWindow.dismiss();
				ImageSelectionActivity.GameStartIntent(context,estilo,cropLeft,cropTop,ancho,alto,ancho_recuadro);
			}
		}); 
		if(son==0){bt_1.setSoundEffectsEnabled(false);
			bt_2.setSoundEffectsEnabled(false);
			button3.setSoundEffectsEnabled(false);}
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(popupView, Gravity.CENTER_HORIZONTAL, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (null != scaledBitmap)
				{
					scaledBitmap.recycle();
					scaledBitmap = null;
				}
				if(es_ok==0){
					((RelativeLayout) ((Activity)context).findViewById(R.id.layProgressBar)).setVisibility(View.GONE);
					File fDelete=new File(Environment.getExternalStorageDirectory()+"/ajpk-tmp"+"/"+"tmp.smg");
					if(fDelete.exists()){fDelete.delete();}
					((LinearLayout) ((Activity)context).findViewById(R.id.contenedor_selec2)).setVisibility(View.VISIBLE);
					((LinearLayout) ((Activity)context).findViewById(R.id.contenedor_selec1)).setVisibility(View.VISIBLE);

 				}

			}
		});


	}

	/**
	 * Touch handler for the square crop frame. Both axes are clamped to the ancho x alto image,
	 * and the square side is capped at ancho. After each change it re-cuts the preview bitmap at
	 * the new rectangle, and on release it records the crop origin and size.
	 */
	public void dragImageTop(MotionEvent event,View view) {

		// The minimum square side is 30% of the screen width. A resize that would go smaller snaps
		// the side to this value.
		int grosor_recuadro=(pix*30)/100;final RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) view.getLayoutParams();

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				// Stores the absolute distance from the finger to the right and bottom edges. The
				// right and bottom resizes use these distances to locate the intended edge from
				// the finger position.
				margen_x=view.getWidth()-event.getX();if(margen_x<0){margen_x=margen_x*-1;}
				margen_y=view.getHeight()-event.getY();if(margen_y<0){margen_y=margen_y*-1;}

				// Records the offset from the finger's screen position to the view's position in
				// its parent. Adding it to later raw coordinates gives the position where the view
				// should be.
				dX = view.getLeft() - event.getRawX();
				dY = view.getTop()  - event.getRawY();

				cX=event.getX();cY=event.getY();

				// Splits the square into an 8x8 grid. With width 800, tope is 100, so a touch at
				// (400, 50) lies in the top middle band (x between 200 and 600, y under 200) and
				// selects es_touch 1.
				tope=view.getWidth()/8;

				// The four middle edge bands select a resize. Corners and the center match none of
				// them, so es_touch stays at the 0 left by the last ACTION_UP and the gesture
				// moves the square.
				if(cX>tope*2 && cY<tope*2 && cX<tope*6){es_touch=1;return;}

				if(cX>tope*6 && cY>tope*2 && cY<tope*6){es_touch=2;return;}

				if(cX>tope*2 && cX<tope*6 && cY>tope*6){es_touch=3;return;}

				if(cX<tope*2 && cY>tope*2 && cY<tope*6){es_touch=4;return;}

				break;

			case MotionEvent.ACTION_MOVE:

				// Moves the square to follow the finger, then clamps it so the whole square stays
				// inside the image.
				if(es_touch==0){
					lp.leftMargin = (int) (event.getRawX() + dX);
					lp.topMargin = (int) (event.getRawY() + dY);
					if(lp.topMargin<0){lp.topMargin=0;}
					if((lp.topMargin+view.getHeight())>alto){lp.topMargin=alto-view.getHeight();}
					if(lp.leftMargin<0){lp.leftMargin=0;}
					if ((lp.leftMargin+view.getWidth())>ancho){lp.leftMargin=ancho-view.getWidth();}

					view.setLayoutParams(lp);
					imgTransfarant1.setLayoutParams(lp);
					// The clamps keep the rectangle inside scaledBitmap, which createBitmap
					// requires.
					imgTransfarant2.setImageBitmap(Bitmap.createBitmap(scaledBitmap, lp.leftMargin,lp.topMargin,lp.width,lp.height));

					break;
				}
				if(es_touch==1){

					// Gets how far the finger has pulled the top edge down from the view's current
					// top. A positive value shrinks the square and a negative value grows it.
					int tamY= (int) (event.getRawY() + dY)-view.getTop();
					// If shrinking would make the square smaller than the minimum, it snaps to the
					// minimum side and cancels the edge shift for this event.
					if(view.getWidth()<(grosor_recuadro+tamY*2)){lp.height=grosor_recuadro;lp.width=grosor_recuadro;tamY=0;}

					// Shrinks or grows the square by tamY on every side, so it changes size around
					// its center. For example, tamY 10 on a 400 square at left 100 gives left 110
					// and side 380.
					lp.leftMargin =lp.leftMargin+tamY;
					lp.height=lp.height-tamY*2;
					lp.width=lp.width-tamY*2;
					// The square can be no larger than the image width. Height is matched to keep
					// the frame square.
					if(lp.width>ancho){lp.width=ancho;lp.height=ancho;}
					view.setLayoutParams(lp);
					// Pins the square horizontally inside the image. When it already fills the
					// full width it cannot shift, so tamY is zeroed and the top margin stays put.
					if(lp.leftMargin<0){
						lp.leftMargin=0;
						if((lp.leftMargin+lp.width)>=ancho){
							tamY=0;

						}

					}else if ((lp.leftMargin+lp.width)>ancho){
						lp.leftMargin=ancho-lp.width;
						if(lp.leftMargin<=0){
							lp.leftMargin=0;
							tamY=0;
						}

					}

					// Applies the same tamY vertically and then clamps, so the square's top and
					// bottom also stay inside the image height.
					lp.topMargin =lp.topMargin+tamY;
					if(lp.topMargin<0){lp.topMargin=0;}
					if ((lp.topMargin+lp.height)>alto){lp.topMargin=alto-lp.height;}

					view.setLayoutParams(lp);

					imgTransfarant1.setLayoutParams(lp);
					imgTransfarant2.setImageBitmap(Bitmap.createBitmap(scaledBitmap, lp.leftMargin,lp.topMargin,lp.width,lp.height));

					break;
				}

				if(es_touch==2){
					// Gets the intended right edge as the finger's raw X plus its starting
					// distance to that edge. tamY is the current right edge, converted to
					// layMain's parent coordinates with layMain.getLeft(), minus that intended
					// edge. Moving the finger inward makes tamY positive.
					int ladoDer=(int) (margen_x+event.getRawX());
					int tamY= layMain.getLeft()+lp.leftMargin+lp.width-ladoDer;
					if(view.getWidth()<(grosor_recuadro+tamY*2)){lp.height=grosor_recuadro;lp.width=grosor_recuadro;tamY=0;}
					lp.leftMargin =lp.leftMargin+tamY;
					lp.width=lp.width-(tamY*2);
					lp.height=lp.height-(tamY*2);
					if(lp.width>ancho){lp.width=ancho;lp.height=ancho;}
					view.setLayoutParams(lp);
					if(lp.leftMargin<0){
						lp.leftMargin=0;
						if((lp.leftMargin+lp.width)>=ancho){
							// Once the square fills the whole width, ancho minus its width is
							// zero, so this keeps the left margin at 0.
							lp.leftMargin=ancho-lp.width;tamY=0;

						}

					}else if ((lp.leftMargin+lp.width)>ancho){
						lp.leftMargin=ancho-lp.width;
						if(lp.leftMargin<=0){
							lp.leftMargin=0;
							tamY=0;
						}

					}

					lp.topMargin =lp.topMargin+tamY;
					if(lp.topMargin<0){lp.topMargin=0;}
					if ((lp.topMargin+lp.height)>alto){lp.topMargin=alto-lp.height;}

					view.setLayoutParams(lp);
					imgTransfarant1.setLayoutParams(lp);
					imgTransfarant2.setImageBitmap(Bitmap.createBitmap(scaledBitmap, lp.leftMargin,lp.topMargin,lp.width,lp.height));
					break;
				}

				if(es_touch==3){
					// Same method as the right edge, applied to the bottom edge with raw Y,
					// margen_y and layMain.getTop().
					int ladoAbajo=(int) (margen_y+event.getRawY());
					int tamY= layMain.getTop()+lp.topMargin+lp.height-ladoAbajo;
					if(view.getWidth()<(grosor_recuadro+tamY*2)){lp.height=grosor_recuadro;lp.width=grosor_recuadro;tamY=0;}
					lp.leftMargin =lp.leftMargin+tamY;
					lp.width=lp.width-(tamY*2);
					lp.height=lp.height-(tamY*2);
					if(lp.width>ancho){lp.width=ancho;lp.height=ancho;}
					view.setLayoutParams(lp);
					if(lp.leftMargin<0){
						lp.leftMargin=0;
						if((lp.leftMargin+lp.width)>=ancho){
							lp.leftMargin=ancho-lp.width;tamY=0;

						}

					}else if ((lp.leftMargin+lp.width)>ancho){
						lp.leftMargin=ancho-lp.width;
						if(lp.leftMargin<=0){
							lp.leftMargin=0;
							tamY=0;
						}

					}

					lp.topMargin =lp.topMargin+tamY;
					if(lp.topMargin<0){lp.topMargin=0;}
					if ((lp.topMargin+lp.height)>alto){lp.topMargin=alto-lp.height;}

					view.setLayoutParams(lp);
					imgTransfarant1.setLayoutParams(lp);
					imgTransfarant2.setImageBitmap(Bitmap.createBitmap(scaledBitmap, lp.leftMargin,lp.topMargin,lp.width,lp.height));
					break;
				}
				if(es_touch==4){
					// Gets how far the finger has pushed the left edge right from the view's
					// current left. A positive value shrinks the square around its center.
					int tamY= (int) (event.getRawX() + dX)-view.getLeft();
					if(view.getWidth()<(grosor_recuadro+tamY*2)){lp.height=grosor_recuadro;lp.width=grosor_recuadro;tamY=0;}

					lp.leftMargin =lp.leftMargin+tamY;
					lp.height=lp.height-tamY*2;
					lp.width=lp.width-tamY*2;
					if(lp.width>ancho){lp.width=ancho;lp.height=ancho;}
					view.setLayoutParams(lp);
					if(lp.leftMargin<0){
						lp.leftMargin=0;
						if((lp.leftMargin+lp.width)>=ancho){
							tamY=0;

						}

					}else if ((lp.leftMargin+lp.width)>ancho){
						lp.leftMargin=ancho-lp.width;
						if(lp.leftMargin<=0){
							lp.leftMargin=0;
							tamY=0;
						}


					}

					lp.topMargin =lp.topMargin+tamY;
					if(lp.topMargin<0){lp.topMargin=0;}
					if ((lp.topMargin+lp.height)>alto){lp.topMargin=alto-lp.height;}

					view.setLayoutParams(lp);
					imgTransfarant1.setLayoutParams(lp);
					imgTransfarant2.setImageBitmap(Bitmap.createBitmap(scaledBitmap, lp.leftMargin,lp.topMargin,lp.width,lp.height));
					break;
				}


				break;

			case MotionEvent.ACTION_UP:
				// Reads the crop values from the laid-out position of imgTransfarant2 and resets
				// es_touch to 0, so the next touch starts in move mode unless an edge band is hit.
				cropTop=imgTransfarant2.getTop();cropLeft=imgTransfarant2.getLeft();es_touch=0;ancho_recuadro=imgTransfarant2.getWidth();break;

			default:
				break;
		}


	}  

	/**
	 * Touch handler for the first builder's crop frame. It works like dragImageTop with the axes
	 * swapped: a resize changes topMargin first, clamps vertically, caps the side at alto, then
	 * shifts leftMargin. It updates only the touched view, because the caller copies its params to
	 * the frame overlay.
	 */
	public void dragImagePotation(MotionEvent event,View view) {
 
		final RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) view.getLayoutParams();


		int grosor_recuadro=(pix*30)/100;

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				margen_x=view.getWidth()-event.getX();if(margen_x<0){margen_x=margen_x*-1;}
				margen_y=view.getHeight()-event.getY();if(margen_y<0){margen_y=margen_y*-1;}

				dX = view.getLeft() - event.getRawX();
				dY = view.getTop()  - event.getRawY();

				cX=event.getX();cY=event.getY();

				tope=view.getWidth()/8;

				if(cX>tope*2 && cY<tope*2 && cX<tope*6){es_touch=1;return;}

				if(cX>tope*6 && cY>tope*2 && cY<tope*6){es_touch=2;return;}

				if(cX>tope*2 && cX<tope*6 && cY>tope*6){es_touch=3;return;}

				if(cX<tope*2 && cY>tope*2 && cY<tope*6){es_touch=4;return;}

				break;

			case MotionEvent.ACTION_MOVE:



				if(es_touch==0){
					lp.leftMargin = (int) (event.getRawX() + dX);
					lp.topMargin = (int) (event.getRawY() + dY);
					if(lp.topMargin<0){lp.topMargin=0;}
					// The bounds use the params' width and height instead of the view's measured
					// size, so the clamp matches the size that createBitmap cuts next.
					if((lp.topMargin+lp.height)>alto){lp.topMargin=alto-lp.height;}

					if(lp.leftMargin<0){lp.leftMargin=0;}
					if ((lp.leftMargin+lp.width)>ancho){lp.leftMargin=ancho-lp.width;}

					ImageView v = (ImageView) view;
					// Cuts the new preview before the params are applied. Both reads use the same
					// lp values, so the image matches the new position.
					v.setImageBitmap(Bitmap.createBitmap(scaledBitmap, lp.leftMargin,lp.topMargin,lp.width,lp.height));
					
					view.setLayoutParams(lp);
					break;
				}
				if(es_touch==1){

					// Gets how far the top edge was dragged down. tamY is applied first to
					// topMargin and the height, and the side is capped at the image height alto.
					int tamY= (int) (event.getRawY() + dY)-view.getTop();
					if(view.getWidth()<(grosor_recuadro+tamY*2)){lp.height=grosor_recuadro;lp.width=grosor_recuadro;tamY=0;}

					lp.topMargin =lp.topMargin+tamY;
					lp.height=lp.height-tamY*2;
					lp.width=lp.width-tamY*2;
					if(lp.height>alto){lp.height=alto;lp.width=alto;}
					view.setLayoutParams(lp);
					// When the square fills the full image height it cannot shift vertically, so
					// tamY is zeroed and the left margin is not moved by this event.
					if(lp.topMargin<0){
						lp.topMargin=0;
						if((lp.topMargin+lp.height)>=alto){
							tamY=0;

						}

					}else if ((lp.topMargin+lp.height)>alto){
						lp.topMargin=alto-lp.height;
						if(lp.topMargin<=0){
							lp.topMargin=0;
							tamY=0;
						}

					}

					// Applies the same shift horizontally, keeping the resize centered, then
					// clamps the square inside the image width.
					lp.leftMargin =lp.leftMargin+tamY;
					if(lp.leftMargin<0){lp.leftMargin=0;}
					if ((lp.leftMargin+lp.width)>ancho){lp.leftMargin=ancho-lp.width;}

					view.setLayoutParams(lp);
					
					ImageView v = (ImageView) view;
					v.setImageBitmap(Bitmap.createBitmap(scaledBitmap, lp.leftMargin,lp.topMargin,lp.width,lp.height));

					break;
				}

				if(es_touch==2){
					int ladoDer=(int) (margen_x+event.getRawX());
					// Gets the right-edge offset in the same way as dragImageTop, but here tamY
					// goes into topMargin first and the clamp is vertical.
					int tamY= layMain.getLeft()+lp.leftMargin+lp.width-ladoDer;

					if(view.getWidth()<(grosor_recuadro+tamY*2)){lp.height=grosor_recuadro;lp.width=grosor_recuadro;tamY=0;}

					lp.topMargin =lp.topMargin+tamY;
					lp.width=lp.width-(tamY*2);
					lp.height=lp.height-(tamY*2);
					if(lp.height>alto){lp.height=alto;lp.width=alto;}
					view.setLayoutParams(lp);
					if(lp.topMargin<0){
						lp.topMargin=0;
						if((lp.topMargin+lp.height)>=alto){
							// When the square spans the full height, alto minus its height is
							// zero, so the top margin stays at 0.
							lp.topMargin=alto-lp.height;tamY=0;

						}

					}else if ((lp.topMargin+lp.height)>alto){
						lp.topMargin=alto-lp.height;
						if(lp.topMargin<=0){
							lp.topMargin=0;
							tamY=0;
						}

					}

					lp.leftMargin =lp.leftMargin+tamY;
					if(lp.leftMargin<0){lp.leftMargin=0;}
					if ((lp.leftMargin+lp.width)>ancho){lp.leftMargin=ancho-lp.width;}
				
					view.setLayoutParams(lp);

					ImageView v = (ImageView) view;
					v.setImageBitmap(Bitmap.createBitmap(scaledBitmap, lp.leftMargin,lp.topMargin,lp.width,lp.height));
					
					break;
				}

				if(es_touch==3){
					int ladoAbajo=(int) (margen_y+event.getRawY());
					// Gets the bottom-edge offset from raw Y and the stored bottom distance, then
					// resizes around the center in the same way as the other edges.
					int tamY= layMain.getTop()+lp.topMargin+lp.height-ladoAbajo;
					if(view.getWidth()<(grosor_recuadro+tamY*2)){lp.height=grosor_recuadro;lp.width=grosor_recuadro;tamY=0;}
					lp.topMargin =lp.topMargin+tamY;
					lp.width=lp.width-(tamY*2);
					lp.height=lp.height-(tamY*2);
					if(lp.height>alto){lp.height=alto;lp.width=alto;}
					view.setLayoutParams(lp);
					if(lp.topMargin<0){
						lp.topMargin=0;
						if((lp.topMargin+lp.height)>=alto){
							lp.topMargin=alto-lp.height;tamY=0;

						}

					}else if ((lp.topMargin+lp.height)>alto){
						lp.topMargin=alto-lp.height;
						if(lp.topMargin<=0){
							lp.topMargin=0;
							tamY=0;
						}

					}

					lp.leftMargin =lp.leftMargin+tamY;
					if(lp.leftMargin<0){lp.leftMargin=0;}
					if ((lp.leftMargin+lp.width)>ancho){lp.leftMargin=ancho-lp.width;}

					view.setLayoutParams(lp);
					
					ImageView v = (ImageView) view;
					v.setImageBitmap(Bitmap.createBitmap(scaledBitmap, lp.leftMargin,lp.topMargin,lp.width,lp.height));
					break;
				}
				if(es_touch==4){
					// Gets the left-edge offset from raw X. A positive value means the finger
					// moved right and the square shrinks.
					int tamY= (int) (event.getRawX() + dX)-view.getLeft();
					if(view.getWidth()<(grosor_recuadro+tamY*2)){lp.height=grosor_recuadro;lp.width=grosor_recuadro;tamY=0;}
					lp.topMargin =lp.topMargin+tamY;
					lp.height=lp.height-tamY*2;
					lp.width=lp.width-tamY*2;
					if(lp.height>alto){lp.height=alto;lp.width=alto;}
					view.setLayoutParams(lp);
					if(lp.topMargin<0){
						lp.topMargin=0;
						if((lp.topMargin+lp.height)>=alto){
							tamY=0;

						}

					}else if ((lp.topMargin+lp.height)>alto){
						lp.topMargin=alto-lp.height;
						if(lp.topMargin<=0){
							lp.topMargin=0;
							tamY=0;
						}


					}

					lp.leftMargin =lp.leftMargin+tamY;
					if(lp.leftMargin<0){lp.leftMargin=0;}
					if ((lp.leftMargin+lp.width)>ancho){lp.leftMargin=ancho-lp.width;}

					view.setLayoutParams(lp);
					
					ImageView v = (ImageView) view;
					v.setImageBitmap(Bitmap.createBitmap(scaledBitmap, lp.leftMargin,lp.topMargin,lp.width,lp.height));
					break;
				}


				break;

			case MotionEvent.ACTION_UP:
				// Takes the crop values from the params rather than the laid-out view, so they
				// match the last rectangle cut from scaledBitmap, even before a layout pass.
				cropTop=lp.topMargin;cropLeft=lp.leftMargin;es_touch=0;ancho_recuadro=view.getWidth();break;

			default:
				break;
		}


	} 
}
