/*
 * Binds the activity_ride_help_web layout: a RelativeLayout root holding a back button, a loading
 * container, a toolbar with its title, and a WebView. inflate builds the tree from that layout and
 * passes it to bind. bind resolves the five children by ID in a fixed order and fails on the first
 * one that is absent. The resulting instance exposes them as non-null final fields, with the root
 * reachable through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class RideHelpWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton backPress;

  @NonNull
  public final RelativeLayout containerLoadingRideHelp;

  @NonNull
  public final LinearLayout pageToolbar;

  @NonNull
  public final TextView pageToolbarTitle;

  @NonNull
  public final WebView webView;

  private RideHelpWebBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton backPress,
      @NonNull RelativeLayout containerLoadingRideHelp, @NonNull LinearLayout pageToolbar,
      @NonNull TextView pageToolbarTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backPress = backPress;
    this.containerLoadingRideHelp = containerLoadingRideHelp;
    this.pageToolbar = pageToolbar;
    this.pageToolbarTitle = pageToolbarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideHelpWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideHelpWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent; the addView below
    // attaches it only when requested, and it needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_ride_help_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideHelpWebBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Each lookup overwrites id before searching, so after a break id names the view that failed.
    // For example, if backPress and containerLoadingRideHelp resolve but pageToolbar does not, the
    // break leaves id at R.id.pageToolbar and the exception message carries that resource's name;
    // the later IDs are never checked.
    missingId: {
      id = R.id.backPress;
      AppCompatImageButton backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.containerLoadingRideHelp;
      RelativeLayout containerLoadingRideHelp = ViewBindings.findChildViewById(rootView, id);
      if (containerLoadingRideHelp == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      id = R.id.pageToolbarTitle;
      TextView pageToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbarTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast needs the root view to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new RideHelpWebBinding((RelativeLayout) rootView, backPress,
          containerLoadingRideHelp, pageToolbar, pageToolbarTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
