/*
 * Wraps the dialog_accelerate_driver_search layout, whose root is a CardView, and exposes six of
 * its child views as final fields. Callers either inflate the layout, which passes the new view to
 * bind, or pass an existing view straight to bind. bind looks up each child by id in a fixed order
 * and builds the object only when all six are found. Otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mobapps.client.brcar.R;

public final class AccelerateDriverSearchBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to CardView, and getRoot returns this same
   * object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnNegative;

  @NonNull
  public final CardView btnPositive;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final RecyclerView priceSuggestionRecyclerView;

  @NonNull
  public final AppCompatTextView title;

  private AccelerateDriverSearchBinding(@NonNull CardView rootView,
      @NonNull ImageButton btnNegative, @NonNull CardView btnPositive,
      @NonNull AppCompatTextView description, @NonNull LottieAnimationView lottieAnimation,
      @NonNull RecyclerView priceSuggestionRecyclerView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.description = description;
    this.lottieAnimation = lottieAnimation;
    this.priceSuggestionRecyclerView = priceSuggestionRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccelerateDriverSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccelerateDriverSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent still supplies
    // layout params and the call returns the layout's own root, which is what bind needs.
    // Attaching is then done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_accelerate_driver_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccelerateDriverSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Each lookup sets id before it searches, so after a break id holds the first missing view.
    // For example, if btnNegative is found but btnPositive is absent, id is R.id.btnPositive and
    // the later lookups are skipped.
    missingId: {
      id = R.id.btnNegative;
      ImageButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      CardView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.lottieAnimation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.priceSuggestionRecyclerView;
      RecyclerView priceSuggestionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (priceSuggestionRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed view is not a CardView, even when every
      // child was found.
      return new AccelerateDriverSearchBinding((CardView) rootView, btnNegative, btnPositive,
          description, lottieAnimation, priceSuggestionRecyclerView, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
