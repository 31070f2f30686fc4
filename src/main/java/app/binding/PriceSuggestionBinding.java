/*
 * Wraps the price_suggestion layout, a CardView root holding one price TextView. inflate creates
 * the layout and hands it to bind, which checks only the price id and throws, naming it, if that
 * view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class PriceSuggestionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the root; bind fills it by casting, not by lookup.
   */
  @NonNull
  public final CardView backgroundContainer;

  @NonNull
  public final TextView price;

  private PriceSuggestionBinding(@NonNull CardView rootView,
      @NonNull CardView backgroundContainer, @NonNull TextView price) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.price = price;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.price_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceSuggestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // This cast runs before price is checked, so a root that is not a CardView throws
      // ClassCastException first.
      CardView backgroundContainer = (CardView) rootView;

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Passes the same view as both root and backgroundContainer.
      return new PriceSuggestionBinding((CardView) rootView, backgroundContainer, price);
    }
    // Only R.id.price can reach here, because it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
