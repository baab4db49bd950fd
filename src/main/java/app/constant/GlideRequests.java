/*
 * Every typed entry point funnels into as, which builds a GlideRequest, so asDrawable, asBitmap
 * and both string loads yield that class. Stored default options are kept as GlideOptions.
 */
package app.constant;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Request manager that hands out GlideRequest instances.
 */
public class GlideRequests extends com.bumptech.glide.RequestManager {
    public GlideRequests(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        // The base asDrawable goes through the as override below, which is why this cast cannot
        // fail.
        return (GlideRequest) super.asDrawable();
    }

    @Override
    public GlideRequest<android.graphics.Bitmap> asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    @Override
    public void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        if (options instanceof GlideOptions) {
            super.setRequestOptions(options);
        } else {
            // A plain RequestOptions is applied onto a fresh GlideOptions, so the stored options
            // always have that type.
            super.setRequestOptions((new GlideOptions()).apply(options));
        }

    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest) asDrawable().load(string);
    }

    /**
     * Same as load(String) but typed for drawables.
     */
    public GlideRequest<Drawable> loadString(String string) {
        return (GlideRequest) asDrawable().load(string);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Each call yields a new builder bound to this manager, so requests started from separate
        // calls don't share settings.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }
}
