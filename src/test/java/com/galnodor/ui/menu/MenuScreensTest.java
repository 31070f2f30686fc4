/*
 * Opens each screen reached from the main menu with the intent the menu uses, checks what it shows
 * and what it stores on the server, and uses seeded passengers with and without rides. signIn
 * prepares the server, logs in by username and returns the stored Client, so a test can change
 * fields before any screen loads them; openMain then runs the splash until it opens MainActivity.
 * The local waitFor moves the main looper 20 ms before each check, row scrolls until a holder is
 * bound, and dialog waits for the latest AlertDialog to be showing. tearDown logs out after each
 * test.
 */
package com.galnodor.ui.menu;

import static com.galnodor.TestSupport.launch;
import static com.galnodor.TestSupport.waitForNextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnodor.MobAppsApplication;
import com.galnodor.TestSupport;
import com.galnodor.models.Client;
import com.galnodor.services.NotificationService;
import com.galnodor.ui.account.photo.PhotoActivity;
import com.galnodor.ui.account.profile.ProfileActivity;
import com.galnodor.ui.configuration.ConfigActivity;
import com.galnodor.ui.drivers.DriverActivity;
import com.galnodor.ui.history.RideDetailsActivity;
import com.galnodor.ui.history.RideHistoryActivity;
import com.galnodor.ui.main.MainActivity;
import com.galnodor.ui.notification.NotificationActivity;
import com.galnodor.ui.share.ShareActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.mobapps.client.brcar.R;
import com.parse.ParseUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens of the main screen's menu, each opened with the intent the menu uses, with a client
 * signed in through the splash: the seeded passengers passageiro.menu (rides, notifications,
 * favourite drivers) and passageiro.novo (none), of stubs/parse-server/seed/menu.js.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuScreensTest {
    /**
     * JUnit creates a new instance for each test, so this field is read again each time.
     */
    private final MobAppsApplication app = (MobAppsApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ParseUser.logOut();
    }

    /** Signs the passenger in; returns its client as stored. */
    private Client signIn(String username) throws Exception {
        // The server is prepared before the login, which needs it.
        TestSupport.server();
        ParseUser.logIn(username, TestSupport.PASSWORD);
        // Returns the stored client, so a test can change and save fields before the screens read
        // them.
        return Client.current();
    }

    /** The splash loads the signed-in client and opens the main screen, whose menu opens the screens. */
    private void openMain() {
        // Tests that open a screen call this first, so the splash has loaded the signed-in client.
        assertEquals(MainActivity.class.getName(), waitForNextScreen(launch()).getComponent().getClassName());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Waits for the condition, letting the main looper's clock run (frames, layout). */
    private static void waitFor(BooleanSupplier condition) {
        // Idles before each check, so every poll moves the looper's clock by 20 ms and frames and
        // layout can run.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null for rows that are not laid out, so the list
        // scrolls there and waits for a bound holder.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AlertDialog dialog() {
        // Waits for the latest dialog to be an AlertDialog that is showing; a dialog of another
        // type or one already closed does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void profileShowsTheClientSavesEachFieldChangesThePhotoAndContactsSupport() throws Exception {
        Client stored = signIn("passageiro.menu");
        // Seeds the fields the profile reads; gender code "2" is shown as Feminino, and the
        // calendar's month argument counts from 0.
        stored.put("nome", "Maria Menu");
        stored.put("gender", "2");
        stored.put("birthDate", new GregorianCalendar(1990, 2, 15).getTime());
        stored.save();
        openMain();
        ProfileActivity profile = open(ProfileActivity.class, new Intent(app, ProfileActivity.class));
        TextView name = profile.findViewById(R.id.nameText);
        waitFor(() -> "Maria Menu".equals(name.getText().toString()));
        assertEquals("Feminino", text(profile, R.id.genderText));
        assertEquals("15/03/1990", text(profile, R.id.birthdateText));
        TestSupport.assertReadable(profile.getWindow().getDecorView());

        // Each pair is a field's input and its confirm icon, taken in the same order as the values
        // below.
        int[][] fields = {{R.id.txtInputName, R.id.nameIconConfirm}, {R.id.txtInputPhone, R.id.phoneIconConfirm},
                {R.id.txtInputBirthdate, R.id.birthdateIconConfirm}, {R.id.txtInputGenders, R.id.genderIconConfirm},
                {R.id.txtInputEmail, R.id.emailIconConfirm}};
        String[] values = {"Maria Menu Silva", "19912345678", "20/05/1985", "Outro", "maria.menu@example.com"};
        for (int i = 0; i < fields.length; i++) {      // each field edited and confirmed in turn
            // Resets toasts, so the wait sees the toast from this field's confirmation and not
            // from the previous one.
            ShadowToast.reset();
            ((TextView) profile.findViewById(fields[i][0])).setText(values[i]);
            profile.findViewById(fields[i][1]).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(app.getString(R.string.activity_profile_success_message), ShadowToast.getTextOfLatestToast());
        }
        assertEquals("Maria Menu Silva", name.getText().toString());
        assertEquals("20/05/1985", text(profile, R.id.birthdateText));
        stored.fetch();
        assertEquals("Maria Menu Silva", stored.getName());
        assertEquals("19912345678", stored.getPhone());
        // The gender chosen as "Outro" is stored as code "3".
        assertEquals("3", stored.getGender());
        assertEquals("maria.menu@example.com", stored.getEmail());
        // The e-mail is saved on the Parse user as well as on the client record.
        assertEquals("maria.menu@example.com", ParseUser.getCurrentUser().fetch().getEmail());

        // photo: the photo screen's gallery pick comes back to the profile, which saves it
        profile.findViewById(R.id.takePhotoIcon).performClick();
        Intent photoIntent = shadowOf(profile).getNextStartedActivity();
        PhotoActivity photo = open(PhotoActivity.class, photoIntent);
        photo.findViewById(R.id.fabGallery).performClick();
        Intent pick = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();         // an image the real decoder reads (NATIVE graphics)
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver hands these PNG bytes to whoever opens this uri, as the gallery's
        // provider would.
        shadowOf(app.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        // The picked image comes back to the photo screen, which finishes with a result for its
        // caller.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(photo.isFinishing());
        // Passes the photo screen's result on to the profile, as the system would when the
        // activity closes.
        shadowOf(profile).receiveResult(photoIntent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        // Done once the client's "foto" file is stored; a failed fetch while the upload runs
        // counts as not yet.
        waitFor(() -> {
            try {
                return Client.current().getParseFile("foto") != null;
            } catch (Exception e) {
                return false;
            }
        });

        // support by e-mail, then by WhatsApp, at the config's contacts
        profile.findViewById(R.id.moreProfileButton).performClick();
        // Item 0 of the support dialog is e-mail, and item 1 is the messaging app.
        dialog().getListView().performItemClick(null, 0, 0);
        Intent email = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contato@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        profile.findViewById(R.id.moreProfileButton).performClick();
        dialog().getListView().performItemClick(null, 1, 1);
        // Here the number carries a plus sign, unlike the link from the main menu.
        assertTrue(shadowOf(profile).getNextStartedActivity().getDataString().startsWith("https://api.whatsapp.com/send?phone=+5511999990000"));
    }

    @Test
    public void profileRefusesEachInvalidFieldAndAnEmailInUse() throws Exception {
        signIn("passageiro.menu");
        openMain();
        ProfileActivity profile = open(ProfileActivity.class, new Intent(app, ProfileActivity.class));
        waitFor(() -> ((TextView) profile.findViewById(R.id.nameText)).length() > 0);
        int[][] cases = {   // input, its text, confirm icon, field, message
                {R.id.txtInputName, 0, R.id.nameIconConfirm, R.id.txtLayoutName, R.string.activity_profile_name_invalid_message},
                {R.id.txtInputEmail, 1, R.id.emailIconConfirm, R.id.txtLayoutEmail, R.string.activity_profile_email_invalid_message},
                {R.id.txtInputPhone, 2, R.id.phoneIconConfirm, R.id.txtLayoutPhone, R.string.activity_profile_phone_invalid_message},
                {R.id.txtInputGenders, 3, R.id.genderIconConfirm, R.id.txtLayoutGenders, R.string.activity_profile_gender_invalid_message},
                {R.id.txtInputBirthdate, 4, R.id.birthdateIconConfirm, R.id.txtLayoutBirthdate, R.string.activity_profile_birthdate_invalid_message},
                {R.id.txtInputEmail, 5, R.id.emailIconConfirm, R.id.txtLayoutEmail, R.string.activity_profile_existing_email},
        };
        // Indexed by the second column of cases; the last e-mail belongs to another account, so it
        // is refused as in use.
        String[] inputs = {"Maria", "maria@", "123", "", "31/02/1990", "passageiro@example.com"};
        for (int[] c : cases) {
            ((TextView) profile.findViewById(c[0])).setText(inputs[c[1]]);
            profile.findViewById(c[2]).performClick();
            TextInputLayout field = profile.findViewById(c[3]);
            waitFor(() -> field.getError() != null);
            assertEquals(app.getString(c[4]), field.getError().toString());
            // Clears the error, so the second e-mail case waits for a new error instead of passing
            // on the old one.
            field.setError(null);
        }
    }

    @Test
    public void shareShowsTheClientIdCopiesItAndSendsTheInvite() throws Exception {
        // Signs in through the splash with the default test passenger, whose client id the share
        // screen shows.
        TestSupport.signIn();
        ShareActivity share = open(ShareActivity.class, ShareActivity.createIntent(app));
        assertEquals("CliPax0001", text(share, R.id.idClient));
        TestSupport.assertReadable(share.getWindow().getDecorView());

        share.findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the id on the clipboard as plain text in the first item.
        assertEquals("CliPax0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        share.findViewById(R.id.btShare).performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Use meu código CliPax0001"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.mobapps.client.brcar\n"));   // the app's own store page
    }

    @Test
    public void settingsSoundNotificationToggleIsStored() throws Exception {
        TestSupport.signIn();
        ConfigActivity settings = open(ConfigActivity.class, new Intent(app, ConfigActivity.class));
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.configFrame);
        // Waits until the preference rows are bound before clicking one.
        waitFor(() -> fragment.getListView().getChildCount() > 0);
        TestSupport.assertReadable(settings.getWindow().getDecorView());
        // Sound notifications start switched on; each click flips the stored value.
        assertTrue(app.getPreferences().isActiveSoundNotification());
        fragment.findPreference("activeSoundNotification").performClick();
        assertFalse(app.getPreferences().isActiveSoundNotification());
        fragment.findPreference("activeSoundNotification").performClick();
        assertTrue(app.getPreferences().isActiveSoundNotification());
    }

    @Test
    public void notificationsListTheClientsPageByPageAndATapShowsOne() throws Exception {
        signIn("passageiro.menu");
        openMain();
        NotificationActivity screen = open(NotificationActivity.class, NotificationActivity.newIntent(app));
        RecyclerView list = screen.findViewById(R.id.notificationsList);
        // The first page holds 10 notifications.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Mensagem 12", text(row(list, 0), R.id.notificationTitle));   // newest first; "mensagem" without a title
        assertEquals("Aviso 11", text(row(list, 1), R.id.notificationTitle));
        TestSupport.assertReadable(screen.getWindow().getDecorView());
        row(list, 9);                                                               // the end of the page loads the next
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // The dialog shows the notification's message, which differs from the title shown in the
        // row.
        row(list, 1).performClick();
        assertEquals("Mensagem 11", text(dialog().getWindow().getDecorView(), R.id.textAlert));
        TestSupport.assertReadable(dialog().getWindow().getDecorView());
    }

    @Test
    public void aPushOpensWithItsCouponAndLink() throws Exception {
        TestSupport.signIn();
        // the host's part: a marketing push delivered to the app's messaging service
        Robolectric.setupService(NotificationService.class).onMessageReceived(
                new RemoteMessage.Builder("passenger@fcm.googleapis.com")
                        .addData("title", "Promoção").addData("body", "Corridas com desconto").addData("coupon", "BEMVINDO")
                        .addData("link", "https://example.org/promo").build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts its notification on another path, so the test waits until one exists.
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // getSavedIntent gives the intent inside the notification's PendingIntent, which is what a
        // tap would start.
        Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        open(NotificationActivity.class, tapped);
        View alert = dialog().getWindow().getDecorView();
        assertEquals("Promoção", text(alert, R.id.titleAlert));
        assertEquals("BEMVINDO", text(alert, R.id.textCoupon));
        // The push carries no image, so the image view stays hidden.
        assertEquals(View.GONE, alert.findViewById(R.id.imageAlert).getVisibility());
        TestSupport.assertReadable(alert);
        alert.findViewById(R.id.btLink).performClick();
        // The link is started through the application, so it is read from the application's
        // started activities.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.org/promo"), link.getData());
    }

    @Test
    public void rideHistoryShowsTenRidesAtATimeAndOpensTheirDetails() throws Exception {
        signIn("passageiro.menu");
        openMain();
        RideHistoryActivity history = open(RideHistoryActivity.class, RideHistoryActivity.newIntent(app));
        RecyclerView list = history.findViewById(R.id.rideRecyclerView);
        // The adapter is checked for null because it may be set only after the first page loads.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        View newest = row(list, 0);
        assertEquals("Rua Origem 12, Campinas", text(newest, R.id.origin));
        assertEquals("Avenida Destino 12, Campinas", text(newest, R.id.destiny));
        assertTrue(text(newest, R.id.date).matches("\\d\\d/\\d\\d/\\d\\d às \\d\\d:\\d\\d"));
        // The message argument shows the actual status text when the pattern fails; both "." and
        // "," are accepted as the decimal sign.
        assertTrue(text(newest, R.id.status), text(newest, R.id.status).matches("Cancelada - R\\$ 21[.,]00"));
        assertTrue(text(row(list, 1), R.id.status).matches("Finalizada - R\\$ 20[.,]00"));
        TestSupport.assertReadable(history.getWindow().getDecorView());
        row(list, 9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);     // the last two; the ride without a driver is left out

        // The newest ride's row opens its details with an intent that RideDetailsActivity loads
        // from.
        row(list, 0).performClick();
        Intent details = shadowOf(history).getNextStartedActivity();
        RideDetailsActivity ride = open(RideDetailsActivity.class, details);
        TextView driver = ride.findViewById(R.id.textNameDriver);
        waitFor(() -> driver.length() > 0);
        assertEquals("Carlos Motorista", driver.getText().toString());
        assertEquals("RidMenu012", text(ride, R.id.rideIdText));
        assertEquals("ABC1D23", text(ride, R.id.textPlaca));
        TestSupport.assertReadable(ride.getWindow().getDecorView());
    }

    @Test
    public void rideHistoryWithoutRidesSaysSo() throws Exception {
        signIn("passageiro.novo");
        openMain();
        RideHistoryActivity history = open(RideHistoryActivity.class, RideHistoryActivity.newIntent(app));
        View empty = history.findViewById(R.id.noRaceAlert);
        // The empty message only becomes visible after the load finishes with no rides.
        waitFor(() -> empty.isShown());
        assertEquals(app.getString(R.string.activity_ride_history_empty), ((TextView) empty).getText().toString());
    }

    @Test
    public void driversTabsListFavouritesRemoveOneAfterAskingShowAnEmptyBlockListAndExplainEachTab() throws Exception {
        Client stored = signIn("passageiro.menu");
        // Saves two favourite drivers on the client before the screen reads them.
        stored.put("favoriteDrivers", Arrays.asList("TaxMenu001", "TaxMenu002"));
        stored.save();
        openMain();
        DriverActivity screen = open(DriverActivity.class, DriverActivity.newIntent(app));
        // The activity's first fragment holds the tabs; each tab's fragment is tagged "f" plus its
        // item id by ViewPager2's adapter.
        Fragment drivers = screen.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> drivers.getChildFragmentManager().findFragmentByTag("f0") != null
                && drivers.getChildFragmentManager().findFragmentByTag("f0").getView() != null);
        View favourites = drivers.getChildFragmentManager().findFragmentByTag("f0").getView();
        RecyclerView list = favourites.findViewById(R.id.driverList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Carlos Motorista", text(row(list, 0), R.id.nameDriver));
        assertEquals("Onix Prata", text(row(list, 0), R.id.modelDriver));
        TestSupport.assertReadable(screen.getWindow().getDecorView());

        row(list, 0).findViewById(R.id.deleteBtn).performClick();
        AlertDialog ask = dialog();
        assertEquals(app.getString(R.string.fragment_driver_list_dialog_to_delete_message),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Confirming removes the driver both from the list and from the client's stored
        // favourites.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Joana Condutora", text(row(list, 0), R.id.nameDriver));
        stored.fetch();
        assertEquals(Arrays.asList("TaxMenu002"), stored.getList("favoriteDrivers"));

        screen.findViewById(R.id.helpButton).performClick();
        // Help explains the current tab, so it is opened again after switching tabs.
        assertEquals(app.getString(R.string.fragment_driver_help_fav), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((androidx.viewpager2.widget.ViewPager2) screen.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        waitFor(() -> drivers.getChildFragmentManager().findFragmentByTag("f1") != null
                && drivers.getChildFragmentManager().findFragmentByTag("f1").getView() != null);
        View blocked = drivers.getChildFragmentManager().findFragmentByTag("f1").getView();
        // The second tab shows its empty message because this passenger has no blocked drivers.
        waitFor(() -> blocked.findViewById(R.id.noDriversAlert).isShown());
        screen.findViewById(R.id.helpButton).performClick();
        assertEquals(app.getString(R.string.fragment_driver_help_blocked), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
