package app.util.collections2;

/**
 * Similar to java.awt.Dimension, Size is a data object to keep
 * int based width and height.
 */
public class Size {

    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object object) {
        // Also rejects null, since instanceof is false for null.
        if (!(object instanceof Size)) {
            return false;
        }
        Size other = (Size) object;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it uses only width and height; the multiplication may
        // overflow and wrap, which is allowed.
        return width * 32713 + height;
    }

    @Override
    public String toString() {
        return "Size{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
