package app.constant;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Request builder whose overrides cast super's result back to this type so calls can be chained.
 */
public class GlideRequestBuilder<TranscodeType> extends c.d.a.l_2 implements Cloneable {

    public GlideRequestBuilder(c.d.a.e glide, c.d.a.m_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(int value) {
        return (GlideRequestBuilder) super.a(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Drawable drawable) {
        return (GlideRequestBuilder) super.a(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(int value) {
        return (GlideRequestBuilder) super.b(value);
    }

    @Override
    public c.d.a.u.a b(boolean value) {
        return (GlideRequestBuilder) super.b(value);
    }

    @Override
    public c.d.a.u.a d() {
        return (GlideRequestBuilder) super.d();
    }

    @Override
    public c.d.a.u.a f() {
        return (GlideRequestBuilder) super.f();
    }

    @Override
    public c.d.a.u.a g() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public c.d.a.l_2 a_5(c.d.a.u.a options) {
        return (GlideRequestBuilder) super.a_5(options);
    }

    @Override
    public c.d.a.u.a a(c.d.a.u.a options) {
        // Delegates to a_5, not to super.a, for applying options.
        return (GlideRequestBuilder) super.a_5(options);
    }

    @Override
    public c.d.a.u.a a(Class resourceClass) {
        return (GlideRequestBuilder) super.a(resourceClass);
    }

    @Override
    public c.d.a.u.a a(c.d.a.q.m.k_2 cacheStrategy) {
        return (GlideRequestBuilder) super.a(cacheStrategy);
    }

    @Override
    public c.d.a.u.a a(c.d.a.q.o.b.j_2 downsampleStrategy) {
        return (GlideRequestBuilder) super.a(downsampleStrategy);
    }

    @Override
    public c.d.a.l_2 a(Object model) {
        super.a(model);
        return this;
    }

    @Override
    public c.d.a.l_2 a(String string) {
        super.a(string);
        return this;
    }

    @Override
    public c.d.a.u.a a(int width, int height) {
        return (GlideRequestBuilder) super.a(width, height);
    }

    @Override
    public c.d.a.u.a a(c.d.a.j_2 priority) {
        return (GlideRequestBuilder) super.a(priority);
    }

    @Override
    public c.d.a.u.a a(c.d.a.q.g option, Object value) {
        return (GlideRequestBuilder) super.a(option, value);
    }

    @Override
    public c.d.a.u.a a(c.d.a.q.f key) {
        return (GlideRequestBuilder) super.a(key);
    }

    @Override
    public c.d.a.u.a a(float multiplier) {
        return (GlideRequestBuilder) super.a(multiplier);
    }

    @Override
    public c.d.a.u.a a(boolean value) {
        return (GlideRequestBuilder) super.a(value);
    }

    @Override
    public c.d.a.u.a a(c.d.a.q.k_2 transformation) {
        return (GlideRequestBuilder) a(transformation, true);
    }

    @Override
    public c.d.a.l_2 a(c.d.a.u.e listener) {
        super.a(listener);
        return this;
    }
}
