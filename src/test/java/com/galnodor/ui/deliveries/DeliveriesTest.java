package com.galnodor.ui.deliveries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mobapps.client.brcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeliveriesTest {
    @Test
    public void receivingAPackageNeedsTheSendersContactAndReturnsWhatGoesWithTheRide() {
        // the extras ConfirmarActivity.openDeliveries sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveriesActivity.class)
                .putExtra("endereco_origem", "Rua A, 1").putExtra("endereco_destino", "Rua B, 2")
                .putExtra("nome", "Passageiro Teste").putExtra("telefone", "11999990000")
                .putExtra("showMessage", true).putExtra("maximumWeight", 10.0);
        Activity screen = Robolectric.buildActivity(DeliveriesActivity.class, intent).setup().get();
        screen.findViewById(R.id.btnReceive).performClick();
        screen.findViewById(R.id.sendMessageDrive).performClick();
        AlertDialog what = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) what.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Chaves");
        what.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.btnContinueDelivery).performClick();     // the sender is not given yet
        assertEquals(screen.getString(R.string.deliveries_contact_required), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.addPhoneDeparture).performClick();
        AlertDialog contact = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup form = (ViewGroup) ((ViewGroup) contact.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Maria");
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(contact.isShowing());                                   // an empty phone is refused
        assertNotNull(((EditText) form.getChildAt(1)).getError());
        ((EditText) form.getChildAt(1)).setText("11988887777");
        contact.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(contact.isShowing());

        screen.findViewById(R.id.btnContinueDelivery).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Chaves", result.getStringExtra("whatToGet"));
        assertEquals("Maria", result.getStringExtra("namePassenger"));
        assertEquals("11988887777", result.getStringExtra("phonePassenger"));
        assertTrue(result.getBooleanExtra("isReceiving", false));
        assertFalse(result.getBooleanExtra("isSending", true));
    }
}
