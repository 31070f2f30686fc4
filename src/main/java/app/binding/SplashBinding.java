/*
 * Wraps the splash_activity layout, rooted at a RelativeLayout, with one ImageView. Both inflate
 * overloads end in bind, which looks up that single ID and either builds the binding or throws
 * with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

/** A view binding class for the layout {@code splash_activity.xml}. */
public final class SplashBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  /** The view with ID {@code launcher}. */
  @NonNull public final ImageView launcher;

  private SplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView launcher) {
    this.rootView = rootView;
    this.launcher = launcher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params. A true attachToParent needs a non-null parent, because
    // the view is added to it below.
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.launcher;
      ImageView launcher = ViewBindings.findChildViewById(rootView, id);
      if (launcher == null) {
        break missingId;
      }

      return new SplashBinding((RelativeLayout) rootView, launcher);
    }
    // The only way here is a missing launcher view, so id is always R.id.launcher and the message
    // names that ID's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
