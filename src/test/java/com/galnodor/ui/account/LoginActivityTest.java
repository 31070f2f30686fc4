package com.galnodor.ui.account;

import static com.galnodor.TestSupport.idle;
import static com.galnodor.TestSupport.signIn;
import static com.galnodor.TestSupport.waitFor;
import static com.galnodor.TestSupport.waitForNextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnodor.MobAppsApplication;
import com.galnodor.TestSupport;
import com.galnodor.ui.account.photo.PhotoActivity;
import com.galnodor.ui.account.singin.SignInFragment;
import com.galnodor.ui.account.singup.SignUpFragment;
import com.galnodor.ui.home.FavoriteAddressAdapter;
import com.galnodor.ui.home.HomeFragment;
import com.galnodor.ui.main.MainActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.mobapps.client.brcar.R;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseTestServer;
import com.parse.ParseUser;
import com.parse.facebook.ParseFacebookUtils;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen's jobs against the Parse stand-in (stubs/parse-server, cloud/account.js, seed/account.js):
 * reached after the splash (which loads the config), as a signed-out user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {
    private MobAppsApplication app;
    /**
     * Kept for tearDown, which points Parse back here after a test has switched it to a dead
     * address.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        app = (MobAppsApplication) RuntimeEnvironment.getApplication();
        // Waiting for the splash's next screen makes sure its config load has finished before any
        // login screen reads the config.
        waitForNextScreen(TestSupport.launch());   // the splash loads the config and starts Facebook's SDK
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the port-9 address that the error test sets.
        ParseTestServer.use(server, 1000);
        ParseFacebookUtils.setAccount(null);
        ParseUser.logOut();
        // Turns paying in the app off and deletes the seeded passenger's cards, which the sign-out
        // test adds.
        TestSupport.twoCards(false);
    }

    @Test
    public void signInWithEmailAndPasswordOpensTheMainScreen() {
        LoginActivity login = open();
        // Lets pending layout and posted work run before the readability check measures the views.
        idle(50);
        TestSupport.assertReadable(login.getWindow().getDecorView());
        // The password field must mask what is typed.
        assertTrue(hidesText(login, R.id.txtPasswordInput));
        type(login, R.id.txtCpfInput, "passageiro@example.com");
        type(login, R.id.txtPasswordInput, TestSupport.PASSWORD);
        click(login, R.id.btnLogin);

        Intent next = waitForNextScreen(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestSupport.USERNAME, ParseUser.getCurrentUser().getUsername());
        // The client the app now holds must be the seeded passenger's row.
        assertEquals("CliPax0001", app.getClient().getObjectId());
    }

    @Test
    public void lookupLeadsToSignUpAccountExistsOrRegistration() {
        // An e-mail typed with no password is looked up; a known one leads to the sign-up form
        // with the e-mail carried over.
        LoginActivity known = open();                                   // a known e-mail without a password
        type(known, R.id.txtCpfInput, "passageiro@example.com");
        click(known, R.id.btnLogin);
        waitFor(() -> screen(known) instanceof SignUpFragment);
        assertEquals("passageiro@example.com", text(known, R.id.txtEmailInput));

        // A CPF that belongs to an account made through Facebook gets the account-exists dialog
        // instead.
        LoginActivity login = open();                                   // an account made through Facebook, by its CPF
        type(login, R.id.txtCpfInput, "529.982.247-25");
        click(login, R.id.btnLogin);
        assertEquals(app.getString(R.string.account_exists_message), dialogMessage());
        // Dismissed so that the next dialogMessage waits for the new dialog; otherwise it would
        // find this one still showing and read its message.
        ShadowDialog.getLatestDialog().dismiss();

        login = open();                                                 // nobody: asked to sign up
        type(login, R.id.txtCpfInput, "ninguem@example.com");
        type(login, R.id.txtPasswordInput, "segredo-1");
        click(login, R.id.btnLogin);
        assertEquals(app.getString(R.string.account_not_found_message, "ninguem@example.com"), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button above took the unknown e-mail to sign-up, carrying the typed e-mail
        // and password into the form. last is an effectively final copy of login for the lambda,
        // since login is reassigned; phone plays the same role further on.
        LoginActivity last = login;
        waitFor(() -> screen(last) instanceof SignUpFragment);
        assertEquals("ninguem@example.com", text(login, R.id.txtEmailInput));
        assertEquals("segredo-1", text(login, R.id.txtPasswordInput));

        login = open();                                                 // a user name (phone) found, profile not active
        // Switches the form to the phone field. The phone comes back in the sign-up form as digits
        // only, with the mask's brackets, space and dash removed.
        click(login, R.id.loginPhone);
        type(login, R.id.txtPhoneInput, "(11) 96666-5555");
        click(login, R.id.btnLogin);
        LoginActivity phone = login;
        waitFor(() -> screen(phone) instanceof SignUpFragment);
        assertEquals("11966665555", text(login, R.id.txtPhoneInput));
    }

    @Test
    public void wrongPasswordEmptyFieldAndNoServerShowTheirErrors() throws Exception {
        LoginActivity login = open();
        click(login, R.id.btnLogin);
        // With the field empty the error appears at once, without waiting for any server answer.
        assertEquals(app.getString(R.string.account_field_required), error(login, R.id.txtCpf));

        type(login, R.id.txtCpfInput, "passageiro@example.com");
        type(login, R.id.txtPasswordInput, "senha-errada");
        click(login, R.id.btnLogin);
        // The wrong password is refused by the server, so the error shows only after that answer
        // reaches the main looper.
        waitFor(() -> error(login, R.id.txtPassword) != null);
        assertEquals(app.getString(R.string.fragment_sign_in_password_invalid), error(login, R.id.txtPassword));
        // A refused login leaves no current user.
        assertNull(ParseUser.getCurrentUser());

        // Port 9 gets no answer, so the login ends with the connection-error toast rather than a
        // field error.
        ParseTestServer.use("http://127.0.0.1:9/parse/", 10);           // nothing answers on port 9
        click(login, R.id.btnLogin);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.fragment_sign_connection_error_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countriesOfTheConfigAreListed() {
        LoginActivity login = open();
        AutoCompleteTextView countries = login.findViewById(R.id.autoCompleteCountry);
        // The config's country list holds one entry, and it is already chosen in the field.
        assertEquals(1, countries.getAdapter().getCount());             // countriesPresent ["BR"]
        assertEquals("Brasil (+55)", countries.getText().toString());
    }

    @Test
    public void signUpSavesTheClientAndOpensTheMainScreen() throws Exception {
        // At most nine digits taken from the clock, so the e-mail, phone and CPF differ between
        // runs; the server refuses ones already taken, as the next test shows.
        String id = Long.toString(System.currentTimeMillis() % 1_000_000_000L);
        LoginActivity login = signUpForm();
        TestSupport.assertReadable(login.getWindow().getDecorView());
        assertTrue(hidesText(login, R.id.txtPasswordInput) && hidesText(login, R.id.txtInputConfirmPassword));
        // The first clickable span of the terms text starts a view intent whose data ends with the
        // config's terms page.
        TextView terms = screen(login).requireView().findViewById(R.id.termsUse);    // the config's terms page
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertTrue(shadowOf(login).getNextStartedActivity().getDataString().endsWith("/public/terms.html"));
        fill(login, "Nova Passageira", "nova" + id + "@example.com", "1190" + id, cpf(Long.parseLong(id)), "Campinas");
        click(login, R.id.btnSend);

        Intent next = waitForNextScreen(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ParseUser user = ParseUser.getCurrentUser();
        // The username is the typed phone behind 55, the code of the one listed country.
        assertEquals("551190" + id, user.getUsername());
        ParseObject client = ParseQuery.getQuery("Cliente").whereEqualTo("user", user).getFirst();
        assertEquals("Nova Passageira", client.getString("nome"));
        assertEquals(cpf(Long.parseLong(id)), client.getString("cpf"));
        // The typed city name was resolved to the seeded city row.
        assertEquals("CidCampin1", client.getParseObject("city").getObjectId());
        // The password typed in the form is not stored on the client row.
        assertNull(client.get("PASSWORD_KEY"));
        // The client the app holds is the one just saved.
        assertEquals(client.getObjectId(), app.getClient().getObjectId());
    }

    @Test
    public void usedPhoneCpfEmailAndInvalidReferrerShowTheirErrorsThenThePhotoStepEndsTheSignUp() throws Exception {
        // Set before the form opens, so the referrer typed in further on is checked on send.
        setConfig("referrerIsEnabled", true);
        String id = Long.toString(System.currentTimeMillis() % 1_000_000_000L);
        LoginActivity login = signUpForm();
        fill(login, "Outra", "outra" + id + "@example.com", "11977776666", "12345678900", "Campinas");
        // 12345678900 fails the check digits: cpf() on its first nine digits gives 12345678909.
        // The device reports it in a toast without waiting on any server answer.
        click(login, R.id.btnSend);                                      // wrong check digits: refused on the device
        assertEquals(app.getString(R.string.valid_form_inform_valid_cpf), ShadowToast.getTextOfLatestToast());
        // A valid CPF seven away from id's, kept for the later retries.
        String cpf = cpf(Long.parseLong(id) + 7);
        type(login, R.id.txtCpfInput, cpf);
        type(login, R.id.txtPasswordInput, "curta");
        type(login, R.id.txtInputConfirmPassword, "curta");
        click(login, R.id.btnSend);                                      // under six characters
        // Passwords shorter than six characters are reported on the confirmation field, under the
        // mismatch message.
        assertEquals(app.getString(R.string.account_password_mismatch), error(login, R.id.txtConfirmPassword));
        type(login, R.id.txtPasswordInput, "senha-nova-1");
        type(login, R.id.txtInputConfirmPassword, "senha-nova-1");
        click(login, R.id.btnSend);                                      // the driver's phone
        // 11977776666 belongs to a driver on the server, so the phone field gets the
        // driver-registration error once the server answers.
        waitFor(() -> error(login, R.id.txtPhone) != null);
        assertEquals(app.getString(R.string.fragment_sign_up_phone_invalid_has_register_driver), error(login, R.id.txtPhone));

        // Each step fixes the last failing field and breaks one more, so the server's errors come
        // back one at a time: CPF, then e-mail, then referrer.
        type(login, R.id.txtPhoneInput, "1191" + id);
        type(login, R.id.txtCpfInput, "52998224725");                   // the Facebook passenger's CPF
        click(login, R.id.btnSend);
        waitFor(() -> error(login, R.id.txtCpf) != null);
        assertEquals(app.getString(R.string.fragment_sign_up_existing_cpf), error(login, R.id.txtCpf));

        type(login, R.id.txtCpfInput, cpf);
        type(login, R.id.txtEmailInput, "passageiro@example.com");
        click(login, R.id.btnSend);
        waitFor(() -> error(login, R.id.txtEmail) != null);
        assertEquals(app.getString(R.string.sign_up_existing_email), error(login, R.id.txtEmail));

        type(login, R.id.txtEmailInput, "outra" + id + "@example.com");
        type(login, R.id.txtReferrerInput, "NaoExiste1");
        click(login, R.id.btnSend);
        waitFor(() -> error(login, R.id.txtReferrer) != null);
        assertEquals(app.getString(R.string.referrer_invalid_message), error(login, R.id.txtReferrer));

        // A photo is asked for once everything else passes; changing the stored config while the
        // form is open is enough for this send.
        setConfig("photoIsRequired", true);
        type(login, R.id.txtReferrerInput, "CliPax0001");                // the seeded passenger's code
        click(login, R.id.btnSend);
        // A one-slot array lets the lambda hand the caught intent out.
        Intent[] asked = new Intent[1];                                  // the photo is asked for before the account is made
        waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
            asked[0] = started == null ? null : started.intent;
            // Only the photo screen's request counts; any other intent started for a result is
            // read and passed over.
            return asked[0] != null && asked[0].getComponent().getClassName().equals(PhotoActivity.class.getName());
        });
        // Until the photo returns no user exists yet, and the client kept in the local ParseClient
        // pin holds no password.
        assertNull(ParseUser.getCurrentUser());
        assertNull(ParseQuery.getQuery("Cliente").fromPin("ParseClient").getFirst().get("PASSWORD_KEY")); // the kept client holds no password
        shadowOf(login).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".jpg");                // what the photo screen hands back
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Hands the photo file's path back as the photo screen's OK result to the exact request
        // caught above, which lets the sign-up go on.
        shadowOf(login).receiveResult(asked[0], Activity.RESULT_OK, new Intent().putExtra(PhotoActivity.EXTRA_PHOTO_PATH, photo.getPath()));
        assertEquals(MainActivity.class.getName(), waitForNextScreen(login).getComponent().getClassName());
        // The finished account's user carries the uploaded photo file.
        assertNotNull(ParseUser.getCurrentUser().getParseFile("foto"));
    }

    @Test
    public void facebookNewUserWithClientAndWithoutClientReachTheirScreens() {
        // A never-used account id, so Parse makes a new user and the app sends it to the sign-up
        // form.
        ParseFacebookUtils.setAccount("2" + System.currentTimeMillis());    // a new Facebook account
        LoginActivity login = open();
        click(login, R.id.loginFacebook);
        waitFor(() -> screen(login) instanceof SignUpFragment);
        assertTrue(ParseUser.getCurrentUser().isNew());

        ParseFacebookUtils.setAccount("1002");                               // signed up before, no client
        LoginActivity noClient = open();                                // the new user's unfinished sign-up ends
        // Waits for that sign-out to land, so the click starts with nobody signed in.
        waitFor(() -> ParseUser.getCurrentUser() == null);
        click(noClient, R.id.loginFacebook);
        waitFor(() -> screen(noClient) instanceof SignUpFragment);
        // The user found for the account is named facebook. followed by the account id.
        assertEquals("facebook.1002", ParseUser.getCurrentUser().getUsername());

        ParseFacebookUtils.setAccount("1001");                               // with its client
        LoginActivity withClient = open();
        waitFor(() -> ParseUser.getCurrentUser() == null);
        click(withClient, R.id.loginFacebook);
        Intent next = waitForNextScreen(withClient);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The account with a client goes straight to the main screen, and the app holds that
        // client.
        assertEquals("CliFbk0001", app.getClient().getObjectId());

        ParseFacebookUtils.setAccount(null);                                 // cancelled
        LoginActivity cancelled = open();
        waitFor(() -> ParseUser.getCurrentUser() == null);
        click(cancelled, R.id.loginFacebook);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // With no account set the login counts as cancelled: an error toast appears and no screen
        // opens.
        assertEquals(app.getString(R.string.fragment_sign_in_error_facebook_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signOutFromTheMenuOpensTheLoginScreenWhichKeepsNothingOfTheClientButTheAppsConfig() throws Exception {
        // The cards and payment turned on here are removed again in tearDown.
        TestSupport.twoCards(true);
        // passageiro.menu's one finished ride with a place: its favourite destination
        TestSupport.master("POST", "classes/Corrida", "{\"cliente\":{\"__type\":\"Pointer\",\"className\":\"Cliente\",\"objectId\":\"CliMenu001\"},"
                + "\"status\":{\"__type\":\"Pointer\",\"className\":\"StatusCorrida\",\"objectId\":\"lEHKk0ancS\"},\"origem\":\"Rua Origem 1, Campinas\","
                + "\"origemGeoPoint\":{\"__type\":\"GeoPoint\",\"latitude\":-22.906,\"longitude\":-47.06},"
                + "\"final_destino_texto\":\"Catedral Metropolitana\",\"destino_coordenadas\":[[-22.9027,-47.0608]]}");
        // Starts as the seeded passenger through the splash; its seeded rides give two favourites.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.signIn()).setup().get();
        assertFavourites(main, "Shopping Iguatemi Campinas", "Rodoviária de Campinas");

        // Each sign-out then sign-in switches user, and the favourites must be the new user's own,
        // with none left over from the last one.
        main = signIn(signOut(main), "menu@example.com", TestSupport.PASSWORD);
        assertFavourites(main, "Catedral Metropolitana");                 // its own, none of the last one's
        main = signIn(signOut(main), "novo@example.com", TestSupport.PASSWORD);
        assertFavourites(main);                                           // no finished ride: none
        main = signIn(signOut(main), "passageiro@example.com", TestSupport.PASSWORD);
        assertFavourites(main, "Shopping Iguatemi Campinas", "Rodoviária de Campinas");
        // After three sign-outs the wallet still lists two cards, so the app's payment config
        // survived each sign-out.
        TestSupport.assertWalletCards(main, 2);                           // the app's config (pay in the app) stays

        LoginActivity login = signOut(main);
        // The login screen that sign-out opens shows the sign-in form.
        assertTrue(screen(login) instanceof SignInFragment);
        login.showSignUp(null, null, null);
        idle(50);
        // The sign-up form holds a client with no objectId, not the signed-out user's row.
        assertNull(((SignUpFragment) screen(login)).getHelper().getClient().getObjectId()); // a sign-up makes a new client
        String id = Long.toString(System.currentTimeMillis() % 1_000_000_000L);
        fill(login, "Nova Passageira", "saiu" + id + "@example.com", "1191" + id, cpf(Long.parseLong(id)), "Campinas");
        click(login, R.id.btnSend);
        waitForNextScreen(login);
        ParseObject client = ParseQuery.getQuery("Cliente").whereEqualTo("user", ParseUser.getCurrentUser()).getFirst();
        assertEquals(cpf(Long.parseLong(id)), client.getString("cpf"));  // the form asked for it, as the config says
    }

    /** The menu's sign-out: the login screen it opens, with nobody signed in. */
    private static LoginActivity signOut(MainActivity main) {
        shadowOf(main).clearNextStartedActivities();                      // e.g. the location permission asked on opening
        // The drawer's logout item is run through the menu directly, without opening the drawer.
        main.getBinding().navView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Intent next = waitForNextScreen(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The session is gone before the login screen is even built.
        assertNull(ParseUser.getCurrentUser());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** The main screen lists these favourite destinations, in this order. */
    private static void assertFavourites(MainActivity main, String... destinations) {
        RecyclerView list = ((HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.homeContainer)).getBinding().listFavorites;
        // Gives the home screen time to post its query before the item count is awaited.
        idle(300);
        waitFor(() -> list.getAdapter().getItemCount() == destinations.length);
        FavoriteAddressAdapter adapter = (FavoriteAddressAdapter) list.getAdapter();
        for (int i = 0; i < destinations.length; i++) {
            // Each position is bound into a holder made here, so the text checked comes from the
            // adapter, whichever rows the list itself has laid out.
            FavoriteAddressAdapter.Holder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            assertEquals(destinations[i], holder.getBinding().addressName.getText().toString());
        }
    }

    private LoginActivity open() {
        // A fresh login screen from its own intent; the tests type into txtCpfInput and press
        // btnLogin on it, the sign-in form's fields.
        return Robolectric.buildActivity(LoginActivity.class, LoginActivity.Companion.newIntent(app)).setup().get();
    }

    private LoginActivity signUpForm() {
        LoginActivity login = open();
        // showSignUp with no values opens an empty sign-up form, and idle lets its fragment
        // transaction run before any field is looked up.
        login.showSignUp(null, null, null);
        idle(50);
        return login;
    }

    private void fill(LoginActivity login, String name, String email, String phone, String cpf, String city) {
        type(login, R.id.txtNameInput, name);
        type(login, R.id.txtEmailInput, email);
        type(login, R.id.txtPhoneInput, phone);
        type(login, R.id.txtCpfInput, cpf);
        type(login, R.id.txtInputCity, city);
        type(login, R.id.txtPasswordInput, "senha-nova-1");
        type(login, R.id.txtInputConfirmPassword, "senha-nova-1");
        ((CheckBox) screen(login).requireView().findViewById(R.id.checkBoxTerms)).setChecked(true);
    }

    /** A CPF with the right check digits, from nine digits of n. */
    private static String cpf(long n) {
        // Pads n's last nine digits, then appends two check digits. Each is 11 minus the weighted
        // sum mod 11, with weights from 10, then 11, down to 2, and becomes 0 when that gives 10
        // or 11. For 123456789 the sum 210 leaves 1, giving 0; then 255 leaves 2, giving 9, so the
        // result is 12345678909.
        String cpf = String.format("%09d", n % 1_000_000_000L);
        for (int length = 9; length < 11; length++) {
            int sum = 0;
            for (int i = 0; i < length; i++) sum += (cpf.charAt(i) - '0') * (length + 1 - i);
            int digit = 11 - sum % 11;
            cpf += digit >= 10 ? 0 : digit;
        }
        return cpf;
    }

    /** Changes one value of the configuration the app stored from the server (as a city's config would). */
    private void setConfig(String key, boolean value) throws Exception {
        // Reads the config JSON the app stored, changes one key and writes the whole JSON back
        // through the app's preferences, so later reads of the config see the change.
        String json = app.getSharedPreferences("passageiroSharedPreferences", Context.MODE_PRIVATE).getString("configInJson", "");
        app.getPreferences().setAppConfigJson(new JSONObject(json).put(key, value).toString());
    }

    private static Fragment screen(LoginActivity login) {
        // Whatever fragment the login container shows now, sign-in or sign-up, so the helpers
        // below follow screen changes.
        return login.getSupportFragmentManager().findFragmentById(R.id.loginContainer);
    }

    private static void type(LoginActivity login, int id, String text) {
        ((TextView) screen(login).requireView().findViewById(id)).setText(text);
    }

    private static String text(LoginActivity login, int id) {
        return ((TextView) screen(login).requireView().findViewById(id)).getText().toString();
    }

    private static void click(LoginActivity login, int id) {
        screen(login).requireView().findViewById(id).performClick();
    }

    private static boolean hidesText(LoginActivity login, int id) {
        return ((TextView) screen(login).requireView().findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    private static String error(LoginActivity login, int id) {
        // The TextInputLayout's error as a string, or null while no error is set.
        CharSequence error = ((TextInputLayout) screen(login).requireView().findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static String dialogMessage() {
        // Waits for a showing dialog, then reads its standard message view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
