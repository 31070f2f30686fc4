/*
 * Gives typed access to the widgets of the nav_footer_main layout: six image buttons and image
 * views plus a version text view. inflate builds the layout and passes its root to bind. bind
 * checks each child id in turn, throws naming the first absent one, and otherwise builds the
 * binding. Unlike the other fields, navHeader is not looked up: it is the root view itself, so
 * navHeader and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class NavFooterMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageButton btnActionContact;

  @NonNull
  public final ImageButton btnActionContactWhatsapp;

  @NonNull
  public final ImageButton btnActionLike;

  @NonNull
  public final ImageButton btnActionShare;

  @NonNull
  public final ImageView logoFacebookButton;

  @NonNull
  public final ImageView logoInstagramButton;

  /**
   * Same object as root, because bind assigns the cast rootView to both, so a change made through
   * one is seen through the other.
   */
  @NonNull
  public final LinearLayout navHeader;

  @NonNull
  public final TextView txtVersionName;

  /**
   * Private: bind is the only caller, and it calls this only after all seven child lookups have
   * succeeded.
   */
  private NavFooterMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnActionContact, @NonNull ImageButton btnActionContactWhatsapp,
      @NonNull ImageButton btnActionLike, @NonNull ImageButton btnActionShare,
      @NonNull ImageView logoFacebookButton, @NonNull ImageView logoInstagramButton,
      @NonNull LinearLayout navHeader, @NonNull TextView txtVersionName) {
    this.root = rootView;
    this.btnActionContact = btnActionContact;
    this.btnActionContactWhatsapp = btnActionContactWhatsapp;
    this.btnActionLike = btnActionLike;
    this.btnActionShare = btnActionShare;
    this.logoFacebookButton = logoFacebookButton;
    this.logoInstagramButton = logoInstagramButton;
    this.navHeader = navHeader;
    this.txtVersionName = txtVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NavFooterMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavFooterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; the attach is done separately so bind gets
    // the layout's root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.nav_footer_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavFooterMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when a required view is missing.
    int id;
    // id tracks the current lookup, so the exception reports the first missing child in the order
    // written here.
    missingId: {
      id = R.id.btnActionContact;
      ImageButton btnActionContact = ViewBindings.findChildViewById(rootView, id);
      if (btnActionContact == null) {
        break missingId;
      }

      id = R.id.btnActionContactWhatsapp;
      ImageButton btnActionContactWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnActionContactWhatsapp == null) {
        break missingId;
      }

      id = R.id.btnActionLike;
      ImageButton btnActionLike = ViewBindings.findChildViewById(rootView, id);
      if (btnActionLike == null) {
        break missingId;
      }

      id = R.id.btnActionShare;
      ImageButton btnActionShare = ViewBindings.findChildViewById(rootView, id);
      if (btnActionShare == null) {
        break missingId;
      }

      id = R.id.logoFacebookButton;
      ImageView logoFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (logoFacebookButton == null) {
        break missingId;
      }

      id = R.id.logoInstagramButton;
      ImageView logoInstagramButton = ViewBindings.findChildViewById(rootView, id);
      if (logoInstagramButton == null) {
        break missingId;
      }

      // No lookup or null check here, because the root itself is used. A root that is not a
      // LinearLayout throws ClassCastException at this cast, before txtVersionName is checked.
      LinearLayout navHeader = (LinearLayout) rootView;

      id = R.id.txtVersionName;
      TextView txtVersionName = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionName == null) {
        break missingId;
      }

      // rootView is cast a second time for root, giving the same reference as navHeader.
      return new NavFooterMainBinding((LinearLayout) rootView, btnActionContact,
          btnActionContactWhatsapp, btnActionLike, btnActionShare, logoFacebookButton,
          logoInstagramButton, navHeader, txtVersionName);
    }
    // Reached only by a break; converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
