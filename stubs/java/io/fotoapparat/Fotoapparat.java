package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.view.CameraView;

/**
 * Stand-in for Fotoapparat's camera (not served here; a device's camera is not rebuilt): built
 * with the same builder calls, it hands each preview frame that its CameraView receives to the
 * frame processor while it is started. The host (a test or the start example) plays the camera by
 * handing frames to the view (CameraView.onPreviewFrame).
 */
public class Fotoapparat {
    private final CameraView view;
    private final FrameProcessor frameProcessor;
    private volatile boolean started;

    Fotoapparat(CameraView view, FrameProcessor frameProcessor) {
        this.view = view;
        this.frameProcessor = frameProcessor;
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder();
    }

    public void start() {
        started = true;
        view.setCamera(this);
    }

    public void stop() {
        started = false;
    }

    public void onFrame(Frame frame) {
        if (started && frameProcessor != null) {
            frameProcessor.process(frame);
        }
    }
}
