/*
 * Wraps the activity_cancel_ride layout, rooted at a RelativeLayout, exposing a loading container,
 * a progress bar, a WebView and an included toolbar. Inflation always goes through bind, which
 * finds each required view by ID and either builds the binding or throws with the name of the
 * first missing ID. The toolbar is found as a plain View and turned into its own nested binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

/** A view binding class for the layout {@code activity_cancel_ride.xml}. */
public final class CancelRideBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  /** The view with ID {@code containerLoadingCancel}. */
  @NonNull public final RelativeLayout containerLoadingCancel;

  /** The view with ID {@code progressBarCancel}. */
  @NonNull public final ProgressBar progressBarCancel;

  /** The view with ID {@code tool}. */
  @NonNull public final ToolbarBinding tool;

  /** The view with ID {@code webView}. */
  @NonNull public final WebView webView;

  private CancelRideBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLoadingCancel, @NonNull ProgressBar progressBarCancel,
      @NonNull ToolbarBinding tool, @NonNull WebView webView) {
    this.rootView = rootView;
    this.containerLoadingCancel = containerLoadingCancel;
    this.progressBarCancel = progressBarCancel;
    this.tool = tool;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root. The parent only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cancel_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelRideBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.containerLoadingCancel;
      RelativeLayout containerLoadingCancel = ViewBindings.findChildViewById(rootView, id);
      if (containerLoadingCancel == null) {
        break missingId;
      }

      id = R.id.progressBarCancel;
      ProgressBar progressBarCancel = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCancel == null) {
        break missingId;
      }

      id = R.id.tool;
      // Found as a plain View, then passed to ToolbarBinding.bind, so the included layout is
      // reached through the tool field rather than directly.
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // Runs before webView is looked up, so anything ToolbarBinding.bind throws surfaces ahead of
      // a missing webView.
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new CancelRideBinding((RelativeLayout) rootView, containerLoadingCancel,
          progressBarCancel, binding_tool, webView);
    }
    // id holds the ID set just before the failed lookup. If webView is missing, the message names
    // that ID's resource, of the form package:id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
