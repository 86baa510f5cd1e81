/*
 * Drags jigsaw pieces held in the shared mThumbIds array, either singly or as the joined group
 * that contains them, between a scrolling strip (contenedor_piezas) and the board (layout_puzzle),
 * and snaps them into place on release. Joined pieces are tracked in groups, a list of id lists.
 * sliceGroupSize and sliceGroupSize_1 load the dragged group and a neighbour's group into
 * elementos and elementos_i, with their list indexes in key and key_i, and the merge and snap
 * methods then read those fields. On ACTION_UP a touch handler either snaps the whole group
 * straight to its corXY targets, or runs for each member the chain sliceAdjust_4, _3, _2, _1 and
 * then sliceArrayList, which try the right, left, lower and upper neighbours and then the grid
 * corners, each stage waiting 300 ms after a join. A snap to target moves ids into number and sets
 * isSliceAdjust, which blocks further joins until the next release, and gameSliceFinal ends the
 * game once number holds num_piezas ids.
 */
package com.Zero.Game_Installation_Classic_cars;

import static com.Zero.Game_Installation_Classic_cars.FinalPuzzle.getAbajo;
import static com.Zero.Game_Installation_Classic_cars.FinalPuzzle.getArriba;
import static com.Zero.Game_Installation_Classic_cars.FinalPuzzle.getDerecha;
import static com.Zero.Game_Installation_Classic_cars.FinalPuzzle.getIzquierda;
import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.altura2;
import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.corXY;
import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.dimension_1;
import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.estilo_pieza;
import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.mThumbIds;
import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.num_ajuste;
import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.num_piezas;
import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.number;
import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.number2;
import static com.Zero.Game_Installation_Classic_cars.GamePlayActivity.terminado;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ImageSliceAdjust {
    GamePlayActivity gamePlayActivity;
    Drawable sliceDrawable;
    /**
     * Per-drag scratch values. max_l, max_r, max_t and max_b are the distances from the dragged
     * piece's left or top margin to the group's outer left, right, top and bottom edges; they are
     * set on ACTION_DOWN and used to clamp every ACTION_MOVE. topY and leftX carry the previous
     * position so the rest of the group can follow. valor_procedencia changes the edge checks in
     * sliceAdjust_3 and sliceAdjust_1 and is zeroed at the end of sliceAdjust_1.
     */
    int ani,gridSize, width, height, margen, altura_banner, key, key_i, pix, pix2, leftX, max_l, max_r, max_t, max_b, topY, suma_alturas, valor_procedencia;
    /**
     * esquina_0 to esquina_3 record which of the corner pieces 0, gridSize-1,
     * gridSize*(gridSize-1) and gridSize*gridSize-1 sliceArrayList has already snapped. mueve
     * latches a drag out of the strip, so that later horizontal moves are no longer handed back to
     * the scroll view.
     */
    boolean esquina_0 , esquina_1, esquina_2, esquina_3, mueve;
    /**
     * Set once a group has been snapped to its final place. Every join and snap method returns
     * early while it is set, and each ACTION_UP clears it.
     */
    boolean isSliceAdjust = false;
    RelativeLayout layout_puzzle, contenedor_piezas;
    LinearLayout layout_ad;
    Rect rImagen;
    HorizontalScrollView scroll;
    Animation animation;
    /**
     * elementos holds the ids of the group being handled, and elementos_i holds those of the
     * neighbour group found by sliceGroupSize_1. Both are shared by the methods below and must be
     * reloaded before use, because ACTION_UP sets them to null.
     */
    Integer[] elementos, elementos_i;
    /**
     * dX and dY are the offset from the touch point to the piece's top-left corner, so the piece
     * keeps the same grip point under the finger; x1 and y1 are its position at ACTION_DOWN.
     */
    float dX =0, dY = 0, x1, y1;
    /**
     * Ids of pieces lying loose on the board, which gameSliceFinal brings in front of snapped
     * pieces. Removals cast to Integer so that the value is removed rather than an index.
     */
    ArrayList<Integer> en_puzzle = new ArrayList<>();
    GameSound gameSound;
    /**
     * Each inner list is a set of piece ids joined together. Every touched id is expected to be in
     * some list, since the touch handlers use elementos right after sliceGroupSize.
     */
    List<List<Integer>> groups = new ArrayList<>();

    /**
     * Caches the views and the screen size. gridSize is the side of the square grid; for example,
     * num_piezas 16 gives 4. The join stages treat id+1 as the piece to the right and id+gridSize
     * as the piece below.
     */
    public ImageSliceAdjust(GamePlayActivity activity, int altura_banner, int w,int h, int margen) {
        esquina_0 = esquina_1 = esquina_2 = esquina_3 = mueve = false;
        layout_ad = (LinearLayout) activity.findViewById(R.id.mainLayout);
        this.gamePlayActivity = activity;
        this.margen = margen;
        this.altura_banner = altura_banner;
        this.width = w;
       this.height = h;
        gridSize = (int) Math.sqrt(num_piezas);
        scroll = (HorizontalScrollView) activity.findViewById(R.id.scrollPiezas);
        contenedor_piezas = (RelativeLayout)activity.findViewById(R.id.contenedorPiezas);
        layout_puzzle = (RelativeLayout)activity.findViewById(R.id.layoutPuzzle);
        // pix and pix2 are the display width and height in pixels and serve as the screen bounds
        // for every clamp.
        pix = activity.getResources().getDisplayMetrics().widthPixels;
        pix2 = activity.getResources().getDisplayMetrics().heightPixels;
        gameSound = new GameSound(gamePlayActivity);
    }
    /**
     * Touch handler for dragging. A piece leaves the strip alone, while a group on the board moves
     * as a whole. The group is read on ACTION_DOWN and stays in the fields until ACTION_UP clears
     * them.
     */
    public void dragDropImageSlice(MotionEvent event, View thumb){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Loads the touched piece's group into elementos and its index into key; the loop
                // below and the four bound helpers need this array.
                sliceGroupSize(thumb.getId());
                if(thumb.getParent() ==contenedor_piezas){
                    scroll.bringToFront();
                    layout_ad.bringToFront();
                    thumb.bringToFront();
               }else {
                    for (int elemento : elementos) {
                        mThumbIds[elemento].bringToFront();
                    }
                }
                dX = thumb.getLeft()- event.getRawX();
                dY = thumb.getTop()- event.getRawY();
                x1 = thumb.getLeft();
                y1 = thumb.getTop();
                // Gives the group bounds relative to the touched piece. For example, with the
                // group spanning left 100 to right 300 and the piece's left at 200, max_l = 100
                // and max_r = 100, so the piece's margin may range from 100 to pix-100. Layout
                // positions are mixed with margins here, so the two must agree.
                max_r = sliceThumbRight()-layoutParams.leftMargin;
                max_l = sliceThumbLeft();
                max_l = layoutParams.leftMargin-max_l;
                max_t = sliceThumbTop();
                max_t = layoutParams.topMargin-max_t;
                max_b = sliceThumbBottom();
                max_b = max_b-layoutParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                    // The new margins follow the finger, offset by dX and dY, and are then
                    // clamped.
                    layoutParams.topMargin = (int) (dY+event.getRawY());
                    layoutParams.leftMargin = (int) (dX+event.getRawX());
                    // On the board the group's whole box stays on screen.
                    if(thumb.getParent()!=contenedor_piezas) {
                        if (layoutParams.topMargin - max_t < 0) layoutParams.topMargin = max_t;
                        if (layoutParams.leftMargin - max_l < 0) layoutParams.leftMargin = max_l;
                        if (layoutParams.leftMargin + max_r > pix) layoutParams.leftMargin = pix - max_r;
                       // A single piece may be pulled below the board onto the strip, as far as
                       // the screen height minus the banner. A group is kept above the board's
                       // bottom line, height + dimension_1.
                       if (elementos.length < 2) {
                            if (layoutParams.topMargin + max_b > pix2 - altura_banner)
                                layoutParams.topMargin = pix2 -altura_banner- max_b;
                        }else{
                           if (layoutParams.topMargin + max_b > height + dimension_1) layoutParams.topMargin = (height + dimension_1 - max_b);
                       }
                   }else{
                        // In the strip, the branch depends on whether the top margin has reached
                        // height - altura2[id] for this piece.
                        if (layoutParams.topMargin >= height - altura2[thumb.getId()]){
                            // a horizontal swipe inside the strip is left to the scroll view
                            if (Math.abs(layoutParams.leftMargin - x1) >= Math.abs(layoutParams.topMargin - y1) && !mueve) return;
                            // From here the parent may not intercept the gesture, so the scroll
                            // view stops scrolling while the piece is dragged out.
                            thumb.getParent().requestDisallowInterceptTouchEvent(true);
                            // Horizontal clamps are measured against the visible window. scrollX
                            // is added because the strip's margins are in scrolled content
                            // coordinates.
                            if (layoutParams.leftMargin + thumb.getWidth() - scroll.getScrollX() > pix)
                                layoutParams.leftMargin = (pix - thumb.getWidth() + scroll.getScrollX());
                            if (layoutParams.leftMargin - max_l < 0) layoutParams.leftMargin = max_l;
                            if (layoutParams.topMargin + max_b > pix2 - altura_banner)
                                layoutParams.topMargin = pix2-altura_banner - max_b;
                            // Once set, later mostly-horizontal moves keep dragging the piece
                            // instead of returning early.
                            mueve = true;
                        }else{
                            // Above that line the piece is kept inside the visible part of the
                            // strip and not above its top.
                            if (layoutParams.leftMargin - scroll.getScrollX() < 0)
                                layoutParams.leftMargin = scroll.getScrollX();
                            if (layoutParams.topMargin < 0) layoutParams.topMargin = 0;
                            if (layoutParams.leftMargin + thumb.getWidth() - scroll.getScrollX() > pix)
                                layoutParams.leftMargin = pix - thumb.getWidth() + scroll.getScrollX();
                        }
                    }
                thumb.setLayoutParams(layoutParams);
                // getTop and getLeft still return the last laid-out position, because
                // setLayoutParams only requests a new layout. So topY minus topMargin is this
                // move's step with the sign flipped. For example, a top that moves from 100 to 120
                // gives -20, and each other member's margin minus -20 grows by 20, so the group
                // moves together.
                topY=thumb.getTop();
                leftX=thumb.getLeft();
                 if(elementos==null){
                       break;
                   }
                   for (int bb=0; bb<elementos.length; bb++){
                           if(elementos[bb]!=thumb.getId()) {
                               RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mThumbIds[elementos[bb]].getLayoutParams();
                               layoutParams1.topMargin = layoutParams1.topMargin - (topY - layoutParams.topMargin);
                               layoutParams1.leftMargin = layoutParams1.leftMargin - (leftX - layoutParams.leftMargin);
                               mThumbIds[elementos[bb]].setLayoutParams(layoutParams1);
                           }
                   }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing ends the drag latch and puts the board in front.
                mueve=false;
                layout_puzzle.bringToFront();
                thumb.setLayoutParams(layoutParams);
                // datos_h is the board's bottom line. Whether a piece's centre lies above or below
                // it decides whether the piece belongs to the board or the strip.
                int datos_h = height + dimension_1;
                if (thumb.getParent() == contenedor_piezas) {
                    // If the centre is still at or below the line, the piece stays in the strip.
                    // The strip is re-laid out by ordenar, and no snapping is tried.
                    if (layoutParams.topMargin + (thumb.getHeight() / 2) >= datos_h) {
                        ordenar();
                        break;
                    }
                    // A piece that straddles the line is pulled up so its bottom rests on it.
                    if ((layoutParams.topMargin + thumb.getHeight()) > datos_h)
                        layoutParams.topMargin = (height + dimension_1) - altura2[thumb.getId()];
                    // Moving the view to the board changes its coordinate space, so scrollX is
                    // taken off the left margin. number2, the strip's id list, loses the id by
                    // value, and the strip closes the gap through ordenar.
                    contenedor_piezas.removeView(thumb);
                    layout_puzzle.addView(thumb);
                    en_puzzle.add(thumb.getId());
                    layoutParams.leftMargin = (layoutParams.leftMargin - scroll.getScrollX());
                    thumb.setLayoutParams(layoutParams);
                    number2.remove((Integer) thumb.getId());
                    ordenar();
                }else{
                    // A single piece on the board either settles on the board or returns to the
                    // strip; a larger group goes straight on to snapping.
                    if(elementos.length == 1){
                        // A straddling piece whose centre is above the line is pulled up onto the
                        // board, e.g. datos_h 800, height 100, top 740 becomes 700.
                        if ((layoutParams.topMargin + (altura2[thumb.getId()] / 2)) < (datos_h)  && ((layoutParams.topMargin + altura2[thumb.getId()]) > (datos_h)) ) {
                            layoutParams.topMargin = (datos_h) - altura2[thumb.getId()];
                            thumb.setLayoutParams(layoutParams);
                        }else{
                            if( (layoutParams.topMargin + (altura2[thumb.getId()] / 2)) > (datos_h)){
                                layout_puzzle.removeView(thumb);
                                contenedor_piezas.addView(thumb);
                                if(en_puzzle.contains(thumb.getId())) {
                                    en_puzzle.remove((Integer) thumb.getId());
                                }
                                // Adding scrollX converts the margin to strip coordinates, so the
                                // piece keeps its place on screen.
                                layoutParams.leftMargin = (layoutParams.leftMargin + scroll.getScrollX());
                                thumb.setLayoutParams(layoutParams);
                                 // The id is inserted into number2 before the first strip piece
                                 // whose bounds overlap it, or appended if none do, so ordenar
                                 // places it where it was dropped. Setting ii to 500 stops the
                                 // walk right after the insert, which shifts the list being
                                 // walked. An empty strip just gets the id, without a re-layout.
                                 if(number2.size()>0) {
                                       Rect rect1 = new Rect(layoutParams.leftMargin, layoutParams.topMargin,
                                             layoutParams.leftMargin + thumb.getWidth(), layoutParams.topMargin + thumb.getHeight());
                                        for (int ii = 0; ii < number2.size(); ii++) {
                                            Rect rect2 = new Rect(mThumbIds[number2.get(ii)].getLeft(),mThumbIds[number2.get(ii)].getTop(),
                                                    mThumbIds[number2.get(ii)].getLeft()+mThumbIds[number2.get(ii)].getWidth(),
                                                    mThumbIds[number2.get(ii)].getHeight()+mThumbIds[number2.get(ii)].getTop());
                                            if(rect1.intersect(rect2)){
                                                number2.add(ii,thumb.getId());
                                                ii=500;
                                            }
                                        }
                                        if(!number2.contains(thumb.getId())){number2.add(thumb.getId());}
                                     ordenar();
                                } else number2.add(thumb.getId());
                                 // This break skips the snapping below for a piece sent back to
                                 // the strip.
                                 break;
                            }
                        }
                    }
                }
                // A new release may snap again.
                isSliceAdjust=false;
                // When num_ajuste is 1, the whole group snaps to its targets once the bottom-right
                // quarter of the piece overlaps the bottom-right quarter of its target slot. For
                // example, a 100x100 piece with target (40,60) has the slot quarter
                // (90,110)-(140,160).
                if (num_ajuste == 1){
                    createRantgle(thumb);
                    Rect rect = new Rect(0,0,thumb.getWidth()/2,thumb.getHeight()/2);
                    rect.offsetTo(layoutParams.leftMargin+thumb.getWidth()/2, layoutParams.topMargin+thumb.getHeight()/2);
                    if(rect.intersect(rImagen)){
                        adjustImageSliceLeftTop();
                        break;
                    }
                }
                // Otherwise each member tries to join its neighbours through the sliceAdjust
                // chain. Each call passes the member's index and the touched id, so every stage
                // can reload the group.
                for(int g=0; g<elementos.length; g++) {
                    sliceAdjust_4(g, thumb.getId());
                }

                // Cleared here; the stages that run later reload the arrays through
                // sliceGroupSize.
                elementos=null;
                elementos_i=null;
                layout_ad.bringToFront();
                break;
            case MotionEvent.ACTION_CANCEL:
                layout_puzzle.bringToFront();
                break;
            default:
                return;
        }
    }

    /**
     * Touch handler that moves a whole group, also between the strip and the board. Unlike
     * dragDropImageSlice, it stops the parent from intercepting from ACTION_DOWN on, and it
     * decides on release by the group's box rather than by the touched piece.
     */
    public void dragImageSlice(MotionEvent event, View thumb) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
        int Y = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sliceGroupSize(thumb.getId());
                if (thumb.getParent() == contenedor_piezas) {
                    scroll.bringToFront();
                    layout_ad.bringToFront();
                }
                dX = thumb.getLeft() - event.getRawX();
                dY = thumb.getTop() - event.getRawY();
                x1 = thumb.getLeft();
                y1 = thumb.getTop();
                thumb.getParent().requestDisallowInterceptTouchEvent(true);
                for (int element : elementos) {
                    mThumbIds[element].bringToFront();
                }
                max_r = sliceThumbRight()-layoutParams.leftMargin;
                max_l = sliceThumbLeft();
                max_l = layoutParams.leftMargin-max_l;
                max_t = sliceThumbTop();
                max_b = sliceThumbBottom();
                // suma_alturas is the group's full height. It is computed before max_t and max_b
                // are turned into offsets from the touched piece.
                suma_alturas = max_b - max_t;
                max_t = layoutParams.topMargin-max_t;
                max_b = max_b-layoutParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                    layoutParams.topMargin = (int) (dY + event.getRawY());
                    layoutParams.leftMargin = (int) (dX + event.getRawX());
                    // On the board the whole group box stays between the screen edges and above
                    // the banner.
                    if(thumb.getParent()!=contenedor_piezas) {
                        if (layoutParams.topMargin - max_t < 0) layoutParams.topMargin = max_t;
                        if (layoutParams.leftMargin - max_l < 0) layoutParams.leftMargin = max_l;
                        if (layoutParams.leftMargin + max_r > pix) layoutParams.leftMargin = pix - max_r;
                        if (layoutParams.topMargin + max_b > pix2 - altura_banner)
                            layoutParams.topMargin = pix2 - altura_banner - max_b;
                    }else{
                        // In the strip, while the top is above height - altura2[id], the group box
                        // is kept inside the visible scroll window. Further down, only its left
                        // edge and bottom are held.
                        if (layoutParams.topMargin < height - altura2[thumb.getId()]){
                            if (layoutParams.leftMargin - scroll.getScrollX()-max_l < 0)
                                layoutParams.leftMargin = (scroll.getScrollX()+max_l);
                            if (layoutParams.topMargin- max_t < 0) layoutParams.topMargin = max_t;
                            if (layoutParams.leftMargin + max_r - scroll.getScrollX() > pix)
                                layoutParams.leftMargin = (pix - max_r + scroll.getScrollX());
                            }else{
                                if (layoutParams.leftMargin - max_l < 0) layoutParams.leftMargin = max_l;
                                if (layoutParams.topMargin + max_b > pix2 - altura_banner)
                                    layoutParams.topMargin = pix2 - altura_banner - max_b;
                            }
                    }
                    thumb.setLayoutParams(layoutParams);
                    // As in dragDropImageSlice, the old laid-out position gives the step that
                    // every other member copies.
                    topY=thumb.getTop();
                    leftX=thumb.getLeft();
                    for (int bb=0; bb<elementos.length; bb++){
                            if(elementos[bb]!=thumb.getId()) {
                                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mThumbIds[elementos[bb]].getLayoutParams();
                                layoutParams1.topMargin = (layoutParams1.topMargin - (topY - layoutParams.topMargin));
                                layoutParams1.leftMargin = (layoutParams1.leftMargin - (leftX - layoutParams.leftMargin));
                                mThumbIds[elementos[bb]].setLayoutParams(layoutParams1);
                            }
                   }
                break;
            case MotionEvent.ACTION_UP:
                mueve=false;
                layout_puzzle.bringToFront();
                int datos_h = height + dimension_1;
                if (thumb.getParent() == contenedor_piezas) {
                    // The group's top is topMargin - max_t. When the group's vertical centre is
                    // above datos_h, the group moves onto the board.
                    if ((layoutParams.topMargin -max_t+ suma_alturas / 2) < datos_h){
                            // A straddling group rises by Y so its bottom lies on the line. For
                            // example, with datos_h 800, suma_alturas 200, max_t 50 and topMargin
                            // 700, the group's top is 650, its centre 750 and its bottom 850. Then
                            // Y = 50 and topMargin becomes 650, so the group spans 600 to 800.
                            if ( (layoutParams.topMargin-max_t+ suma_alturas) > datos_h) {
                                Y = layoutParams.topMargin - ((height + dimension_1) - suma_alturas + max_t);
                                layoutParams.topMargin = (height + dimension_1 - suma_alturas + max_t);
                            }
                            // leftX keeps the margin from before scrollX was taken off, so leftX -
                            // leftMargin equals scrollX. Each other member is shifted by -scrollX
                            // horizontally and by -Y vertically as it moves to the board.
                            layoutParams.leftMargin = (layoutParams.leftMargin - scroll.getScrollX());
                            leftX = layoutParams.leftMargin + scroll.getScrollX();
                            mueve=true;
                            for (int by = 0; by < elementos.length; by++) {
                                if(elementos[by] == thumb.getId()) {
                                    contenedor_piezas.removeView(thumb);
                                    layout_puzzle.addView(thumb);
                                    en_puzzle.add(thumb.getId());
                                }else{
                                    contenedor_piezas.removeView(mThumbIds[elementos[by]]);
                                    layout_puzzle.addView(mThumbIds[elementos[by]]);
                                    en_puzzle.add(elementos[by]);
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mThumbIds[elementos[by]].getLayoutParams();
                                    layoutParams1.topMargin = layoutParams1.topMargin - Y;
                                    layoutParams1.leftMargin = (layoutParams1.leftMargin - (leftX - layoutParams.leftMargin));
                                    mThumbIds[elementos[by]].setLayoutParams(layoutParams1);
                                }
                            }
                        }else {
                            // A group staying in the strip whose top sits above the line is pushed
                            // down by Y so its top lies on the line, and the other members follow
                            // by the same Y.
                            if (layoutParams.topMargin-max_t < datos_h) {
                                Y = ((height + dimension_1) + max_t) - layoutParams.topMargin;
                                layoutParams.topMargin = (height + dimension_1 + max_t);
                                for (int k = 0; k < elementos.length; k++) {
                                    if(elementos[k] != thumb.getId()) {
                                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mThumbIds[elementos[k]].getLayoutParams();
                                        layoutParams1.topMargin = layoutParams1.topMargin + Y;
                                        mThumbIds[elementos[k]].setLayoutParams(layoutParams1);
                                   }
                                }
                            }
                            // Keeps the scroll offset for the right-edge allowance in
                            // sliceAdjust_3.
                            valor_procedencia = scroll.getScrollX();
                        }
                        thumb.setLayoutParams(layoutParams);
                } else {
                    // On the board, a group whose centre is below the line goes into the strip. It
                    // is first lowered to the line if its top is above it; Y is then negative, so
                    // subtracting it moves the members down.
                    if ( (layoutParams.topMargin-max_t + suma_alturas / 2)  > datos_h ) {
                        if (layoutParams.topMargin-max_t < datos_h) {
                            Y = layoutParams.topMargin - ((height + dimension_1) + max_t);
                            layoutParams.topMargin = (height + dimension_1 + max_t);
                        }
                        // Adding scrollX converts the margins to strip coordinates. leftX -
                        // leftMargin is then -scrollX, which is applied to each other member.
                        layoutParams.leftMargin = (layoutParams.leftMargin + scroll.getScrollX());
                        topY = layoutParams.topMargin;
                        leftX = layoutParams.leftMargin - scroll.getScrollX();
                        for (int k = 0; k < elementos.length; k++) {
                            if(elementos[k]== thumb.getId()) {
                                layout_puzzle.removeView(thumb);
                                contenedor_piezas.addView(thumb);
                                if(en_puzzle.contains(thumb.getId())) {
                                    en_puzzle.remove((Integer) thumb.getId());
                                }
                            }else{
                                 layout_puzzle.removeView(mThumbIds[elementos[k]]);
                                 contenedor_piezas.addView(mThumbIds[elementos[k]]);
                                 if(en_puzzle.contains(elementos[k])) {
                                     en_puzzle.remove((Integer) elementos[k]);
                                 }
                                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mThumbIds[elementos[k]].getLayoutParams();
                                layoutParams1.topMargin = layoutParams1.topMargin - Y;
                                layoutParams1.leftMargin = layoutParams1.leftMargin - (leftX - layoutParams.leftMargin);
                                mThumbIds[elementos[k]].setLayoutParams(layoutParams1);
                            }
                        }
                    } else {
                        // A group kept on the board that hangs below the line is raised so its
                        // bottom meets the line.
                        if ( (layoutParams.topMargin-max_t+ suma_alturas) > datos_h) {
                            Y = layoutParams.topMargin - ((height + dimension_1) - suma_alturas +max_t);
                            layoutParams.topMargin = (height + dimension_1 - suma_alturas+max_t);
                            int k = 0;
                            for (k = 0; k < elementos.length; k++) {
                                if(elementos[k]!= thumb.getId()) {
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mThumbIds[elementos[k]].getLayoutParams();
                                    layoutParams1.topMargin = layoutParams1.topMargin - Y;
                                    mThumbIds[elementos[k]].setLayoutParams(layoutParams1);
                                }
                            }
                        }
                    }
                    thumb.setLayoutParams(layoutParams);
                }
                isSliceAdjust=false;
                // The same direct snap test to the target slot as in dragDropImageSlice.
                if (num_ajuste == 1){
                    createRantgle(thumb);
                    Rect rect = new Rect(0,0,thumb.getWidth()/2,thumb.getHeight()/2);
                    rect.offsetTo(layoutParams.leftMargin+thumb.getWidth()/2, layoutParams.topMargin+thumb.getHeight()/2);
                    if(rect.intersect(rImagen)){
                        adjustImageSliceLeftTop();
                        break;
                    }
                }
                // Each member starts the join chain, as in dragDropImageSlice.
                for (int h = 0; h < elementos.length; h++) {
                    sliceAdjust_4(h, thumb.getId());
                }
                elementos=null;
                elementos_i=null;
                layout_ad.bringToFront();
                break;
            case MotionEvent.ACTION_CANCEL:
                layout_puzzle.bringToFront();
                break;
            default:
                break;
        }
    }


    //Se revisan las 4 esquinas por si coinciden con el ImageSlice
    public void sliceArrayList(int id){
        // Runs only with num_ajuste 0 and while nothing has snapped since the last release.
        // elementos is reset and reloaded for gy.
        if(!isSliceAdjust && num_ajuste == 0) {
            elementos = null;
            sliceGroupSize(id);
                // The corners are tried as an else-if chain on membership only. So a group holding
                // piece 0 with esquina_0 unset is tested for that corner alone, even if the
                // overlap fails. Each test overlaps a half-size rectangle at the target corXY with
                // a half-size rectangle at the piece's margins. With gridSize 4, the corner ids
                // are 0, 3, 12 and 15.
                if (Arrays.asList(elementos).contains(0) && !esquina_0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mThumbIds[0].getLayoutParams();
                    Rect rect1 = new Rect(corXY[0].x, corXY[0].y, corXY[0].x + (mThumbIds[0].getWidth() / 2), corXY[0].y + (mThumbIds[0].getHeight() / 2));
                    Rect rect2 = new Rect(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (mThumbIds[0].getWidth() / 2), layoutParams.topMargin + (mThumbIds[0].getHeight() / 2));
                    if (rect1.intersect(rect2)) {
                        // The flag is set so this corner is not tested again.
                        esquina_0 = true;
                        adjustImageSliceLeftTop();
                    }
                }else  if (Arrays.asList(elementos).contains(gridSize - 1) && !esquina_1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mThumbIds[gridSize - 1].getLayoutParams();
                    Rect rect1 = new Rect(corXY[gridSize - 1].x, corXY[gridSize - 1].y, corXY[gridSize - 1].x + (mThumbIds[gridSize - 1].getWidth() / 2), corXY[gridSize - 1].y + (mThumbIds[gridSize - 1].getHeight() / 2));
                    Rect rect2 = new Rect(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (mThumbIds[gridSize - 1].getWidth() / 2), layoutParams.topMargin + (mThumbIds[gridSize - 1].getHeight() / 2));
                    if (rect1.intersect(rect2)) {
                        esquina_1 = true;
                        adjustImageSliceLeftTop();
                    }
                }else  if (Arrays.asList(elementos).contains(gridSize * (gridSize - 1)) && !esquina_2) {
                       RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mThumbIds[gridSize * (gridSize - 1)].getLayoutParams();
                    Rect rect1 = new Rect(corXY[gridSize * (gridSize - 1)].x, corXY[gridSize * (gridSize - 1)].y, corXY[0].x + (mThumbIds[gridSize * (gridSize - 1)].getWidth() / 2), corXY[gridSize * (gridSize - 1)].y + (mThumbIds[gridSize * (gridSize - 1)].getHeight() / 2));
                    Rect rect2 = new Rect(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (mThumbIds[gridSize * (gridSize - 1)].getWidth() / 2), layoutParams.topMargin + (mThumbIds[gridSize * (gridSize - 1)].getHeight() / 2));
                    if (rect1.intersect(rect2)) {
                        esquina_2 = true;
                        adjustImageSliceLeftTop();
                    }
                } else if (Arrays.asList(elementos).contains((gridSize * gridSize) - 1) && !esquina_3) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mThumbIds[gridSize * gridSize - 1].getLayoutParams();
                    Rect rect1 = new Rect(corXY[gridSize * gridSize - 1].x, corXY[gridSize * gridSize - 1].y, corXY[gridSize * gridSize - 1].x + (mThumbIds[gridSize * gridSize - 1].getWidth() / 2), corXY[gridSize * gridSize - 1].y + (mThumbIds[gridSize * gridSize - 1].getHeight() / 2));
                    Rect rect2 = new Rect(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + (mThumbIds[gridSize * gridSize - 1].getWidth() / 2), layoutParams.topMargin + (mThumbIds[gridSize * gridSize - 1].getHeight() / 2));
                    if (rect1.intersect(rect2)) {
                        esquina_3=true;
                        adjustImageSliceLeftTop();
                    }
                }
            }
    }

    /**
     * First join stage. It tries to place member g to the left of the piece numbered one higher,
     * when that piece is outside the group and getIzquierda allows it for gridSize.
     */
    public void sliceAdjust_4(final int g, final int gy){

        if(!isSliceAdjust) {
            MarginTopLeftRightBottom margin = new MarginTopLeftRightBottom();
            Point marginLR = new Point();
            boolean res_m = false;
            Rect rect1;
            Rect rect2;
            sliceGroupSize(gy);
            if (!Arrays.asList(elementos).contains(elementos[g] + 1) && getIzquierda(elementos[g], gridSize)) {
                // The joined piece would sit left of its neighbour, so that spot must not pass the
                // left edge by more than margen.
                if (mThumbIds[elementos[g] + 1].getLeft() - mThumbIds[elementos[g]].getWidth() >= 0 - margen) {
                    // ThumbMarigin supplies the edge rectangles for this piece style, and only an
                    // overlap counts as a join.
                    rect1 = ThumbMarigin.thumbMarigin1(elementos[g], estilo_pieza);
                    rect2 = ThumbMarigin.thumbMarigin_2(elementos[g] + 1, estilo_pieza);
                    if (rect1.intersect(rect2)) {
                        // Loads the neighbour's group into elementos_i and key_i, which
                        // adjustImageSlice and the merge read.
                        sliceGroupSize_1(elementos[g] + 1);
                        // The landing position comes from MarginTopLeftRightBottom, chosen by
                        // estilo_pieza: 1, 3, or any other value.
                        if (estilo_pieza == 1) {
                            marginLR = margin.getLeftTop(mThumbIds[elementos[g] + 1], width / gridSize);
                        } else if (estilo_pieza == 3) {
                            marginLR = margin.getMarginLeftTop(mThumbIds[elementos[g]], mThumbIds[elementos[g] + 1], margen);
                        } else
                            marginLR = margin.getMarginTopLeftHeight(mThumbIds[elementos[g]], mThumbIds[elementos[g] + 1], margen);
                        adjustImageSlice(mThumbIds[elementos[g]], elementos[g], marginLR.x, marginLR.y);
                        res_m=true;
                        ani = 1;
                        // Merges the two groups after the move is started.
                        sliceGroupAddSlice(elementos[g] + 1);
                    }
                }
            }
            // After a join, the next stage waits 300 ms, longer than the 200 ms animations;
            // otherwise it runs at once.
            if(res_m) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        sliceAdjust_3(g, gy);
                    }
                }, 300);
            }else {sliceAdjust_3(g, gy);}
        }
    }

    /**
     * Second join stage: the piece numbered one lower, which this piece joins on its right side,
     * when getDerecha allows it.
     */
    public void sliceAdjust_3(final int g, final int gy){
        if(!isSliceAdjust) {
            sliceGroupSize(gy);
            MarginTopLeftRightBottom margin = new MarginTopLeftRightBottom();
            Point marginLR = new Point();
            Rect rect1;
            Rect rect2;
            boolean res_m = false;
            // Only a neighbour outside the current group is considered, so each join merges two
            // separate groups.
            if (!Arrays.asList(elementos).contains(elementos[g] - 1) && getDerecha(elementos[g], gridSize)){
                // This checks the piece numbered one lower. Placed at its right, this piece must
                // end within pix + margen. valor_procedencia holds the scroll offset after a group
                // was dropped back into the scrolling container, and then reduces that allowance.
                if((mThumbIds[elementos[g]-1].getRight() + mThumbIds[elementos[g]].getWidth()) - valor_procedencia <= pix+margen){
                    rect1 = ThumbMarigin.thumbMarigin_2(elementos[g], estilo_pieza);
                    rect2 = ThumbMarigin.thumbMarigin1(elementos[g] - 1, estilo_pieza);
                        if(rect1.intersect(rect2)){
                            sliceGroupSize_1(elementos[g] - 1);
                            if (estilo_pieza == 1){
                                marginLR = margin.getRightTop(mThumbIds[elementos[g] - 1]);
                            }
                            else if (estilo_pieza == 3) {
                                marginLR = margin.getMarginToLeft(mThumbIds[elementos[g]], mThumbIds[elementos[g] - 1], margen);
                            }else {
                                marginLR = margin.getMarginRightTopHeight(mThumbIds[elementos[g]], mThumbIds[elementos[g] - 1], margen);
                            }
                            res_m = true;
                            adjustImageSlice(mThumbIds[elementos[g]], elementos[g], marginLR.x, marginLR.y);
                         sliceGroupAddSlice(elementos[g] - 1);
                        }
                }
            }
            // For a group in the container, scrolled or not, valor_procedencia from here on holds
            // the container's height, which sliceAdjust_1 adds to its bottom bound.
            if(mThumbIds[elementos[g]].getParent() == contenedor_piezas) {
                valor_procedencia = (pix2 - ((height + dimension_1) + altura_banner));
            }
            // The next stage waits 300 ms after a join; otherwise it runs at once.
            if(res_m) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        sliceAdjust_2(g, gy);
                    }
                }, 300);
            }else{sliceAdjust_2(g, gy);}
        }
    }

    /**
     * Third join stage: the piece gridSize higher, which lies directly below, when getArriba
     * allows it.
     */
    public void sliceAdjust_2(final int g, final int gy){
        if(!isSliceAdjust) {
            sliceGroupSize(gy);
            MarginTopLeftRightBottom margin = new MarginTopLeftRightBottom();
            Point marginLR = new Point();
            Rect rect1;
            Rect rect2;
            boolean res_m = false;
            sliceGroupSize(gy);
            if (!Arrays.asList(elementos).contains(elementos[g] + gridSize) && (getArriba(elementos[g], gridSize))){
                    // The joined piece would sit above its neighbour, so it must not pass the top
                    // edge by more than margen.
                    if ((mThumbIds[elementos[g] + gridSize].getTop() - mThumbIds[elementos[g]].getHeight()) >= 0-margen) {
                        rect1 = ThumbMarigin.thumbMarigin_3(elementos[g], estilo_pieza);
                        rect2 = ThumbMarigin.thumbMarigin_4(elementos[g] + gridSize, estilo_pieza);
                        if (rect1.intersect(rect2)) {
                            sliceGroupSize_1(elementos[g] + gridSize);
                            if (estilo_pieza == 1){
                                marginLR = margin.getTopLeft(mThumbIds[elementos[g] + gridSize], width / gridSize);
                            }else if (estilo_pieza == 3) {
                                marginLR = margin.getLeftTopMargin(mThumbIds[elementos[g]], mThumbIds[elementos[g] + gridSize], margen);
                            }else {marginLR = margin.getMarginLeft(mThumbIds[elementos[g]], mThumbIds[elementos[g] + gridSize], margen);}
                                adjustImageSlice(mThumbIds[elementos[g]], elementos[g], marginLR.x, marginLR.y);
                                res_m = true;
                            sliceGroupAddSlice(elementos[g] + gridSize);
                        }
                    }
            }
            // The next stage waits 300 ms after a join; otherwise it runs at once.
            if(res_m) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        sliceAdjust_1(g, gy);
                    }
                }, 300);
            }else{sliceAdjust_1(g, gy);}
        }
    }

    /**
     * Last join stage: the piece gridSize lower, directly above, when getAbajo allows it. It then
     * hands over to the corner check.
     */
    public void sliceAdjust_1(final int g, final int gy){
        if(!isSliceAdjust) {
            sliceGroupSize(gy);
            boolean res_m = false;
            MarginTopLeftRightBottom margin = new MarginTopLeftRightBottom();
            Point marginLR = new Point();
            Rect rect1;
            Rect rect2;
            sliceGroupSize(gy);
            //revisar si debido a los márgenes no hay problemas con el ajuste mediante 'intersect'
            if (!Arrays.asList(elementos).contains(elementos[g] - gridSize) && getAbajo(elementos[g], gridSize)) {
                // The joined piece would hang below its neighbour. Its bottom must stay within the
                // board line plus margen, plus valor_procedencia when sliceAdjust_3 set it to the
                // strip's height. For example, a neighbour bottom of 650 and a height of 100 pass
                // a board line of 800.
                if ((mThumbIds[elementos[g]-gridSize].getBottom()+ mThumbIds[elementos[g]].getHeight()) <= (height + dimension_1+margen) + valor_procedencia) {
                    rect1 = ThumbMarigin.thumbMarigin_4(elementos[g], estilo_pieza);
                    rect2 = ThumbMarigin.thumbMarigin_3(elementos[g] - gridSize, estilo_pieza);
                    if (rect1.intersect(rect2)) {
                        sliceGroupSize_1(elementos[g] - gridSize);
                        if (estilo_pieza == 1){
                            marginLR = margin.getLeftBottom(mThumbIds[elementos[g] - gridSize]);
                        }else if (estilo_pieza == 3) {
                            marginLR = margin.getMarginLeftBottom(mThumbIds[elementos[g]], mThumbIds[elementos[g] - gridSize], margen);
                        }else{
                            marginLR = margin.getMarginLeftBottomWidth(mThumbIds[elementos[g]], mThumbIds[elementos[g] - gridSize], margen);}
                        adjustImageSlice(mThumbIds[elementos[g]], elementos[g], marginLR.x, marginLR.y);
                        res_m = true;
                        sliceGroupAddSlice(elementos[g] - gridSize);
                    }
                }
            }
            if(res_m) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        sliceArrayList(gy);
                    }
                }, 300);
            }else{sliceArrayList(gy);}
            // Reset right after scheduling. sliceArrayList does not read it, so a delayed corner
            // check is unaffected.
            valor_procedencia = 0;
        }
    }

    /**
     * Stores in rImagen the bottom-right quarter of thum's target slot at corXY, which ACTION_UP
     * compares with the same quarter of the piece.
     */
    public void createRantgle(View thum){
        rImagen = new Rect(0,0,thum.getWidth()/2, thum.getHeight()/2);
        rImagen.offsetTo(corXY[thum.getId()].x+(thum.getWidth()/2), corXY[thum.getId()].y+(thum.getHeight()/2));
    }
    /**
     * Returns the largest right edge among the group's members, from the current layout.
     */
    public int sliceThumbRight(){
        ArrayList<Integer> rightList = new ArrayList<>();
        for(Integer element: elementos){
            rightList.add(mThumbIds[element].getRight());
        }
        return mThumbIds[elementos[rightList.indexOf(Collections.max(rightList))]].getRight();
    }

    /**
     * Returns the smallest left edge among the group's members.
     */
    public int sliceThumbLeft(){
        ArrayList<Integer> leftList = new ArrayList<>();
        for(Integer element: elementos){
            leftList.add(mThumbIds[element].getLeft());
        }
        return mThumbIds[elementos[leftList.indexOf(Collections.min(leftList))]].getLeft();
    }
    /**
     * Returns the smallest top among the group's members.
     */
    public int sliceThumbTop(){
        ArrayList<Integer> topList = new ArrayList<>();
        for(Integer element: elementos){
            topList.add(mThumbIds[element].getTop());
        }
        return mThumbIds[elementos[topList.indexOf(Collections.min(topList))]].getTop();
    }
    /**
     * Returns the largest bottom among the group's members.
     */
    public int sliceThumbBottom(){
        ArrayList<Integer> bottomList = new ArrayList<>();
        for(Integer element: elementos){
            bottomList.add(mThumbIds[element].getBottom());
        }
        return mThumbIds[elementos[bottomList.indexOf(Collections.max(bottomList))]].getBottom();
    }

    /**
     * Animates every group member to corXY and ends with the scale effect. Each id is added to
     * number only once and removed from en_puzzle. It then sets isSliceAdjust and lets
     * gameSliceFinal pick the sound or finish the game.
     */
    public void adjustImageSliceLeftTop(){
        if(!isSliceAdjust) {
            RelativeLayout.LayoutParams params;
            int X = 0, Y = 0;
            for (int z : elementos) {
                params = (RelativeLayout.LayoutParams) mThumbIds[z].getLayoutParams();
                // X and Y are the distance still to travel, used as the translation; the final
                // margins come from corXY inside animations.
                X = corXY[z].x-params.leftMargin;
                Y = corXY[z].y-params.topMargin;
                en_puzzle.remove((Integer) mThumbIds[z].getId());
                if(!number.contains(mThumbIds[z].getId())) {
                    number.add(mThumbIds[z].getId());
                }
            animations(1,z, X,Y,0,0);
            }
            isSliceAdjust = true;
            gameSliceFinal();
        }
    }

    /**
     * Moves the group of piece t so that t lands on margins (X, Y) beside the neighbour group held
     * in elementos_i, and shifts the members by the same step.
     */
    public void adjustImageSlice(View thum, int t, int X, int Y){
        if(!isSliceAdjust) {
            //animaciones para ajustar la pieza al grupo de piezas y así ajustar la ImageSlice
            int w = (int) Math.sqrt(num_piezas);
            boolean res = false;
            // res is set when the neighbour group holds a corner whose flag is set, or, with
            // num_ajuste 1, any id already in number. The moving group then goes straight to its
            // corXY targets. Setting bj to 500 ends the scan.
            for (int bj = 0; bj < elementos_i.length; bj++) {
                if ((elementos_i[bj] == 0 && esquina_0) || (elementos_i[bj] == w - 1 && esquina_1) || (elementos_i[bj] == w*(w-1) && esquina_2) || (elementos_i[bj] == w * w - 1 && esquina_3)) {
                    res = true;
                    bj = 500;
               }
            }
            if (num_ajuste == 1){
                for (int i : elementos_i) {
                    if (number.contains(i)) {
                        res = true;
                    }
                }
            }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thum.getLayoutParams();
                // The translation is the target minus the current margin, so with refresh 0 the
                // animation ends exactly on (X, Y).
                animations(res ? 1 : 0,t, X - params.leftMargin, Y - params.topMargin, X, Y);
                // topY and leftX keep t's margins from before the move, so leftX - X is the step.
                // For example, if t moves from 200 to 180, a member at 300 goes to 280.
                topY = params.topMargin;
                leftX = params.leftMargin;
                for(int g=0; g<elementos.length; g++) {
                    if (elementos[g] != t) {
                        t = elementos[g];
                        params = (RelativeLayout.LayoutParams) mThumbIds[t].getLayoutParams();
                        int x = params.leftMargin;
                        int y = params.topMargin;
                        animations(res ? 1 : 0,t, x - (leftX - X) - x, y - (topY - Y) - y, x - (leftX - X), y - (topY - Y));
                    }
                }
                // A snapped group is listed in number, taken off en_puzzle, and locks further
                // joins.
                if (res) {
                  for(int h=0; h<elementos.length; h++){
                      number.add(mThumbIds[elementos[h]].getId());
                      en_puzzle.remove((Integer)mThumbIds[elementos[h]].getId());
                  }
                    isSliceAdjust = true;
                }
                gameSliceFinal();
        }
    }


    /**
     * Adds a one-piece group for id.
     */
    public void createSliceGroup(int id){
        ArrayList<Integer> t = new ArrayList<>();
        t.add(id); groups.add(t);
    }
    /**
     * Merges the group in elementos, at index key, with gy's group, at index key_i; the two
     * indexes must differ, and key must come from the latest sliceGroupSize. The higher index is
     * removed first so the lower one still points at its group, and the merged list then takes the
     * lower slot. For example, key 2 and key_i 5 remove 5, then 2, and insert the merge at 2.
     */
    public void sliceGroupAddSlice(int gy){
        sliceGroupSize_1(gy);
        ArrayList<Integer> t = new ArrayList<>();
        for(Integer e: elementos){ t.add(e); }
        for(Integer ee: elementos_i){ t.add(ee); }
        groups.remove(Math.max(key, key_i));
        int a = Math.min(key, key_i);
        groups.remove(a);
        groups.add(a, t);
    }
    /**
     * Copies the first group containing gy into elementos and sets key; setting o to 500 ends the
     * search. If no group matches, elementos and key keep their earlier values.
     */
    public void sliceGroupSize(int gy) {
        for(int o=0; o<groups.size(); o++){
            if (groups.get(o).contains((Integer)gy)) {
                elementos = new Integer[groups.get(o).size()];
                elementos = groups.get(o).toArray(elementos);
                key = o;
                o=500;
            }
        }
    }
    /**
     * The same search for the neighbour, filling elementos_i and key_i.
     */
    public void sliceGroupSize_1(int gy) {
        for(int o=0; o<groups.size(); o++){
            if (groups.get(o).contains((Integer)gy)) {
                elementos_i = new Integer[groups.get(o).size()];
                elementos_i = groups.get(o).toArray(elementos_i);
                key_i = o;
                o=500;
            }
        }
    }

    /**
     * Returns the groups list itself rather than a copy.
     */
    public List<List<Integer>> getGrupo(){
        return groups;
    }

    /**
     * Replaces groups with the given list, held by reference.
     */
    public void setGrupo(List<List<Integer>> g){
        groups = g;
    }
    /**
     * Restores the corner flags that sliceArrayList checks and adjustImageSlice uses to detect an
     * anchored group.
     */
    public void setEsquina(boolean e0, boolean e1, boolean e2, boolean e3){
        esquina_0 = e0;
        esquina_1 = e1;
        esquina_2 = e2;
        esquina_3 = e3;
    }
    /**
     * Re-lays out the strip. It passes the strip's height (screen height minus the board bottom
     * and the banner), the board height and the screen width.
     */
    public void ordenar(){
        GameAnimationAndSetSlice.imageSliceSet(gamePlayActivity,gridSize, pix2 - ((height + dimension_1) + altura_banner),height, pix);
    }
    /**
     * After a snap, loose board pieces are brought in front. When number holds all num_piezas ids,
     * the strip views are removed, the final sound plays and the puzzle ends 1400 ms later. A join
     * without a snap only plays the slice sound.
     */
    public void gameSliceFinal(){
        if(isSliceAdjust){
            for (int l = 0; l < en_puzzle.size(); l++) {
                mThumbIds[en_puzzle.get(l)].bringToFront();
            }
            if (number.size() == num_piezas) {
                int yh = number2.size();
                for(int ui=0;ui<yh; ui++){
                    contenedor_piezas.removeView(mThumbIds[number2.get(ui)]);
                }
                gameSound.soundPrefFinal();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finalizarPuzzle();
                    }
                }, 1400);

            } else {
                gameSound.soundPrefPuzzle();
            }
        }else{
            gameSound.soundPrefSlice();
        }
    }
    /**
     * Vibrates for 500 ms, sets terminado, sets mThumbIds to null and then calls finalButton.
     */
    public void finalizarPuzzle(){
        Vibrator mv = (Vibrator) gamePlayActivity.getSystemService(Context.VIBRATOR_SERVICE);
        mv.vibrate(500);
        terminado = true;
        mThumbIds = null;

        gamePlayActivity.finalButton();
    }


    /**
     * Plays a 200 ms TranslateAnimation on piece t by (x, y). Such an animation only draws the
     * view shifted, so onAnimationEnd writes the real margins: corXY[t] when refresh is 1,
     * otherwise (aux_x, aux_y). With refresh 1 it then plays R.anim.scale.
     */
    public void animations(int refresh, final int t, final int x, final int y, final int aux_x, final int aux_y){
        final int au_x;
        final int au_y;
        if (refresh == 1) {
            au_x = corXY[t].x;
            au_y = corXY[t].y;
        }else{
            au_x = aux_x;
            au_y = aux_y;
        }
        animation = new TranslateAnimation(0,x,0,y);
        animation.setDuration(200); // DURATION IN MILLI SECOND
        mThumbIds[t].startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                mThumbIds[t].setAnimation(null);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mThumbIds[t].getLayoutParams();
                params.leftMargin = au_x;
                params.topMargin = au_y;
                mThumbIds[t].setLayoutParams(params);
                if (refresh == 1) {
                    Animation animation2 = AnimationUtils.loadAnimation(gamePlayActivity, R.anim.scale);
                    mThumbIds[t].startAnimation(animation2);
                }
            }
        });
    }
}
