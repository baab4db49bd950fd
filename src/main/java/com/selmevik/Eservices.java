package com.selmevik;

import android.app.Application;

import com.jakewharton.threetenabp.AndroidThreeTen;

public final class Eservices extends Application {

    @Override
	public void onCreate() {
		super.onCreate();
		// Register the initializer only once per process
		AndroidThreeTen.init(this);

	}


}
