/*
 * Narrows the return types of the image-request builder so that each chained call shown here hands
 * back a GlideRequest rather than the base builder. Each override delegates to RequestBuilder and
 * casts what it returns. The cast holds because the base methods return a builder of the same
 * runtime class. GlideRequests creates these objects through its as method.
 */
package app.constant;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class GlideRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

    public GlideRequest(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        // The copy keeps this request's runtime class, so casting it to GlideRequest succeeds.
        return (GlideRequest) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> error(int value) {
        return (GlideRequest) super.error(value);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequest) super.placeholder(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(int value) {
        return (GlideRequest) super.placeholder(value);
    }

    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean value) {
        // With true, the load is served only from caches and fails rather than fetching the
        // source.
        return (GlideRequest) super.onlyRetrieveFromCache(value);
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // Options applied later override the same settings set earlier, so the order of apply and
        // the single setters matters.
        return (GlideRequest) super.apply(options);
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy cacheStrategy) {
        return (GlideRequest) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return (GlideRequest) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        // Here the builder itself is returned instead of the base result, so the model is set on
        // this object and the caller keeps chaining on it.
        super.load(model);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> priority(com.bumptech.glide.Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> set(com.bumptech.glide.load.Option<Y> option, Y value) {
        // Y ties the option to its value's type, so a typed option can only receive a matching
        // value.
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> signature(com.bumptech.glide.load.Key key) {
        return (GlideRequest) super.signature(key);
    }

    /**
     * The multiplier scales the target size before decoding; Glide requires it to lie between 0
     * and 1.
     */
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float multiplier) {
        return (GlideRequest) super.sizeMultiplier(multiplier);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean value) {
        return (GlideRequest) super.skipMemoryCache(value);
    }

    @Override
    public GlideRequest<TranscodeType> transform(com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        // As with load, this builder itself is returned after the listener is set, rather than the
        // base result.
        super.listener(listener);
        return this;
    }
}
