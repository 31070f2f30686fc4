/*
 * Binds the login screen layout, whose only referenced child is an included layout with the id
 * include. bind finds that view and passes it to ToolbarBinding.bind, so the lookups inside the
 * included layout happen there. The resulting holder is exposed as includedBinding, nested under
 * this ConstraintLayout-rooted holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holder for the included layout, built from the view with id include rather than from this
   * root.
   */
  @NonNull
  public final ToolbarBinding includedBinding;

  private LoginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding include) {
    this.rootView = rootView;
    this.includedBinding = include;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Exceptions thrown inside ToolbarBinding.bind are not caught and leave bind unchanged; only
      // a missing include view produces the message below.
      ToolbarBinding includedBinding = ToolbarBinding.bind(include);

      // Throws ClassCastException if the root of activity_login is not a ConstraintLayout.
      return new LoginActivityBinding((ConstraintLayout) rootView, includedBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
