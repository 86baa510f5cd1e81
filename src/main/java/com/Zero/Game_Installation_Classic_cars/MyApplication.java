package com.Zero.Game_Installation_Classic_cars;

import android.app.Application;

/**
 * Creates the AppOpenManager at start. It registers itself for activity lifecycle callbacks, so
 * no reference needs to be kept here.
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		new AppOpenManager(this);
	}
}
