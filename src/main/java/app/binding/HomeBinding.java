/*
 * Wraps the fragment_home layout, rooted at a ConstraintLayout, holding references to eleven
 * views. These are a ViewFlipper, a CardView, a RelativeLayout, four FloatingActionButtons, a
 * RecyclerView, a LinearLayout, a TextView and an included toolbar binding. Callers inflate
 * through either inflate overload, both ending in bind. bind checks each ID in order, wraps the
 * included toolbar in its own binding, and either passes everything to the private constructor or
 * throws naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobapps.client.brcar.R;

/** A view binding class for the layout {@code fragment_home.xml}. */
public final class HomeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the received view to it; any other root type
   * makes that cast throw.
   */
  @NonNull private final ConstraintLayout rootView;

  /** The view with ID {@code adsFlipper}. */
  @NonNull public final ViewFlipper adsFlipper;

  /** The view with ID {@code cardSearchDestiny}. */
  @NonNull public final CardView cardSearchDestiny;

  /** The view with ID {@code content}. */
  @NonNull public final RelativeLayout content;

  /** The view with ID {@code fabFastRace}. */
  @NonNull public final FloatingActionButton fabFastRace;

  /** The view with ID {@code focusMyLocation}. */
  @NonNull public final FloatingActionButton focusMyLocation;

  /** The view with ID {@code includeToolBar}. */
  @NonNull public final MainToolbarBinding includeToolBar;

  /** The view with ID {@code listFavorites}. */
  @NonNull public final RecyclerView listFavorites;

  /** The view with ID {@code menuBtn}. */
  @NonNull public final FloatingActionButton menuBtn;

  /** The view with ID {@code qrCodeRide}. */
  @NonNull public final FloatingActionButton qrCodeRide;

  /** The view with ID {@code qrCodeRideTooltip}. */
  @NonNull public final LinearLayout qrCodeRideTooltip;

  /** The view with ID {@code textDestinoAddress}. */
  @NonNull public final TextView textDestinoAddress;

  /**
   * Private and reached only from bind, which supplies the nested MainToolbarBinding already built
   * from the included view.
   */
  private HomeBinding(@NonNull ConstraintLayout rootView, @NonNull ViewFlipper adsFlipper,
      @NonNull CardView cardSearchDestiny, @NonNull RelativeLayout content,
      @NonNull FloatingActionButton fabFastRace, @NonNull FloatingActionButton focusMyLocation,
      @NonNull MainToolbarBinding includeToolBar, @NonNull RecyclerView listFavorites,
      @NonNull FloatingActionButton menuBtn, @NonNull FloatingActionButton qrCodeRide,
      @NonNull LinearLayout qrCodeRideTooltip, @NonNull TextView textDestinoAddress) {
    this.rootView = rootView;
    this.adsFlipper = adsFlipper;
    this.cardSearchDestiny = cardSearchDestiny;
    this.content = content;
    this.fabFastRace = fabFastRace;
    this.focusMyLocation = focusMyLocation;
    this.includeToolBar = includeToolBar;
    this.listFavorites = listFavorites;
    this.menuBtn = menuBtn;
    this.qrCodeRide = qrCodeRide;
    this.qrCodeRideTooltip = qrCodeRideTooltip;
    this.textDestinoAddress = textDestinoAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped; use the three-argument form
    // when the view is going into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here: the parent only shapes the root's layout params.
    // Attaching is done separately, so bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.adsFlipper;
      ViewFlipper adsFlipper = ViewBindings.findChildViewById(rootView, id);
      if (adsFlipper == null) {
        break missingId;
      }

      id = R.id.cardSearchDestiny;
      CardView cardSearchDestiny = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchDestiny == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fabFastRace;
      FloatingActionButton fabFastRace = ViewBindings.findChildViewById(rootView, id);
      if (fabFastRace == null) {
        break missingId;
      }

      id = R.id.focusMyLocation;
      FloatingActionButton focusMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (focusMyLocation == null) {
        break missingId;
      }

      id = R.id.includeToolBar;
      // The include's root is found as a plain View and then passed to MainToolbarBinding.bind,
      // whose result is stored in includeToolBar.
      View includeToolBar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolBar == null) {
        break missingId;
      }
      // Built before listFavorites and the later views are checked, so any exception from
      // MainToolbarBinding.bind is thrown ahead of a missing later view.
      MainToolbarBinding binding_includeToolBar = MainToolbarBinding.bind(includeToolBar);

      id = R.id.listFavorites;
      RecyclerView listFavorites = ViewBindings.findChildViewById(rootView, id);
      if (listFavorites == null) {
        break missingId;
      }

      id = R.id.menuBtn;
      FloatingActionButton menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.qrCodeRide;
      FloatingActionButton qrCodeRide = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeRide == null) {
        break missingId;
      }

      id = R.id.qrCodeRideTooltip;
      LinearLayout qrCodeRideTooltip = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeRideTooltip == null) {
        break missingId;
      }

      id = R.id.textDestinoAddress;
      TextView textDestinoAddress = ViewBindings.findChildViewById(rootView, id);
      if (textDestinoAddress == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly; four arguments share the type
      // FloatingActionButton, so a swap would still compile.
      return new HomeBinding((ConstraintLayout) rootView, adsFlipper, cardSearchDestiny, content,
          fabFastRace, focusMyLocation, binding_includeToolBar, listFavorites, menuBtn, qrCodeRide,
          qrCodeRideTooltip, textDestinoAddress);
    }
    // Only reached after a break, with id left at the failing lookup. For instance, if menuBtn is
    // absent, every earlier view was found, id is R.id.menuBtn, and the message ends with a name
    // of the form package:id/menuBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
