/*
 * When an animation ends, posts a SwipeViews runnable built from the stored views and position to
 * image1, or to image2 if image1 is null. The start and repeat callbacks do nothing.
 */
package com.Zero.Game_Installation_Classic_cars;

import android.view.animation.Animation;
import android.widget.ImageView;

public final class NextGameView implements Animation.AnimationListener{
		
		private boolean mCurrentView;
		ImageView image1;
		ImageView image2;
		int pos;

		public NextGameView(boolean currentView,ImageView image_1,ImageView image_2,int posicion){
			mCurrentView = currentView;
			image1 = image_1;
			image2 = image_2;
			pos = posicion;
		}

		/**
		 * post queues the runnable on the view's UI thread, so it runs after this callback
		 * returns.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			if(image1 != null)
				image1.post(new SwipeViews(mCurrentView,image1,image2,pos));
			else
				image2.post(new SwipeViews(mCurrentView,image1,image2,pos));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		    
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}
