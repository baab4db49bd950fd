package app.constant;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Request manager that hands out GlideRequestBuilder instances.
 */
public class GlideRequestManager extends c.d.a.m_2 {
    public GlideRequestManager(c.d.a.e glide, c.d.a.r.h lifecycle, c.d.a.r.m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public c.d.a.l_2 f() {
        return (GlideRequestBuilder) super.f();
    }

    @Override
    public c.d.a.l_2 e() {
        return (GlideRequestBuilder) super.e();
    }

    @Override
    public void a(c.d.a.u.f options) {
        // Options of any other type are copied into a new GlideOptions first, so the stored
        // options are always GlideOptions.
        if (options instanceof GlideOptions) {
            super.a(options);
        } else {
            super.a((new GlideOptions()).a(options));
        }

    }

    @Override
    public c.d.a.l_2 a(String string) {
        return (GlideRequestBuilder) f().a(string);
    }

    /**
     * Same as a(String) but typed for drawables.
     */
    public GlideRequestBuilder<Drawable> loadString(String string) {
        return (GlideRequestBuilder) f().a(string);
    }

    @Override
    public c.d.a.l_2 a(Class resourceClass) {
        return new GlideRequestBuilder<>(b, this, resourceClass, c_4);
    }
}
