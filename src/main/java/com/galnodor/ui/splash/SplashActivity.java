/*
 * Splash screen that starts a SplashPresenter and waits until it can leave. The presenter reports
 * the client through onClientResult; with a client, the activity loads client data and waits for
 * the ACTION_APP_READY local broadcast, and without one it moves on at once. navigateNext picks
 * the next screen from the saved ride state, and the redirected flag lets it start a screen only
 * once. When the presenter reports problems, it shows a dialog offering either a retry or a return
 * to login.
 */
package com.galnodor.ui.splash;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.mobapps.client.brcar.R;
import com.galnodor.MobAppsApplication;
import com.galnodor.data.db.AppRoomDatabase;
import com.galnodor.ui.account.LoginActivity;
import com.galnodor.ui.main.MainActivity;
import com.galnodor.ui.ride.rideinprogress.TrafficCorrida;
import com.galnodor.ui.riderequest.ConfirmarActivity;
import com.galnodor.utils.AppConstants;
import com.parse.ParseObject;

public class SplashActivity extends AppCompatActivity implements SplashView {
    private static String TAG = "SplashActivity";
    private SplashPresenter presenter;
    private AlertDialog dialog;
    /**
     * Set by the first navigateNext that leaves the splash; later calls return early, so no second
     * screen is started.
     */
    private boolean redirected = false;
    private boolean gotBroadcast = false;
    private boolean hasClient = false;
    private MobAppsApplication app;

    /**
     * The filter carries only ACTION_APP_READY; for that action gotBroadcast is set before
     * navigateNext runs.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action != null) {
                if (action.equals(AppConstants.ACTION_APP_READY)) {
                    gotBroadcast = true;
                }
                navigateNext();
            }
        }
    };

    /**
     * Clears the session before opening login and finishes the splash, so back does not return
     * here.
     */
    private void goToLogin(DialogInterface dialog, int which) {
        app.clearSession();
        startActivity(LoginActivity.Companion.newIntent(SplashActivity.this));
        finish();
    }

    /**
     * Reruns the session check from the presenter after an error.
     */
    private void retryInit(DialogInterface dialog, int which) {
        presenter.checkSession();
    }

    @Override
    public void onClientResult(@Nullable ParseObject client) {
        // The client is stored on the application even when it is null.
        app.setClient(client);
        if (client != null) {
            hasClient = true;
            // With a client, navigation waits for the ready broadcast instead of happening here.
            app.loadClientData();
        } else {
            hasClient = false;

            navigateNext();
        }
    }

    @Override
    public void logOutFacebook() {
        // Logging out is only attempted once the Facebook SDK is initialized.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }

    @Override
    public void initFacebookApi(String facebookAppId, String clientToken) {
        Log.d(TAG, "initFacebookApi:");
        // app is assigned in onCreate; before that the call does nothing.
        if (app != null) {
            app.initFacebook(facebookAppId, clientToken);
        }
    }

    // Leaves the splash once the client is known to be missing or its ready broadcast arrived
    synchronized public void navigateNext() {
        // hasClient starts false, so a call before onClientResult also leaves. With a client and
        // no broadcast yet it stays; once the broadcast arrives, it leaves.
        if (gotBroadcast || !hasClient) {
            if (redirected) return;
            redirected = true;
            Intent intent;
            // A pending ride request is checked before a ride in progress, so when both are set
            // the request screen wins.
            if (app.getPreferences().isRequestingRide()) {
                intent = new Intent(SplashActivity.this, ConfirmarActivity.class);
                intent.putExtra(AppConstants.EXTRA_RESUME_REQUEST, true);
            } else if (app.getPreferences().isRideInProgress()) {
                intent = new Intent(SplashActivity.this, TrafficCorrida.class);
                intent.putExtra(AppConstants.EXTRA_RESUME_RIDE, true);
            } else {
                intent = new Intent(SplashActivity.this, MainActivity.class);
            }
            // CLEAR_TOP clears activities above an existing instance of the target before it is
            // shown.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }


    @Override
    public void showSessionInvalidDialog() {
        // Skipped while the activity is finishing or while another dialog from this field is still
        // showing; the button leads to login.
        if (!isFinishing() && (dialog == null || !dialog.isShowing())) {
            dialog = new AlertDialog.Builder(SplashActivity.this)
                    .setTitle(getString(R.string.activity_main_session_invalid_dialog_title))
                    .setMessage(getString(R.string.activity_main_session_invalid_dialog_message))
                    .setPositiveButton(getString(R.string.master_ok),
                            (dialogInterface, i) -> goToLogin(dialogInterface, i)
                    )
                    .setCancelable(false)
                    .show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with the splash theme.
        setTheme(R.style.SplashTheme);
        setContentView(R.layout.splash_activity);
        app = (MobAppsApplication) getApplication();
        // The presenter gets the cloud config, preferences and the Room database instance it uses
        // to check the session.
        presenter = new SplashPresenter(this, app.getCloudConfig(), app.getPreferences(), AppRoomDatabase.Companion.getInstance(this));
        // These flags lay the content out behind the status and navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.ACTION_APP_READY);
        // Registered before presenter.start so a ready broadcast triggered during init is received.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        // start runs after the receiver is registered so a broadcast raised during startup is not
        // missed.
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends broadcasts to this finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void showErrorDialog(int titleRes, int messageRes) {

        // Uses the same guard as the session dialog; the retry button calls checkSession again.
        if (!isFinishing() && (dialog == null || !dialog.isShowing())) {
            dialog = new AlertDialog.Builder(SplashActivity.this, R.style.AlertDialogTheme)
                    .setTitle(getString(titleRes))
                    .setMessage(getString(messageRes))
                    .setPositiveButton(getString(R.string.activity_splash_try_again),
                            (dialogInterface, i) -> retryInit(dialogInterface, i)
                    )
                    .setCancelable(false)
                    .show();
        }
    }
}
