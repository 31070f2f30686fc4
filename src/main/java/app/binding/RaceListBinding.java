/*
 * Binds the fragment_race_list layout: a RelativeLayout holding a RecyclerView list, a noRaces
 * text view and a raceLoading progress bar. bind checks that all three children exist before
 * building the object. The inflate overloads call bind right after inflating, so callers get
 * either a complete binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class RaceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This class never changes these views; it only hands out the references for callers to fill and
   * show or hide.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView noRaces;

  @NonNull
  public final ProgressBar raceLoading;

  private RaceListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView noRaces, @NonNull ProgressBar raceLoading) {
    this.rootView = rootView;
    this.list = list;
    this.noRaces = noRaces;
    this.raceLoading = raceLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Checks list, then noRaces, then raceLoading, and reports the first absent one by resource name
   * in a NullPointerException; the root is cast to RelativeLayout only after all three are found.
   */
  @NonNull
  public static RaceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.noRaces;
      TextView noRaces = ViewBindings.findChildViewById(rootView, id);
      if (noRaces == null) {
        break missingId;
      }

      id = R.id.raceLoading;
      ProgressBar raceLoading = ViewBindings.findChildViewById(rootView, id);
      if (raceLoading == null) {
        break missingId;
      }

      return new RaceListBinding((RelativeLayout) rootView, list, noRaces, raceLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RaceListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's XML layout params have no parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the root itself, which bind needs; addView then attaches it,
    // and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_race_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
