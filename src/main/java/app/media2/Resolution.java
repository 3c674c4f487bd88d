/*
 * Width and height in pixels, with value equality, a hash over both fields and a readable
 * toString.
 */
package app.media2;

public final class Resolution {
    public final int height;
    public final int width;

    /**
     * Arguments come in width-then-height order, which differs from the order the fields are
     * declared in.
     */
    public Resolution(int i, int i2) {
        this.width = i;
        this.height = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Resolution)) {
            return false;
        }
        Resolution resolution = (Resolution) obj;
        return this.width == resolution.width && this.height == resolution.height;
    }

    @Override
    public final int hashCode() {
        // A 31-based hash that agrees with equals, so equal pairs hash alike.
        return (Integer.hashCode(this.width) * 31) + Integer.hashCode(this.height);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Resolution(width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(')');
        return sb.toString();
    }
}
