/*
 * Holds typed references into the activity_config layout, whose root is a LinearLayout containing
 * a back button, a content frame and a toolbar. inflate builds the view tree and hands its root to
 * bind, and bind can also be called on a tree inflated elsewhere. bind constructs the object only
 * after every required child is found, so each field is non-null once an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class ActivityConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton backPressConfig;

  @NonNull
  public final FrameLayout configFrame;

  @NonNull
  public final LinearLayout pageToolbar;

  private ActivityConfigBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton backPressConfig, @NonNull FrameLayout configFrame,
      @NonNull LinearLayout pageToolbar) {
    this.rootView = rootView;
    this.backPressConfig = backPressConfig;
    this.configFrame = configFrame;
    this.pageToolbar = pageToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params for the root;
    // attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID just searched, so the exception
    // after the block names the first missing view.
    missingId: {
      id = R.id.backPressConfig;
      AppCompatImageButton backPressConfig = ViewBindings.findChildViewById(rootView, id);
      if (backPressConfig == null) {
        break missingId;
      }

      id = R.id.configFrame;
      FrameLayout configFrame = ViewBindings.findChildViewById(rootView, id);
      if (configFrame == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityConfigBinding((LinearLayout) rootView, backPressConfig, configFrame,
          pageToolbar);
    }
    // getResourceName turns the numeric ID into its package:id/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
