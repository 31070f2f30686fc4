/*
 * Wraps the activity_search_on_map layout, rooted at a LinearLayout, holding a Button, an
 * ImageView and a TextView. Every instance comes from bind, reached directly or through either
 * inflate overload. bind looks up the three IDs in order and either builds the binding or throws,
 * naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

/** A view binding class for the layout {@code activity_search_on_map.xml}. */
public final class SearchOnMapBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /** The view with ID {@code btnContinue}. */
  @NonNull public final Button btnContinue;

  /** The view with ID {@code imgMarkUser}. */
  @NonNull public final ImageView imgMarkUser;

  /** The view with ID {@code textAddress}. */
  @NonNull public final TextView textAddress;

  /**
   * Private; bind calls it only after all three lookups return non-null views.
   */
  private SearchOnMapBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue,
      @NonNull ImageView imgMarkUser, @NonNull TextView textAddress) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.imgMarkUser = imgMarkUser;
    this.textAddress = textAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Attaching is done afterwards and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_on_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchOnMapBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.imgMarkUser;
      ImageView imgMarkUser = ViewBindings.findChildViewById(rootView, id);
      if (imgMarkUser == null) {
        break missingId;
      }

      id = R.id.textAddress;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new SearchOnMapBinding((LinearLayout) rootView, btnContinue, imgMarkUser, textAddress);
    }
    // id is the last ID set before the break, e.g. R.id.imgMarkUser when btnContinue exists but
    // that ImageView does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
