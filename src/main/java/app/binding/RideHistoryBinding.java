/*
 * Binds the activity_ride_history layout, whose LinearLayout root contains a progress bar, a back
 * button, a Lottie error animation, a loading container, two alert texts, a toolbar, a
 * RecyclerView and a ViewFlipper. inflate creates the tree from that layout and delegates to bind.
 * bind checks the nine children by ID one after another and either throws for the first missing
 * one or builds the binding. Callers then reach the widgets through the public final fields and
 * the root through getRoot; the object keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mobapps.client.brcar.R;

public final class RideHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field and ID both use the capitalised name LoadingBarRace, so code that refers to this view
   * must use that exact spelling.
   */
  @NonNull
  public final ProgressBar LoadingBarRace;

  @NonNull
  public final ImageButton backPress;

  @NonNull
  public final LottieAnimationView connectionErrorAnimation;

  @NonNull
  public final RelativeLayout containerLoadingRaces;

  @NonNull
  public final TextView noNetworkAlert;

  @NonNull
  public final TextView noRaceAlert;

  @NonNull
  public final LinearLayout pageToolbar;

  @NonNull
  public final RecyclerView rideRecyclerView;

  @NonNull
  public final ViewFlipper viewStatus;

  /**
   * Private; bind is the sole caller and passes only views it has already found, in the same order
   * as the fields.
   */
  private RideHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar LoadingBarRace, @NonNull ImageButton backPress,
      @NonNull LottieAnimationView connectionErrorAnimation,
      @NonNull RelativeLayout containerLoadingRaces, @NonNull TextView noNetworkAlert,
      @NonNull TextView noRaceAlert, @NonNull LinearLayout pageToolbar,
      @NonNull RecyclerView rideRecyclerView, @NonNull ViewFlipper viewStatus) {
    this.rootView = rootView;
    this.LoadingBarRace = LoadingBarRace;
    this.backPress = backPress;
    this.connectionErrorAnimation = connectionErrorAnimation;
    this.containerLoadingRaces = containerLoadingRaces;
    this.noNetworkAlert = noNetworkAlert;
    this.noRaceAlert = noRaceAlert;
    this.pageToolbar = pageToolbar;
    this.rideRecyclerView = rideRecyclerView;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params but not attached; attaching happens below
    // only when attachToParent is true, and parent must not be null then.
    View root = inflater.inflate(R.layout.activity_ride_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // The labeled block acts as an early exit: id always holds the ID being searched, so breaking
    // out leaves it pointing at the missing view. If the first eight views resolve and viewStatus
    // is absent, id is R.id.viewStatus and the thrown message ends with its resource name.
    missingId: {
      id = R.id.LoadingBarRace;
      ProgressBar LoadingBarRace = ViewBindings.findChildViewById(rootView, id);
      if (LoadingBarRace == null) {
        break missingId;
      }

      id = R.id.backPress;
      ImageButton backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.connectionErrorAnimation;
      LottieAnimationView connectionErrorAnimation = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorAnimation == null) {
        break missingId;
      }

      id = R.id.containerLoadingRaces;
      RelativeLayout containerLoadingRaces = ViewBindings.findChildViewById(rootView, id);
      if (containerLoadingRaces == null) {
        break missingId;
      }

      id = R.id.noNetworkAlert;
      TextView noNetworkAlert = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkAlert == null) {
        break missingId;
      }

      id = R.id.noRaceAlert;
      TextView noRaceAlert = ViewBindings.findChildViewById(rootView, id);
      if (noRaceAlert == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      id = R.id.rideRecyclerView;
      RecyclerView rideRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rideRecyclerView == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      ViewFlipper viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new RideHistoryBinding((LinearLayout) rootView, LoadingBarRace, backPress,
          connectionErrorAnimation, containerLoadingRaces, noNetworkAlert, noRaceAlert, pageToolbar,
          rideRecyclerView, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
