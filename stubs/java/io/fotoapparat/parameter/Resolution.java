package io.fotoapparat.parameter;

/** Stand-in for Fotoapparat's Resolution (not served here): a frame's size in pixels. */
public class Resolution {
    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
