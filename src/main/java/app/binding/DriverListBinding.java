/*
 * Wraps the fragment_driver_list layout, rooted at a RelativeLayout, giving direct access to a
 * ProgressBar, a loading container, a RecyclerView, a TextView and a ViewFlipper. Both inflate
 * overloads delegate to bind. bind checks each required ID in turn and either builds the binding
 * or throws, naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

/** A view binding class for the layout {@code fragment_driver_list.xml}. */
public final class DriverListBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind; a root that is not a RelativeLayout fails with a
   * ClassCastException after the lookups.
   */
  @NonNull private final RelativeLayout rootView;

  /** The view with ID {@code LoadingBar}. */
  @NonNull public final ProgressBar LoadingBar;

  /** The view with ID {@code containerLoading}. */
  @NonNull public final RelativeLayout containerLoading;

  /** The view with ID {@code driverList}. */
  @NonNull public final RecyclerView driverList;

  /** The view with ID {@code noDriversAlert}. */
  @NonNull public final TextView noDriversAlert;

  /** The view with ID {@code viewFlipper}. */
  @NonNull public final ViewFlipper viewFlipper;

  /**
   * Only bind calls this, after confirming every view exists, so no field is ever null.
   */
  private DriverListBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar LoadingBar,
      @NonNull RelativeLayout containerLoading, @NonNull RecyclerView driverList,
      @NonNull TextView noDriversAlert, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.LoadingBar = LoadingBar;
    this.containerLoading = containerLoading;
    this.driverList = driverList;
    this.noDriversAlert = noDriversAlert;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build params from and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_driver_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverListBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first view that was not found.
    int id;
    missingId: {
      // Lookups follow the field order, LoadingBar first. When several views are missing, only the
      // first in this order is reported.
      id = R.id.LoadingBar;
      ProgressBar LoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (LoadingBar == null) {
        break missingId;
      }

      id = R.id.containerLoading;
      RelativeLayout containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }

      id = R.id.driverList;
      RecyclerView driverList = ViewBindings.findChildViewById(rootView, id);
      if (driverList == null) {
        break missingId;
      }

      id = R.id.noDriversAlert;
      TextView noDriversAlert = ViewBindings.findChildViewById(rootView, id);
      if (noDriversAlert == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      return new DriverListBinding((RelativeLayout) rootView, LoadingBar, containerLoading,
          driverList, noDriversAlert, viewFlipper);
    }
    // id is whatever was assigned last before the break, e.g. R.id.noDriversAlert when that
    // TextView is missing. getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
