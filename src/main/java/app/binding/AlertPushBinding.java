/*
 * Wraps the activity_alert_push layout, rooted at a ScrollView, and keeps direct references to
 * seven views inside it so callers avoid repeated lookups. Both inflate overloads end in bind, the
 * only place instances are built. bind looks up each required ID in a fixed order, then either
 * hands every view to the private constructor or throws, naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

/** A view binding class for the layout {@code activity_alert_push.xml}. */
public final class AlertPushBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts its argument to ScrollView only after all lookups succeed,
   * so a root of another type fails there with a ClassCastException.
   */
  @NonNull private final ScrollView rootView;

  /** The view with ID {@code backPress}. */
  @NonNull public final AppCompatImageButton backPress;

  /** The view with ID {@code btLink}. */
  @NonNull public final AppCompatButton btLink;

  /** The view with ID {@code imageAlert}. */
  @NonNull public final ImageView imageAlert;

  /** The view with ID {@code pageToolbar}. */
  @NonNull public final LinearLayout pageToolbar;

  /** The view with ID {@code textAlert}. */
  @NonNull public final TextView textAlert;

  /** The view with ID {@code textCoupon}. */
  @NonNull public final TextView textCoupon;

  /** The view with ID {@code titleAlert}. */
  @NonNull public final TextView titleAlert;

  /**
   * Private, so bind is the only creator and every field is guaranteed non-null.
   */
  private AlertPushBinding(@NonNull ScrollView rootView, @NonNull AppCompatImageButton backPress,
      @NonNull AppCompatButton btLink, @NonNull ImageView imageAlert,
      @NonNull LinearLayout pageToolbar, @NonNull TextView textAlert,
      @NonNull TextView textCoupon, @NonNull TextView titleAlert) {
    this.rootView = rootView;
    this.backPress = backPress;
    this.btLink = btLink;
    this.imageAlert = imageAlert;
    this.pageToolbar = pageToolbar;
    this.textAlert = textAlert;
    this.textCoupon = textCoupon;
    this.titleAlert = titleAlert;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params are built against it. attachToRoot
    // stays false and attaching is done by hand below, so root is always the inflated view, not
    // the parent.
    View root = inflater.inflate(R.layout.activity_alert_push, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertPushBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.backPress;
      AppCompatImageButton backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.btLink;
      AppCompatButton btLink = ViewBindings.findChildViewById(rootView, id);
      if (btLink == null) {
        break missingId;
      }

      id = R.id.imageAlert;
      ImageView imageAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageAlert == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      id = R.id.textAlert;
      TextView textAlert = ViewBindings.findChildViewById(rootView, id);
      if (textAlert == null) {
        break missingId;
      }

      id = R.id.textCoupon;
      TextView textCoupon = ViewBindings.findChildViewById(rootView, id);
      if (textCoupon == null) {
        break missingId;
      }

      id = R.id.titleAlert;
      TextView titleAlert = ViewBindings.findChildViewById(rootView, id);
      if (titleAlert == null) {
        break missingId;
      }

      return new AlertPushBinding((ScrollView) rootView, backPress, btLink, imageAlert, pageToolbar,
          textAlert, textCoupon, titleAlert);
    }
    // Reached only by a break, so id still holds the ID that was just looked up and found missing.
    // For example, if btLink is absent, id is R.id.btLink and the message ends with its resource
    // name, of the form package:id/btLink.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
