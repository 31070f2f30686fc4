/*
 * Wraps the pulse_button layout, a ConstraintLayout holding an ImageButton and two ImageViews for
 * the pulse backgrounds. inflate creates the layout and calls bind. bind looks up button,
 * pulseBackgroundOne and pulseBackgroundTwo in that order and returns a binding only if all three
 * exist; otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the pulse_button layout. The layout and all three ids are written against the app's R in
 * full.
 */
public final class PulseButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.button, not under an id matching this field's name.
   */
  @NonNull
  public final ImageButton pressButton;

  @NonNull
  public final ImageView pulseBackgroundOne;

  @NonNull
  public final ImageView pulseBackgroundTwo;

  /**
   * Private, so every instance comes from bind with all three views already checked.
   */
  private PulseButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton pressButton,
      @NonNull ImageView pulseBackgroundOne, @NonNull ImageView pulseBackgroundTwo) {
    this.rootView = rootView;
    this.pressButton = pressButton;
    this.pulseBackgroundOne = pulseBackgroundOne;
    this.pulseBackgroundTwo = pulseBackgroundTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PulseButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PulseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, which only supplies layout params. When
    // attachToParent is true the parent must be non-null, or addView below throws.
    View root = inflater.inflate(com.mobapps.client.brcar.R.layout.pulse_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PulseButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // If button resolves but pulseBackgroundOne is missing, id holds that id at the break and the
    // error names it; pulseBackgroundTwo is then never checked.
    missingId: {
      id = com.mobapps.client.brcar.R.id.button;
      ImageButton pressButton = ViewBindings.findChildViewById(rootView, id);
      if (pressButton == null) {
        break missingId;
      }

      id = com.mobapps.client.brcar.R.id.pulseBackgroundOne;
      ImageView pulseBackgroundOne = ViewBindings.findChildViewById(rootView, id);
      if (pulseBackgroundOne == null) {
        break missingId;
      }

      id = com.mobapps.client.brcar.R.id.pulseBackgroundTwo;
      ImageView pulseBackgroundTwo = ViewBindings.findChildViewById(rootView, id);
      if (pulseBackgroundTwo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new PulseButtonBinding((ConstraintLayout) rootView, pressButton, pulseBackgroundOne,
          pulseBackgroundTwo);
    }
    // Builds the message from the package:type/entry name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
