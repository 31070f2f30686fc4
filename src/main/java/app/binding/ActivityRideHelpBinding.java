/*
 * Wraps the ride-help screen layout and exposes its back button, loading view, toolbar, questions
 * RecyclerView and ViewFlipper as typed fields. inflate builds R.layout.activity_ride_help and
 * passes the tree to bind. bind checks five ids in order and either returns a complete binding or
 * throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class ActivityRideHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton backPressButton;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final LinearLayout pageToolbar;

  @NonNull
  public final RecyclerView questionsList;

  @NonNull
  public final ViewFlipper helpFlipper;

  /**
   * Private; instances come only from bind, after every view was found.
   */
  private ActivityRideHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton backPressButton, @NonNull RelativeLayout loadingView,
      @NonNull LinearLayout pageToolbar, @NonNull RecyclerView questionsList,
      @NonNull ViewFlipper helpFlipper) {
    this.rootView = rootView;
    this.backPressButton = backPressButton;
    this.loadingView = loadingView;
    this.pageToolbar = pageToolbar;
    this.questionsList = questionsList;
    this.helpFlipper = helpFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRideHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRideHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent, if any, only provides layout params, and
    // attaching happens below when requested. Passing attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_ride_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRideHelpBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // id is set before each lookup, so on break it holds the id that failed. For example, if
    // backPress and loading resolve but pageToolbar does not, the message names pageToolbar.
    missingId: {
      id = R.id.backPress;
      AppCompatImageButton backPressButton = ViewBindings.findChildViewById(rootView, id);
      if (backPressButton == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      id = R.id.questionsList;
      RecyclerView questionsList = ViewBindings.findChildViewById(rootView, id);
      if (questionsList == null) {
        break missingId;
      }

      id = R.id.viewFlipperHelpRide;
      ViewFlipper helpFlipper = ViewBindings.findChildViewById(rootView, id);
      if (helpFlipper == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's top element must be a RelativeLayout or
      // this throws ClassCastException.
      return new ActivityRideHelpBinding((RelativeLayout) rootView, backPressButton, loadingView,
          pageToolbar, questionsList, helpFlipper);
    }
    // Only the first missing view is reported, because lookups after the failing one never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
