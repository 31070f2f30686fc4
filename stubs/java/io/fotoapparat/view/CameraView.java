package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.preview.Frame;

/**
 * Stand-in for Fotoapparat's CameraView, which no registry here serves: the camera preview's
 * container. A device's camera is not rebuilt here: the host hands it preview frames
 * (onPreviewFrame), which go on to the started camera's frame processor.
 */
public class CameraView extends FrameLayout {
    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Fotoapparat camera;

    public void setCamera(Fotoapparat camera) {
        this.camera = camera;
    }

    /** The device's part: one preview frame from the camera. */
    public void onPreviewFrame(Frame frame) {
        if (camera != null) {
            camera.onFrame(frame);
        }
    }
}
