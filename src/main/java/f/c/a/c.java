package f.c.a;

import com.google.android.gms.ads.AdSize;

/**
 * Wraps an AdSize; equality, hash and text all delegate to it, so two instances with equal sizes
 * are equal.
 */
@Deprecated
public final class c {
    public static final c b;
    public static final c c;
    public static final c d;
    public static final c e;
    public static final c f;
    public static final c g;

    static {
        // Negative width and height are passed to AdSize unchanged; the label argument is ignored
        // by the constructor.
        b = new c(-1, -2, "mb");
        c = new c(320, 50, "mb");
        d = new c(300, 250, "as");
        e = new c(468, 60, "as");
        f = new c(728, 90, "as");
        g = new c(160, 600, "as");
    }

    private final AdSize a;

    private c(int width, int height, String label) {
        this(new AdSize(width, height));
    }

    public c(AdSize adSize) {
        this.a = adSize;
    }

    /**
     * Returns height, while the method below returns width.
     */
    public final int a() {
        return this.a.getHeight();
    }

    public final int b() {
        return this.a.getWidth();
    }

    @Override
    public final boolean equals(Object object) {
        // Also false for null, since instanceof fails on null.
        if (!(object instanceof c)) {
            return false;
        }
        c other = (c)object;
        return this.a.equals(other.a);
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public final String toString() {
        return this.a.toString();
    }
}
