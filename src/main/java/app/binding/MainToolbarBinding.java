/*
 * Wraps the tollbar_main_activity layout, whose root view is itself the customMainToolbar
 * RelativeLayout, so the binding holds one view under two fields. The inflate overloads inflate
 * the layout and pass its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobapps.client.brcar.R;

public final class MainToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout customMainToolbar;

  private MainToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customMainToolbar) {
    this.rootView = rootView;
    this.customMainToolbar = customMainToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Does no child lookup, so it cannot fail on a missing id; it throws NullPointerException only
   * for a null rootView, and ClassCastException if rootView is not a RelativeLayout.
   */
  @NonNull
  public static MainToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout customMainToolbar = (RelativeLayout) rootView;

    return new MainToolbarBinding((RelativeLayout) rootView, customMainToolbar);
  }

  @NonNull
  public static MainToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps root as the returned view while still
    // giving it layout params for parent.
    View root = inflater.inflate(R.layout.tollbar_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
