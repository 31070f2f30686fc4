/*
 * Binds activity_driver_details, a ConstraintLayout screen showing a driver's name, ride, time and
 * rating texts along with images, cards and a back button, into final fields. inflate creates the
 * view and forwards it to bind, which checks every required child id in a fixed order. One child,
 * securityCheckLayout, is wrapped by SecurityCheckLayoutBinding.bind, so callers reach it through
 * a nested binding rather than as a plain View. If any id is absent, bind throws a
 * NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.mobapps.client.brcar.R;

public final class DriverDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final AppBarLayout driverContainer;

  /**
   * Same object as rootView: bind casts the root into this field instead of looking it up, so
   * getRoot and driverDetailsRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout driverDetailsRoot;

  @NonNull
  public final ImageView expandedClientImageView;

  @NonNull
  public final ConstraintLayout flAvaliation;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final AppCompatImageView ivProfile;

  /**
   * Holds the object that SecurityCheckLayoutBinding.bind returned for the securityCheckLayout
   * child, not that child as a View.
   */
  @NonNull
  public final SecurityCheckLayoutBinding securityCheckLayout;

  @NonNull
  public final TextView tvAvaliation;

  @NonNull
  public final TextView tvAvaliationSubtitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRideSubtitle;

  @NonNull
  public final TextView tvRides;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeSubtitle;

  private DriverDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull CardView cardView, @NonNull CardView cardView2, @NonNull AppBarLayout driverContainer,
      @NonNull ConstraintLayout driverDetailsRoot, @NonNull ImageView expandedClientImageView,
      @NonNull ConstraintLayout flAvaliation, @NonNull ImageView imageView4,
      @NonNull AppCompatImageView ivProfile, @NonNull SecurityCheckLayoutBinding securityCheckLayout,
      @NonNull TextView tvAvaliation, @NonNull TextView tvAvaliationSubtitle, @NonNull TextView tvName,
      @NonNull TextView tvRideSubtitle, @NonNull TextView tvRides, @NonNull TextView tvTime,
      @NonNull TextView tvTimeSubtitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardView = cardView;
    this.cardView2 = cardView2;
    this.driverContainer = driverContainer;
    this.driverDetailsRoot = driverDetailsRoot;
    this.expandedClientImageView = expandedClientImageView;
    this.flAvaliation = flAvaliation;
    this.imageView4 = imageView4;
    this.ivProfile = ivProfile;
    this.securityCheckLayout = securityCheckLayout;
    this.tvAvaliation = tvAvaliation;
    this.tvAvaliationSubtitle = tvAvaliationSubtitle;
    this.tvName = tvName;
    this.tvRideSubtitle = tvRideSubtitle;
    this.tvRides = tvRides;
    this.tvTime = tvTime;
    this.tvTimeSubtitle = tvTimeSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the screen's root and not the parent, which
    // bind needs for its cast. With attachToParent true, the root is added by hand and parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_driver_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // id is updated before each lookup, so a break leaves it naming the first missing view. For
    // example, if btnBack and cardView are found but cardView2 is absent, id becomes
    // R.id.cardView2, the rest are skipped and the message names cardView2.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.driverContainer;
      AppBarLayout driverContainer = ViewBindings.findChildViewById(rootView, id);
      if (driverContainer == null) {
        break missingId;
      }

      // The root is taken directly with no id check. A root that is not a ConstraintLayout throws
      // ClassCastException here, before expandedClientImageView and the later ids are checked.
      ConstraintLayout driverDetailsRoot = (ConstraintLayout) rootView;

      id = R.id.expandedClientImageView;
      ImageView expandedClientImageView = ViewBindings.findChildViewById(rootView, id);
      if (expandedClientImageView == null) {
        break missingId;
      }

      id = R.id.flAvaliation;
      ConstraintLayout flAvaliation = ViewBindings.findChildViewById(rootView, id);
      if (flAvaliation == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.securityCheckLayout;
      // This child is first checked for null as a plain View and only then wrapped.
      // SecurityCheckLayoutBinding.bind runs before the remaining ids here are checked, so it is
      // reached only when the views before it exist.
      View securityCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckLayout == null) {
        break missingId;
      }
      SecurityCheckLayoutBinding binding_securityCheckLayout = SecurityCheckLayoutBinding.bind(securityCheckLayout);

      id = R.id.tvAvaliation;
      TextView tvAvaliation = ViewBindings.findChildViewById(rootView, id);
      if (tvAvaliation == null) {
        break missingId;
      }

      id = R.id.tvAvaliationSubtitle;
      TextView tvAvaliationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAvaliationSubtitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRideSubtitle;
      TextView tvRideSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRideSubtitle == null) {
        break missingId;
      }

      id = R.id.tvRides;
      TextView tvRides = ViewBindings.findChildViewById(rootView, id);
      if (tvRides == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeSubtitle;
      TextView tvTimeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSubtitle == null) {
        break missingId;
      }

      return new DriverDetailsBinding((ConstraintLayout) rootView, btnBack, cardView, cardView2,
          driverContainer, driverDetailsRoot, expandedClientImageView, flAvaliation, imageView4,
          ivProfile, binding_securityCheckLayout, tvAvaliation, tvAvaliationSubtitle, tvName,
          tvRideSubtitle, tvRides, tvTime, tvTimeSubtitle);
    }
    // Resolves the failing id to its resource name so the message names the view and not a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
