/*
 * Wraps the centered-button dialog layout, whose root is a CardView holding a button, two text
 * views and a Lottie animation view. inflate produces the tree and bind looks up each child by ID.
 * The binding is returned only when all four children exist; otherwise bind throws with the name
 * of the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mobapps.client.brcar.R;

public final class DialogCenteredButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final TextView description;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final TextView title;

  private DialogCenteredButtonBinding(@NonNull CardView rootView, @NonNull Button btnAccept,
      @NonNull TextView description, @NonNull LottieAnimationView lottieAnimation,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.description = description;
    this.lottieAnimation = lottieAnimation;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCenteredButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, leaving the caller to place getRoot() in a container or dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCenteredButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_centered_button, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCenteredButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Setting id first means a break leaves it holding the ID of the view that was not found.
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.lottieAnimation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast happens only after all four children were found.
      return new DialogCenteredButtonBinding((CardView) rootView, btnAccept, description,
          lottieAnimation, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
