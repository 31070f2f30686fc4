/*
 * Robolectric tests that drive the QR ride screen as a signed-in passenger who has already granted
 * camera permission. One test feeds the screen's camera view synthetic preview frames that contain
 * a QR code. It checks that exactly one ride screen starts, with the scanned text as its ride id,
 * and that the server ride belongs to the passenger. The other test types an unknown id into the
 * code dialog and expects only an error toast and no new screen. The `tearDown` logout keeps each
 * test's session separate.
 */
package com.galnodor.ui.qrcoderide;

import static com.galnodor.TestSupport.waitFor;
import static com.galnodor.TestSupport.waitForNextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galnodor.TestSupport;
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mobapps.client.brcar.R;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.view.CameraView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Robolectric draw views with real rendering rather than no-op shadows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeRideTest {
    private QrCodeRideActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn();
        // The permission is granted before the activity is built, because `setup()` runs the whole
        // create-start-resume sequence at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen = Robolectric.buildActivity(QrCodeRideActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ParseUser.logOut();
    }

    @Test
    public void aFrameWithTheDriversCodeStartsThatRideOnce() throws Exception {
        CameraView camera = screen.findViewById(R.id.cameraViewQr);
        Frame frame = qrFrame("RideQr0001");
        camera.onPreviewFrame(frame);            // the camera goes on sending frames of the same code
        camera.onPreviewFrame(frame);

        // `waitForNextScreen` takes the first started intent off the queue, so the later null
        // check sees only launches made after it.
        Intent ride = waitForNextScreen(screen);
        assertEquals(TrafficCorrida.class.getName(), ride.getComponent().getClassName());
        assertEquals("RideQr0001", ride.getStringExtra("idCorrida"));
        // The pause gives a late second launch from the repeated frame time to reach the queue
        // before the queue is checked for emptiness.
        TestSupport.idle(300);
        assertNull(shadowOf(screen).getNextStartedActivity());     // one validation, one ride screen
        // Reading the ride back from the server shows that the scan also tied it to the seeded
        // passenger's `cliente` pointer.
        ParseObject stored = ParseQuery.getQuery("Corrida").get("RideQr0001");
        assertEquals("CliPax0001", stored.getParseObject("cliente").getObjectId());
    }

    @Test
    public void aTypedUnknownRideIdShowsTheStartError() {
        TestSupport.idle(10);
        TestSupport.assertReadable(screen.getWindow().getDecorView());   // the instruction shows from the start
        assertEquals(screen.getString(R.string.qr_code_ride_info), ((TextView) screen.findViewById(R.id.qrInfoText)).getText().toString());
        // The click opens the typing dialog, which `getLatestAlertDialog` then returns.
        screen.findViewById(R.id.btTypeCode).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TestSupport.idle(10);
        TestSupport.assertReadable(dialog.getWindow().getDecorView());
        ((EditText) dialog.findViewById(R.id.typeQrDialogTextInput)).setText("NoSuchRide");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The toast comes asynchronously, so the test polls for it before comparing its text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.qr_code_ride_start_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** A camera frame (NV21: the luminance plane first) showing a QR code of the text. */
    private static Frame qrFrame(String text) throws Exception {
        // With size 240, the luminance plane is 240*240 = 57,600 bytes and the whole NV21 buffer
        // is 86,400 bytes. The last 28,800 bytes are the interleaved chroma and stay zero.
        int size = 240;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] nv21 = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // A dark module becomes luminance 0 and a light one becomes 255, which is stored
                // as the signed byte -1.
                nv21[y * size + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // The frame's rotation is 0, so the QR code reaches the decoder upright.
        return new Frame(new Resolution(size, size), nv21, 0);
    }
}
