/*
 * Binds the traffic_activity layout, whose root is a RelativeLayout, to 30 public view fields:
 * cards, text labels, image views, floating action buttons, a chip, a Lottie animation view and a
 * SlidingUpPanelLayout. inflate creates the view tree and passes its root to bind. bind resolves
 * 29 child IDs in a fixed order, takes the root itself for the remaining field, and constructs the
 * object only after every lookup succeeds. All fields are final and read directly by callers, and
 * getRoot returns the same RelativeLayout that is stored as trafficActivityRootView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobapps.client.brcar.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class TrafficActivityBinding implements ViewBinding {
  /**
   * Filled by bind with the same cast object as trafficActivityRootView, so both fields always
   * refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoaderTextView avaliacaoTaxista;

  @NonNull
  public final CardView btCall;

  @NonNull
  public final CardView btEnviarMsg;

  @NonNull
  public final CardView btPanic;

  @NonNull
  public final CardView btRota;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LottieAnimationView cancelRideLoading;

  @NonNull
  public final ImageView categoryRide;

  /**
   * Typed as the library's SlidingUpPanelLayout; the view under R.id.container must be that class
   * or a subclass, otherwise the assignment in bind fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final SlidingUpPanelLayout container;

  @NonNull
  public final ConstraintLayout containerDriverDetails;

  @NonNull
  public final ConstraintLayout containerDriverInfo;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AppCompatImageView expandedImage;

  @NonNull
  public final AppCompatImageView fotoTaxista;

  @NonNull
  public final TextView methodPayment;

  @NonNull
  public final TextView modeloMoto;

  @NonNull
  public final FloatingActionButton myPosition;

  @NonNull
  public final LoaderTextView nomeTaxista;

  @NonNull
  public final TextView numeroPermissao;

  @NonNull
  public final Chip pinCode;

  @NonNull
  public final FloatingActionButton secondRaceButton;

  @NonNull
  public final RelativeLayout slide;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusRace;

  @NonNull
  public final TextView timeBoardingChronometer;

  @NonNull
  public final LinearLayout timeBoardingContainer;

  @NonNull
  public final TextView timeEstimated;

  @NonNull
  public final AppCompatImageView toggleExpansive;

  /**
   * Not read from the layout by ID: bind assigns the root view itself here, so this field and
   * getRoot() return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout trafficActivityRootView;

  @NonNull
  public final TextView vehiclePlate;

  /**
   * Private, so instances only come from bind. The parameters follow the field order that bind
   * passes them in, and many share a type (four CardView, several TextView, three
   * AppCompatImageView, two FloatingActionButton), so swapping two arguments would compile yet
   * bind the wrong views.
   */
  private TrafficActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LoaderTextView avaliacaoTaxista, @NonNull CardView btCall,
      @NonNull CardView btEnviarMsg, @NonNull CardView btPanic, @NonNull CardView btRota,
      @NonNull TextView cancelButton, @NonNull LottieAnimationView cancelRideLoading,
      @NonNull ImageView categoryRide, @NonNull SlidingUpPanelLayout container,
      @NonNull ConstraintLayout containerDriverDetails,
      @NonNull ConstraintLayout containerDriverInfo, @NonNull LinearLayout content,
      @NonNull AppCompatImageView expandedImage, @NonNull AppCompatImageView fotoTaxista,
      @NonNull TextView methodPayment, @NonNull TextView modeloMoto,
      @NonNull FloatingActionButton myPosition, @NonNull LoaderTextView nomeTaxista,
      @NonNull TextView numeroPermissao, @NonNull Chip pinCode,
      @NonNull FloatingActionButton secondRaceButton, @NonNull RelativeLayout slide,
      @NonNull LinearLayout statusLayout, @NonNull TextView statusRace,
      @NonNull TextView timeBoardingChronometer, @NonNull LinearLayout timeBoardingContainer,
      @NonNull TextView timeEstimated, @NonNull AppCompatImageView toggleExpansive,
      @NonNull RelativeLayout trafficActivityRootView, @NonNull TextView vehiclePlate) {
    this.rootView = rootView;
    this.avaliacaoTaxista = avaliacaoTaxista;
    this.btCall = btCall;
    this.btEnviarMsg = btEnviarMsg;
    this.btPanic = btPanic;
    this.btRota = btRota;
    this.cancelButton = cancelButton;
    this.cancelRideLoading = cancelRideLoading;
    this.categoryRide = categoryRide;
    this.container = container;
    this.containerDriverDetails = containerDriverDetails;
    this.containerDriverInfo = containerDriverInfo;
    this.content = content;
    this.expandedImage = expandedImage;
    this.fotoTaxista = fotoTaxista;
    this.methodPayment = methodPayment;
    this.modeloMoto = modeloMoto;
    this.myPosition = myPosition;
    this.nomeTaxista = nomeTaxista;
    this.numeroPermissao = numeroPermissao;
    this.pinCode = pinCode;
    this.secondRaceButton = secondRaceButton;
    this.slide = slide;
    this.statusLayout = statusLayout;
    this.statusRace = statusRace;
    this.timeBoardingChronometer = timeBoardingChronometer;
    this.timeBoardingContainer = timeBoardingContainer;
    this.timeEstimated = timeEstimated;
    this.toggleExpansive = toggleExpansive;
    this.trafficActivityRootView = trafficActivityRootView;
    this.vehiclePlate = vehiclePlate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrafficActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so its layout_
    // attributes are not applied when a caller later adds it to a container without params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrafficActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent still supplies layout params; the addView below
    // does the attaching and throws NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.traffic_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrafficActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block makes the first missing view end the search. Worked case: if
    // containerDriverInfo is absent, the ten lookups before it succeed, the break leaves id equal
    // to R.id.containerDriverInfo, the message names that ID, and none of the later IDs are
    // checked.
    missingId: {
      id = R.id.avaliacaoTaxista;
      // findChildViewById is generic, so the found view is cast to the variable's declared type at
      // this assignment; a layout that uses a different view class under one of these IDs throws
      // ClassCastException here instead of breaking out.
      LoaderTextView avaliacaoTaxista = ViewBindings.findChildViewById(rootView, id);
      if (avaliacaoTaxista == null) {
        break missingId;
      }

      id = R.id.btCall;
      CardView btCall = ViewBindings.findChildViewById(rootView, id);
      if (btCall == null) {
        break missingId;
      }

      id = R.id.btEnviarMsg;
      CardView btEnviarMsg = ViewBindings.findChildViewById(rootView, id);
      if (btEnviarMsg == null) {
        break missingId;
      }

      id = R.id.btPanic;
      CardView btPanic = ViewBindings.findChildViewById(rootView, id);
      if (btPanic == null) {
        break missingId;
      }

      id = R.id.btRota;
      CardView btRota = ViewBindings.findChildViewById(rootView, id);
      if (btRota == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelRideLoading;
      LottieAnimationView cancelRideLoading = ViewBindings.findChildViewById(rootView, id);
      if (cancelRideLoading == null) {
        break missingId;
      }

      id = R.id.categoryRide;
      ImageView categoryRide = ViewBindings.findChildViewById(rootView, id);
      if (categoryRide == null) {
        break missingId;
      }

      id = R.id.container;
      SlidingUpPanelLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerDriverDetails;
      ConstraintLayout containerDriverDetails = ViewBindings.findChildViewById(rootView, id);
      if (containerDriverDetails == null) {
        break missingId;
      }

      id = R.id.containerDriverInfo;
      ConstraintLayout containerDriverInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerDriverInfo == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The IDs expanded_image, status_layout and status_race use snake_case while their fields
      // use camelCase, so renaming either side means changing both the R.id reference and the
      // field.
      id = R.id.expanded_image;
      AppCompatImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      id = R.id.fotoTaxista;
      AppCompatImageView fotoTaxista = ViewBindings.findChildViewById(rootView, id);
      if (fotoTaxista == null) {
        break missingId;
      }

      id = R.id.methodPayment;
      TextView methodPayment = ViewBindings.findChildViewById(rootView, id);
      if (methodPayment == null) {
        break missingId;
      }

      id = R.id.modeloMoto;
      TextView modeloMoto = ViewBindings.findChildViewById(rootView, id);
      if (modeloMoto == null) {
        break missingId;
      }

      id = R.id.myPosition;
      FloatingActionButton myPosition = ViewBindings.findChildViewById(rootView, id);
      if (myPosition == null) {
        break missingId;
      }

      id = R.id.nomeTaxista;
      LoaderTextView nomeTaxista = ViewBindings.findChildViewById(rootView, id);
      if (nomeTaxista == null) {
        break missingId;
      }

      id = R.id.numeroPermissao;
      TextView numeroPermissao = ViewBindings.findChildViewById(rootView, id);
      if (numeroPermissao == null) {
        break missingId;
      }

      id = R.id.pinCode;
      Chip pinCode = ViewBindings.findChildViewById(rootView, id);
      if (pinCode == null) {
        break missingId;
      }

      id = R.id.secondRaceButton;
      FloatingActionButton secondRaceButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRaceButton == null) {
        break missingId;
      }

      id = R.id.slide;
      RelativeLayout slide = ViewBindings.findChildViewById(rootView, id);
      if (slide == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.status_race;
      TextView statusRace = ViewBindings.findChildViewById(rootView, id);
      if (statusRace == null) {
        break missingId;
      }

      id = R.id.timeBoardingChronometer;
      TextView timeBoardingChronometer = ViewBindings.findChildViewById(rootView, id);
      if (timeBoardingChronometer == null) {
        break missingId;
      }

      id = R.id.timeBoardingContainer;
      LinearLayout timeBoardingContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeBoardingContainer == null) {
        break missingId;
      }

      id = R.id.timeEstimated;
      TextView timeEstimated = ViewBindings.findChildViewById(rootView, id);
      if (timeEstimated == null) {
        break missingId;
      }

      id = R.id.toggleExpansive;
      AppCompatImageView toggleExpansive = ViewBindings.findChildViewById(rootView, id);
      if (toggleExpansive == null) {
        break missingId;
      }

      // The cast sits between the toggleExpansive and vehiclePlate lookups, so a root that is not
      // a RelativeLayout throws ClassCastException here before vehiclePlate is checked, and no
      // missing-ID message is produced.
      RelativeLayout trafficActivityRootView = (RelativeLayout) rootView;

      id = R.id.vehiclePlate;
      TextView vehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePlate == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; that cast and the one stored in
      // trafficActivityRootView yield the same object.
      return new TrafficActivityBinding((RelativeLayout) rootView, avaliacaoTaxista, btCall,
          btEnviarMsg, btPanic, btRota, cancelButton, cancelRideLoading, categoryRide, container,
          containerDriverDetails, containerDriverInfo, content, expandedImage, fotoTaxista,
          methodPayment, modeloMoto, myPosition, nomeTaxista, numeroPermissao, pinCode,
          secondRaceButton, slide, statusLayout, statusRace, timeBoardingChronometer,
          timeBoardingContainer, timeEstimated, toggleExpansive, trafficActivityRootView,
          vehiclePlate);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into the package:id/name form, and the failure is thrown as a NullPointerException carrying
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
