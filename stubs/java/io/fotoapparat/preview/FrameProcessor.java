package io.fotoapparat.preview;

/** Stand-in for Fotoapparat's FrameProcessor (not served here): receives the camera's preview frames. */
public interface FrameProcessor {
    void process(Frame frame);
}
