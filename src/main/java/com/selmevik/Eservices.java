package com.selmevik;

import android.app.Application;

import c.h.a.a;
import c.h.a.b;

import r.d.a.x.h;

public final class Eservices extends Application {

    @Override
	public void onCreate() {
		super.onCreate();
		// Register the initializer only once per process
		if(!a.a.getAndSet(true)) {
			b initializer = new b(this);
			if (h.a.get()) {
				throw new IllegalStateException("Already initialized");
			}
			// Installs the initializer only while h.b holds null; an existing value makes startup
			// throw.
			if (!h.b.compareAndSet(null, initializer)) {
				throw new IllegalStateException("Initializer was already set, possibly with a default during initialization");
			}
		}

	}


}
