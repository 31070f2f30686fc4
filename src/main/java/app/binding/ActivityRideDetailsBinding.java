/*
 * Wraps the ride-details screen layout and keeps one typed reference for each required child view,
 * so callers reach the back and help buttons, driver photo, rating bar and ride text fields
 * without repeated lookups. Callers get an instance from inflate, which builds
 * R.layout.activity_ride_details and hands the new tree to bind, or by calling bind directly on an
 * existing tree. bind resolves every view in a fixed order. It either returns a binding whose
 * final fields are all filled or throws, so a partly filled instance is never produced.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class ActivityRideDetailsBinding implements ViewBinding {
  /**
   * Top of the layout tree; getRoot returns this object, and the container field refers to the
   * same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView copyIdButton;

  /**
   * Not a separate child: bind fills it by casting the root itself, so it is identical to
   * getRoot().
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView driverPhoto;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final LinearLayout idInfoContainer;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView rideIdText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView motoText;

  @NonNull
  public final TextView driverNameText;

  @NonNull
  public final TextView plateText;

  @NonNull
  public final TextView priceText;

  /**
   * Private, so bind is the only way to build an instance, and bind has checked every argument for
   * null first.
   */
  private ActivityRideDetailsBinding(@NonNull RelativeLayout rootView, @NonNull Button backButton,
      @NonNull ImageView copyIdButton, @NonNull RelativeLayout container,
      @NonNull ImageView driverPhoto, @NonNull Button helpButton,
      @NonNull LinearLayout idInfoContainer, @NonNull LinearLayout infoView,
      @NonNull RatingBar ratingBar, @NonNull TextView rideIdText, @NonNull TextView statusText,
      @NonNull TextView motoText, @NonNull TextView driverNameText, @NonNull TextView plateText,
      @NonNull TextView priceText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.copyIdButton = copyIdButton;
    this.container = container;
    this.driverPhoto = driverPhoto;
    this.helpButton = helpButton;
    this.idInfoContainer = idInfoContainer;
    this.infoView = infoView;
    this.ratingBar = ratingBar;
    this.rideIdText = rideIdText;
    this.statusText = statusText;
    this.motoText = motoText;
    this.driverNameText = driverNameText;
    this.plateText = plateText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRideDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRideDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and attaching
    // is done separately below. When attachToParent is true, the parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_ride_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRideDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each step stores the id before its lookup, so a null result leaves the failing id in id when
    // break leaves the block. For example, if btBack and btCopyId resolve but fotoTaxista does
    // not, id equals R.id.fotoTaxista and the error names it.
    missingId: {
      id = R.id.btBack;
      // findChildViewById returns whatever type the receiving variable has, without a check. A
      // view of another class under this id fails here with ClassCastException rather than with
      // the missing-view error.
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btCopyId;
      ImageView copyIdButton = ViewBindings.findChildViewById(rootView, id);
      if (copyIdButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException; it runs only
      // after the first two lookups succeed.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.fotoTaxista;
      ImageView driverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoto == null) {
        break missingId;
      }

      id = R.id.helpButton;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.idInfoContainer;
      LinearLayout idInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (idInfoContainer == null) {
        break missingId;
      }

      id = R.id.infoView;
      LinearLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.ratingRace;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rideIdText;
      TextView rideIdText = ViewBindings.findChildViewById(rootView, id);
      if (rideIdText == null) {
        break missingId;
      }

      id = R.id.statusRace;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.textMoto;
      TextView motoText = ViewBindings.findChildViewById(rootView, id);
      if (motoText == null) {
        break missingId;
      }

      id = R.id.textNameDriver;
      TextView driverNameText = ViewBindings.findChildViewById(rootView, id);
      if (driverNameText == null) {
        break missingId;
      }

      id = R.id.textPlaca;
      TextView plateText = ViewBindings.findChildViewById(rootView, id);
      if (plateText == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new ActivityRideDetailsBinding((RelativeLayout) rootView, backButton, copyIdButton,
          container, driverPhoto, helpButton, idInfoContainer, infoView, ratingBar, rideIdText,
          statusText, motoText, driverNameText, plateText, priceText);
    }
    // Turns the last id tried into its full resource name, in package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
