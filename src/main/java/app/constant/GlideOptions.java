/*
 * Each override calls the RequestOptions method and casts its result back to GlideOptions, so a
 * chain such as placeholder(...).error(...).override(...) keeps the GlideOptions type. The casts
 * hold because RequestOptions returns either this object or a clone of it, and clone keeps the
 * runtime class.
 */
package app.constant;

import android.graphics.drawable.Drawable;

/**
 * Narrows the option setters to this type. lock() sets the locked flag through super and returns
 * this.
 */
public final class GlideOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * Locks this instance and makes each later setter work on a copy, so the shared original never
     * changes.
     */
    @Override
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    public GlideOptions placeholder(int value) {
        return (GlideOptions) super.placeholder(value);
    }

    /**
     * super.lock() is called only for its effect, and this is returned directly, so no cast is
     * needed here.
     */
    @Override
    public GlideOptions lock() {
        super.lock();
        return this;
    }

    /**
     * The copy carries the same settings and is not locked, so it can be changed freely.
     */
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public GlideOptions decode(Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    /**
     * With true, the request loads only from Glide's caches and fails rather than fetch the
     * source.
     */
    @Override
    public GlideOptions onlyRetrieveFromCache(boolean value) {
        return (GlideOptions) super.onlyRetrieveFromCache(value);
    }

    @Override
    public GlideOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy cacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public GlideOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideOptions error(int value) {
        return (GlideOptions) super.error(value);
    }

    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    public GlideOptions priority(com.bumptech.glide.Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    /**
     * Y ties the value type to the option, so a value of the wrong type does not compile.
     */
    @Override
    public <Y> GlideOptions set(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public GlideOptions signature(com.bumptech.glide.load.Key key) {
        return (GlideOptions) super.signature(key);
    }

    /**
     * Glide accepts a multiplier from 0 to 1 and throws IllegalArgumentException outside that
     * range.
     */
    @Override
    public GlideOptions sizeMultiplier(float multiplier) {
        return (GlideOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean value) {
        return (GlideOptions) super.skipMemoryCache(value);
    }

    @Override
    public GlideOptions transform(com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation) {
        // super.transform goes through the two-argument overload with true.
        return (GlideOptions) super.transform(transformation);
    }

    /**
     * Settings present in options are copied onto this object and replace any set here before.
     */
    @Override
    public GlideOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }
}
