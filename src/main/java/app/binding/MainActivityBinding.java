/*
 * Holds typed references to the main screen layout, whose root is a DrawerLayout holding a
 * navigation view, a connection card with success and error panes, and containers for airplane
 * mode, mock location mode and no-internet states. inflate creates the layout and hands the root
 * to bind. bind looks up sixteen descendants by id in a fixed order and stops at the first missing
 * one with an exception naming it. The holder exists only when all lookups succeed, so each public
 * field is non-null, and drawerLayout refers to the same object as the private root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.mobapps.client.brcar.R;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout airplaneModeContainer;

  @NonNull
  public final Button btnOpenAirplaneModeSettings;

  @NonNull
  public final Button btnOpenMockLocationModeSettings;

  @NonNull
  public final CardView cardConnection;

  @NonNull
  public final RelativeLayout cardConnectionError;

  @NonNull
  public final RelativeLayout cardConnectionSuccess;

  @NonNull
  public final LottieAnimationView connectionErrorAnimation;

  @NonNull
  public final TextView connectionErrorMessage;

  @NonNull
  public final TextView connectionErrorTitle;

  @NonNull
  public final LottieAnimationView connectionSuccessAnimation;

  @NonNull
  public final TextView connectionSuccessTitle;

  /**
   * Not found by id: bind assigns the root view itself, cast to DrawerLayout, so this is identical
   * to what getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LottieAnimationView errorAnimation;

  @NonNull
  public final LottieAnimationView errorAnimationMock;

  @NonNull
  public final RelativeLayout mockLocationModeContainer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RelativeLayout noInternetContainer;

  private MainActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull RelativeLayout airplaneModeContainer, @NonNull Button btnOpenAirplaneModeSettings,
      @NonNull Button btnOpenMockLocationModeSettings, @NonNull CardView cardConnection,
      @NonNull RelativeLayout cardConnectionError, @NonNull RelativeLayout cardConnectionSuccess,
      @NonNull LottieAnimationView connectionErrorAnimation,
      @NonNull TextView connectionErrorMessage, @NonNull TextView connectionErrorTitle,
      @NonNull LottieAnimationView connectionSuccessAnimation,
      @NonNull TextView connectionSuccessTitle, @NonNull DrawerLayout drawerLayout,
      @NonNull LottieAnimationView errorAnimation, @NonNull LottieAnimationView errorAnimationMock,
      @NonNull RelativeLayout mockLocationModeContainer, @NonNull NavigationView navView,
      @NonNull RelativeLayout noInternetContainer) {
    this.rootView = rootView;
    this.airplaneModeContainer = airplaneModeContainer;
    this.btnOpenAirplaneModeSettings = btnOpenAirplaneModeSettings;
    this.btnOpenMockLocationModeSettings = btnOpenMockLocationModeSettings;
    this.cardConnection = cardConnection;
    this.cardConnectionError = cardConnectionError;
    this.cardConnectionSuccess = cardConnectionSuccess;
    this.connectionErrorAnimation = connectionErrorAnimation;
    this.connectionErrorMessage = connectionErrorMessage;
    this.connectionErrorTitle = connectionErrorTitle;
    this.connectionSuccessAnimation = connectionSuccessAnimation;
    this.connectionSuccessTitle = connectionSuccessTitle;
    this.drawerLayout = drawerLayout;
    this.errorAnimation = errorAnimation;
    this.errorAnimationMock = errorAnimationMock;
    this.mockLocationModeContainer = mockLocationModeContainer;
    this.navView = navView;
    this.noInternetContainer = noInternetContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_ attributes unresolved, since there is
    // no ViewGroup to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so bind receives the new DrawerLayout rather
    // than the parent that an attached inflate would return.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookup order decides which id the error names: if errorAnimation and navView are both
      // missing, the message names errorAnimation, because it is checked first and the later
      // lookups never run.
      id = R.id.airplaneModeContainer;
      RelativeLayout airplaneModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (airplaneModeContainer == null) {
        break missingId;
      }

      id = R.id.btnOpenAirplaneModeSettings;
      Button btnOpenAirplaneModeSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAirplaneModeSettings == null) {
        break missingId;
      }

      id = R.id.btnOpenMockLocationModeSettings;
      Button btnOpenMockLocationModeSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMockLocationModeSettings == null) {
        break missingId;
      }

      id = R.id.cardConnection;
      CardView cardConnection = ViewBindings.findChildViewById(rootView, id);
      if (cardConnection == null) {
        break missingId;
      }

      id = R.id.cardConnectionError;
      RelativeLayout cardConnectionError = ViewBindings.findChildViewById(rootView, id);
      if (cardConnectionError == null) {
        break missingId;
      }

      id = R.id.cardConnectionSuccess;
      RelativeLayout cardConnectionSuccess = ViewBindings.findChildViewById(rootView, id);
      if (cardConnectionSuccess == null) {
        break missingId;
      }

      id = R.id.connectionErrorAnimation;
      LottieAnimationView connectionErrorAnimation = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorAnimation == null) {
        break missingId;
      }

      id = R.id.connectionErrorMessage;
      TextView connectionErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorMessage == null) {
        break missingId;
      }

      id = R.id.connectionErrorTitle;
      TextView connectionErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorTitle == null) {
        break missingId;
      }

      id = R.id.connectionSuccessAnimation;
      LottieAnimationView connectionSuccessAnimation = ViewBindings.findChildViewById(rootView, id);
      if (connectionSuccessAnimation == null) {
        break missingId;
      }

      id = R.id.connectionSuccessTitle;
      TextView connectionSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionSuccessTitle == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById searches only below rootView and so
      // cannot return the root itself. The cast throws ClassCastException for any other root type.
      // id is not updated here, but the next step assigns it before any break, so the message
      // always names the view that was actually missing.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.errorAnimation;
      LottieAnimationView errorAnimation = ViewBindings.findChildViewById(rootView, id);
      if (errorAnimation == null) {
        break missingId;
      }

      id = R.id.errorAnimationMock;
      LottieAnimationView errorAnimationMock = ViewBindings.findChildViewById(rootView, id);
      if (errorAnimationMock == null) {
        break missingId;
      }

      id = R.id.mockLocationModeContainer;
      RelativeLayout mockLocationModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (mockLocationModeContainer == null) {
        break missingId;
      }

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.noInternetContainer;
      RelativeLayout noInternetContainer = ViewBindings.findChildViewById(rootView, id);
      if (noInternetContainer == null) {
        break missingId;
      }

      // The same root reference fills both the rootView and the drawerLayout parameters.
      return new MainActivityBinding((DrawerLayout) rootView, airplaneModeContainer,
          btnOpenAirplaneModeSettings, btnOpenMockLocationModeSettings, cardConnection,
          cardConnectionError, cardConnectionSuccess, connectionErrorAnimation,
          connectionErrorMessage, connectionErrorTitle, connectionSuccessAnimation,
          connectionSuccessTitle, drawerLayout, errorAnimation, errorAnimationMock,
          mockLocationModeContainer, navView, noInternetContainer);
    }
    // Only reachable by a break; id holds the failing lookup, and its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
