/*
 * Binds the lottie_alert_dialog layout: a CardView root with a Lottie animation, a title, a
 * description, and two image buttons with two text labels. inflate creates the tree and passes it
 * to bind. bind looks up all seven IDs in order and builds the binding only when every one is
 * present. Otherwise it throws naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mobapps.client.brcar.R;

public final class LottieAlertDialogBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  /**
   * Both dialog buttons are AppCompatImageView, so their IDs must map to that class or a subclass
   * in the layout.
   */
  @NonNull
  public final AppCompatImageView btnNegative;

  @NonNull
  public final AppCompatImageView btnPositive;

  /**
   * btnTextPrimary and btnTextSecondary are plain TextViews.
   */
  @NonNull
  public final TextView btnTextPrimary;

  @NonNull
  public final TextView btnTextSecondary;

  @NonNull
  public final TextView description;

  /**
   * The Lottie view is a required field like the others, so a layout without it cannot be bound.
   */
  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final TextView title;

  private LottieAlertDialogBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView btnNegative, @NonNull AppCompatImageView btnPositive,
      @NonNull TextView btnTextPrimary, @NonNull TextView btnTextSecondary,
      @NonNull TextView description, @NonNull LottieAnimationView lottieAnimation,
      @NonNull TextView title) {
    this.root = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.btnTextPrimary = btnTextPrimary;
    this.btnTextSecondary = btnTextSecondary;
    this.description = description;
    this.lottieAnimation = lottieAnimation;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static LottieAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the CardView root. Adding it to parent happens
    // afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.lottie_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw below, with id holding the ID that
    // failed.
    missingId: {
      id = R.id.btnNegative;
      AppCompatImageView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      AppCompatImageView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.btnTextPrimary;
      TextView btnTextPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnTextPrimary == null) {
        break missingId;
      }

      id = R.id.btnTextSecondary;
      TextView btnTextSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnTextSecondary == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.lottieAnimation;
      // Read as a LottieAnimationView, so this ID must stay on that view class in the layout.
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      // title is checked last, so if the layout lacks title and lottieAnimation, the error names
      // lottieAnimation.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException when the root element is not a CardView.
      return new LottieAlertDialogBinding((CardView) rootView, btnNegative, btnPositive,
          btnTextPrimary, btnTextSecondary, description, lottieAnimation, title);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
