package app.constant;

import android.graphics.drawable.Drawable;

/**
 * Narrows the option setters to this type. c() sets u directly and returns this instead of calling
 * super.
 */
public final class GlideOptions extends c.d.a.u.f implements Cloneable {

    @Override
    public c.d.a.u.a a() {
        return (GlideOptions) super.a();
    }

    @Override
    public c.d.a.u.a b(int value) {
        return (GlideOptions) super.b(value);
    }

    @Override
    public c.d.a.u.a c() {
        u = true;
        return this;
    }

    @Override
    public c.d.a.u.a clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public c.d.a.u.a d() {
        return (GlideOptions) super.d();
    }

    @Override
    public c.d.a.u.a f() {
        return (GlideOptions) super.f();
    }

    @Override
    public c.d.a.u.a g() {
        return (GlideOptions) super.g();
    }

    @Override
    public c.d.a.u.a a(Class resourceClass) {
        return (GlideOptions) super.a(resourceClass);
    }

    @Override
    public c.d.a.u.a b(boolean value) {
        return (GlideOptions) super.b(value);
    }

    @Override
    public c.d.a.u.a a(c.d.a.q.m.k_2 cacheStrategy) {
        return (GlideOptions) super.a(cacheStrategy);
    }

    @Override
    public c.d.a.u.a a(c.d.a.q.o.b.j_2 downsampleStrategy) {
        return (GlideOptions) super.a(downsampleStrategy);
    }

    @Override
    public c.d.a.u.a a(int value) {
        return (GlideOptions) super.a(value);
    }

    @Override
    public c.d.a.u.a a(int width, int height) {
        return (GlideOptions) super.a(width, height);
    }

    @Override
    public c.d.a.u.a a(Drawable drawable) {
        return (GlideOptions) super.a(drawable);
    }

    @Override
    public c.d.a.u.a a(c.d.a.j_2 priority) {
        return (GlideOptions) super.a(priority);
    }

    @Override
    public c.d.a.u.a a(c.d.a.q.g option, Object value) {
        return (GlideOptions) super.a(option, value);
    }

    @Override
    public c.d.a.u.a a(c.d.a.q.f key) {
        return (GlideOptions) super.a(key);
    }

    @Override
    public c.d.a.u.a a(float multiplier) {
        return (GlideOptions) super.a(multiplier);
    }

    @Override
    public c.d.a.u.a a(boolean value) {
        return (GlideOptions) super.a(value);
    }

    @Override
    public c.d.a.u.a a(c.d.a.q.k_2 transformation) {
        // Goes through the two-argument overload with true rather than through super.
        return (GlideOptions) a(transformation, true);
    }

    @Override
    public GlideOptions a(c.d.a.u.a<?> options) {
        return (GlideOptions) super.a(options);
    }
}
