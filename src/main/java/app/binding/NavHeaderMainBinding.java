/*
 * Provides typed fields for the nav_header_main layout: one AppCompatImageView and five text
 * views, with the root LinearLayout doubling as navHeader. inflate creates the tree and hands its
 * root to bind. bind casts the root first, then looks up each child in order, throwing with the
 * resource name of the first one absent. Every field is final and non-null once the private
 * constructor has run.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Same reference as root, since bind uses the cast root view for both rather than looking up a
   * child.
   */
  @NonNull
  public final LinearLayout navHeader;

  @NonNull
  public final AppCompatImageView profilePhotoHeader;

  @NonNull
  public final TextView ratingTextHeader;

  @NonNull
  public final TextView rideSubtextHeader;

  @NonNull
  public final TextView rideTextHeader;

  @NonNull
  public final TextView userMessageHeader;

  @NonNull
  public final TextView userNameHeader;

  /**
   * Private, so instances come only from bind, after every lookup has passed its null check.
   */
  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout navHeader,
      @NonNull AppCompatImageView profilePhotoHeader, @NonNull TextView ratingTextHeader,
      @NonNull TextView rideSubtextHeader, @NonNull TextView rideTextHeader,
      @NonNull TextView userMessageHeader, @NonNull TextView userNameHeader) {
    this.root = rootView;
    this.navHeader = navHeader;
    this.profilePhotoHeader = profilePhotoHeader;
    this.ratingTextHeader = ratingTextHeader;
    this.rideSubtextHeader = rideSubtextHeader;
    this.rideTextHeader = rideTextHeader;
    this.userMessageHeader = userMessageHeader;
    this.userNameHeader = userNameHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens through addView so that bind
    // sees the layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when a required view is missing.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error. id is read only after a break, and
      // by then it is always set.
      LinearLayout navHeader = (LinearLayout) rootView;

      id = R.id.profilePhotoHeader;
      AppCompatImageView profilePhotoHeader = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoHeader == null) {
        break missingId;
      }

      id = R.id.ratingTextHeader;
      TextView ratingTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextHeader == null) {
        break missingId;
      }

      id = R.id.rideSubtextHeader;
      TextView rideSubtextHeader = ViewBindings.findChildViewById(rootView, id);
      if (rideSubtextHeader == null) {
        break missingId;
      }

      id = R.id.rideTextHeader;
      TextView rideTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (rideTextHeader == null) {
        break missingId;
      }

      id = R.id.userMessageHeader;
      TextView userMessageHeader = ViewBindings.findChildViewById(rootView, id);
      if (userMessageHeader == null) {
        break missingId;
      }

      id = R.id.userNameHeader;
      TextView userNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (userNameHeader == null) {
        break missingId;
      }

      return new NavHeaderMainBinding((LinearLayout) rootView, navHeader, profilePhotoHeader,
          ratingTextHeader, rideSubtextHeader, rideTextHeader, userMessageHeader, userNameHeader);
    }
    // Reached only by a break; the id of the failed lookup becomes a readable resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
