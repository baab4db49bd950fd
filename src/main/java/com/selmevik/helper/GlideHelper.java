/*
 * An empty subclass of Glide's AppGlideModule that adds no configuration of its own.
 */
package com.selmevik.helper;

import com.bumptech.glide.module.AppGlideModule;

public final class GlideHelper extends AppGlideModule {
}
