package com.google.ads;

/**
 * Wraps a com.google.android.gms.ads.AdSize; equality, hash and text all delegate to it, so two
 * instances with equal sizes are equal.
 */
@Deprecated
public final class AdSize {
    /**
     * Shared instances; because equals compares wrapped sizes, a new AdSize of equal size equals
     * these.
     */
    public static final AdSize SMART_BANNER;
    public static final AdSize BANNER;
    public static final AdSize IAB_MRECT;
    public static final AdSize IAB_BANNER;
    public static final AdSize IAB_LEADERBOARD;
    public static final AdSize IAB_WIDE_SKYSCRAPER;

    static {
        // Negative width and height are passed to the wrapped AdSize unchanged; the label argument
        // is ignored by the constructor.
        SMART_BANNER = new AdSize(-1, -2, "mb");
        BANNER = new AdSize(320, 50, "mb");
        IAB_MRECT = new AdSize(300, 250, "as");
        IAB_BANNER = new AdSize(468, 60, "as");
        IAB_LEADERBOARD = new AdSize(728, 90, "as");
        IAB_WIDE_SKYSCRAPER = new AdSize(160, 600, "as");
    }

    private final com.google.android.gms.ads.AdSize adSize;

    private AdSize(int width, int height, String label) {
        // Private, so the table above is the only user of the ignored label.
        this(new com.google.android.gms.ads.AdSize(width, height));
    }

    public AdSize(com.google.android.gms.ads.AdSize adSize) {
        this.adSize = adSize;
    }

    public final int getHeight() {
        return this.adSize.getHeight();
    }

    public final int getWidth() {
        return this.adSize.getWidth();
    }

    @Override
    public final boolean equals(Object object) {
        // Also false for null, since instanceof fails on null.
        if (!(object instanceof AdSize)) {
            return false;
        }
        AdSize other = (AdSize)object;
        // Equality comes from the wrapped size alone, matching hashCode below.
        return this.adSize.equals(other.adSize);
    }

    @Override
    public final int hashCode() {
        return this.adSize.hashCode();
    }

    @Override
    public final String toString() {
        return this.adSize.toString();
    }
}
