/*
 * Wraps the activity_settings layout, rooted at a RelativeLayout, holding a back button, a toolbar
 * row and six CardViews. Both inflate overloads delegate to bind, the only place instances are
 * created. bind resolves each ID against the root in a fixed order and stops at the first one it
 * cannot find, turning that ID into its resource name for the exception message. getRoot returns
 * the RelativeLayout for use as the content view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

/** A view binding class for the layout {@code activity_settings.xml}. */
public final class SettingsBinding implements ViewBinding {
  /**
   * The layout's top view, cast by bind; a root of another type fails that cast with a
   * ClassCastException after the lookups.
   */
  @NonNull private final RelativeLayout rootView;

  /** The view with ID {@code backPress}. */
  @NonNull public final AppCompatImageButton backPress;

  /** The view with ID {@code pageToolbar}. */
  @NonNull public final LinearLayout pageToolbar;

  /** The view with ID {@code settingsConfirmationCode}. */
  @NonNull public final CardView settingsConfirmationCode;

  /** The view with ID {@code settingsLogout}. */
  @NonNull public final CardView settingsLogout;

  /** The view with ID {@code settingsOptionsApp}. */
  @NonNull public final CardView settingsOptionsApp;

  /** The view with ID {@code settingsPrivacy}. */
  @NonNull public final CardView settingsPrivacy;

  /** The view with ID {@code settingsProfile}. */
  @NonNull public final CardView settingsProfile;

  /** The view with ID {@code settingsTerms}. */
  @NonNull public final CardView settingsTerms;

  /**
   * Private, so no instance can exist with a null field. Six of the parameters are CardViews, so
   * the call in bind must keep the argument order exactly.
   */
  private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageButton backPress,
      @NonNull LinearLayout pageToolbar, @NonNull CardView settingsConfirmationCode,
      @NonNull CardView settingsLogout, @NonNull CardView settingsOptionsApp,
      @NonNull CardView settingsPrivacy, @NonNull CardView settingsProfile,
      @NonNull CardView settingsTerms) {
    this.rootView = rootView;
    this.backPress = backPress;
    this.pageToolbar = pageToolbar;
    this.settingsConfirmationCode = settingsConfirmationCode;
    this.settingsLogout = settingsLogout;
    this.settingsOptionsApp = settingsOptionsApp;
    this.settingsPrivacy = settingsPrivacy;
    this.settingsProfile = settingsProfile;
    this.settingsTerms = settingsTerms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is handed to the inflater only to build the root's layout params. attachToRoot
    // stays false so the returned view is the layout root, and attaching happens below only if
    // asked.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Fails on a null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first view that was not found.
    int id;
    missingId: {
      // Lookups follow field order; when several views are missing, only the first in this order,
      // starting with backPress, is named in the exception.
      id = R.id.backPress;
      AppCompatImageButton backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      id = R.id.settingsConfirmationCode;
      CardView settingsConfirmationCode = ViewBindings.findChildViewById(rootView, id);
      if (settingsConfirmationCode == null) {
        break missingId;
      }

      id = R.id.settingsLogout;
      CardView settingsLogout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLogout == null) {
        break missingId;
      }

      id = R.id.settingsOptionsApp;
      CardView settingsOptionsApp = ViewBindings.findChildViewById(rootView, id);
      if (settingsOptionsApp == null) {
        break missingId;
      }

      id = R.id.settingsPrivacy;
      CardView settingsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacy == null) {
        break missingId;
      }

      id = R.id.settingsProfile;
      CardView settingsProfile = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfile == null) {
        break missingId;
      }

      id = R.id.settingsTerms;
      CardView settingsTerms = ViewBindings.findChildViewById(rootView, id);
      if (settingsTerms == null) {
        break missingId;
      }

      return new SettingsBinding((RelativeLayout) rootView, backPress, pageToolbar,
          settingsConfirmationCode, settingsLogout, settingsOptionsApp, settingsPrivacy,
          settingsProfile, settingsTerms);
    }
    // id still holds the failing ID. For example, if settingsLogout is missing, id is
    // R.id.settingsLogout and the message ends with package:id/settingsLogout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
