package io.fotoapparat;

import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.view.CameraView;

/** Stand-in for Fotoapparat's builder (not served here): the view and the frame processor. */
public class FotoapparatBuilder {
    private CameraView view;
    private FrameProcessor frameProcessor;

    public FotoapparatBuilder into(CameraView view) {
        this.view = view;
        return this;
    }

    public FotoapparatBuilder frameProcessor(FrameProcessor frameProcessor) {
        this.frameProcessor = frameProcessor;
        return this;
    }

    public Fotoapparat build() {
        return new Fotoapparat(view, frameProcessor);
    }
}
