/*
 * Wraps one inflated card_list_item view: a LinearLayout root holding a CardView, an icon and
 * three text labels. Both inflate overloads end in bind, which checks the five children in
 * declaration order. bind either returns a fully populated binding whose fields are all final, or
 * throws, so callers can read the public fields without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class CardListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageView iconCard;

  @NonNull
  public final TextView labelCardFinalNumber;

  @NonNull
  public final TextView labelCardType;

  @NonNull
  public final TextView labelPrefix;

  /**
   * Private, so instances only come from bind; three parameters share the TextView type, so
   * swapping two of them would still compile but wire the wrong labels.
   */
  private CardListItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardContainer,
      @NonNull ImageView iconCard, @NonNull TextView labelCardFinalNumber,
      @NonNull TextView labelCardType, @NonNull TextView labelPrefix) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.iconCard = iconCard;
    this.labelCardFinalNumber = labelCardFinalNumber;
    this.labelCardType = labelCardType;
    this.labelPrefix = labelPrefix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so its layout_
    // attributes are not applied when a caller later adds it to a container without params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent still supplies layout params; attaching is left to
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListItemBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if labelCardType is absent, cardContainer, iconCard and labelCardFinalNumber
    // resolve, the break leaves id equal to R.id.labelCardType, and labelPrefix is never looked
    // up.
    missingId: {
      id = R.id.cardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.iconCard;
      ImageView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.labelCardFinalNumber;
      TextView labelCardFinalNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelCardFinalNumber == null) {
        break missingId;
      }

      id = R.id.labelCardType;
      TextView labelCardType = ViewBindings.findChildViewById(rootView, id);
      if (labelCardType == null) {
        break missingId;
      }

      id = R.id.labelPrefix;
      TextView labelPrefix = ViewBindings.findChildViewById(rootView, id);
      if (labelPrefix == null) {
        break missingId;
      }

      return new CardListItemBinding((LinearLayout) rootView, cardContainer, iconCard,
          labelCardFinalNumber, labelCardType, labelPrefix);
    }
    // Reached only through a break; the failure is reported as a NullPointerException carrying the
    // resource name, so a handler that catches only other exception types will not stop it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
