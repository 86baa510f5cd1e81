package com.Zero.Game_Installation_Classic_cars;

import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Second half of the style thumbnail flip, posted by NextGameView when the first half (0 to -90
 * in Funcations.applyRotation) ends: turns the image from 90 back to 0, face up, over the same
 * 400 ms, slowing down at the end.
 */
public final class SwipeViews implements Runnable {

	private final boolean mCurrentView;
	private final ImageView image1;
	private final ImageView image2;

	/**
	 * The position is not used: the only caller passes 0 and the images themselves.
	 */
	public SwipeViews(boolean currentView, ImageView image_1, ImageView image_2, int posicion) {
		mCurrentView = currentView;
		image1 = image_1;
		image2 = image_2;
	}

	@Override
	public void run() {
		ImageView image = mCurrentView ? image1 : image2;
		final float centerX = image.getWidth() / 2.0f;
		final float centerY = image.getHeight() / 2.0f;
		AnimationFlip3D rotation = new AnimationFlip3D(90, 0, centerX, centerY);
		rotation.setDuration(400);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		image.startAnimation(rotation);
	}
}
