/*
 * Checks DeliveriesActivity's receive flow from the extras ConfirmarActivity sends. The test picks
 * receiving and enters what to collect in a dialog. Continuing is refused until a sender contact
 * is added, and the contact dialog refuses an empty phone. The result intent must then carry the
 * instructions, contact and direction flags.
 */
package com.galnodor.ui.deliveries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galnodor.TestSupport;
import com.google.android.material.textfield.TextInputLayout;
import com.mobapps.client.brcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliveriesTest {
    @Test
    public void receivingAPackageNeedsTheSendersContactAndReturnsWhatGoesWithTheRide() {
        // the extras ConfirmarActivity.openDeliveries sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveriesActivity.class)
                .putExtra("endereco_origem", "Rua A, 1").putExtra("endereco_destino", "Rua B, 2")
                .putExtra("nome", "Passageiro Teste").putExtra("telefone", "11999990000")
                .putExtra("showMessage", true).putExtra("maximumWeight", 10.0);
        // setup runs the activity through resume, and idling the main looper lets posted work run
        // before the readability check.
        Activity screen = Robolectric.buildActivity(DeliveriesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.assertReadable(screen.getWindow().getDecorView());
        screen.findViewById(R.id.btnReceive).performClick();
        screen.findViewById(R.id.sendMessageDrive).performClick();
        // Taken right after the click that opens it, so the latest dialog is the instructions
        // dialog.
        Dialog what = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.assertReadable(what.getWindow().getDecorView());
        ((EditText) what.findViewById(R.id.txtInstructions)).setText("Chaves");
        what.findViewById(R.id.btnContinueInstructions).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.btnContinueDelivery).performClick();     // the sender is not given yet
        assertEquals(screen.getString(R.string.deliveries_contact_required), ShadowToast.getTextOfLatestToast());
        // A refused continue keeps the activity open.
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.addPhoneDeparture).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.assertReadable(contact.getWindow().getDecorView());
        ((EditText) contact.findViewById(R.id.txtNameInput)).setText("Maria");
        contact.findViewById(R.id.btnAddPhone).performClick();
        assertTrue(contact.isShowing());                                   // an empty phone is refused
        // The error is shown on the TextInputLayout txtPhone that wraps txtPhoneInput.
        assertNotNull(((TextInputLayout) contact.findViewById(R.id.txtPhone)).getError());
        ((EditText) contact.findViewById(R.id.txtPhoneInput)).setText("11988887777");
        contact.findViewById(R.id.btnAddPhone).performClick();
        // With both fields filled, adding the contact closes the dialog.
        assertFalse(contact.isShowing());

        screen.findViewById(R.id.btnContinueDelivery).performClick();
        // The result is read from the shadow after the last continue sets it.
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Chaves", result.getStringExtra("whatToGet"));
        assertEquals("Maria", result.getStringExtra("namePassenger"));
        assertEquals("11988887777", result.getStringExtra("phonePassenger"));
        // The default is false, so this passes only if isReceiving is present and true.
        assertTrue(result.getBooleanExtra("isReceiving", false));
        // The default is true, so this passes only if isSending is present and false.
        assertFalse(result.getBooleanExtra("isSending", true));
    }
}
