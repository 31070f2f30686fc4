/*
 * Inflates or wraps the activity_pix layout and exposes nine of its views as typed final fields,
 * with the RelativeLayout root behind getRoot. Both inflate overloads end in bind. bind looks up
 * each required ID in a fixed order, then builds the binding in one constructor call or throws
 * with the name of the first ID it could not find. Every field is final and set once, so a caller
 * can keep these references for the life of that view tree instead of repeating ID lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class ActivityPixBinding implements ViewBinding {
  /**
   * Private, and read only through getRoot, whose RelativeLayout return type spares callers a cast
   * from View.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView aboutPixPayment;

  @NonNull
  public final CardView btShare;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView inputPixKey;

  @NonNull
  public final LinearLayout pageToolbar;

  @NonNull
  public final TextView paymentOk;

  @NonNull
  public final TextView ridePriceText;

  @NonNull
  public final ViewFlipper viewStatus;

  /**
   * Private, so instances come only from bind, which passes a view it has found for each argument.
   */
  private ActivityPixBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutPixPayment,
      @NonNull CardView btShare, @NonNull CardView cardView3, @NonNull TextView copyButton,
      @NonNull TextView inputPixKey, @NonNull LinearLayout pageToolbar,
      @NonNull TextView paymentOk, @NonNull TextView ridePriceText,
      @NonNull ViewFlipper viewStatus) {
    this.root = rootView;
    this.aboutPixPayment = aboutPixPayment;
    this.btShare = btShare;
    this.cardView3 = cardView3;
    this.copyButton = copyButton;
    this.inputPixKey = inputPixKey;
    this.pageToolbar = pageToolbar;
    this.paymentOk = paymentOk;
    this.ridePriceText = ridePriceText;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPixBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no container to build the root's LayoutParams
    // from, and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent. parent, when given, still supplies the root's LayoutParams, and attaching happens by
    // hand below.
    View root = inflater.inflate(R.layout.activity_pix, parent, false);
    // Setting attachToParent true requires a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPixBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after any break it still holds the ID
    // whose lookup just failed. That is why each step assigns id before calling findChildViewById.
    int id;
    missingId: {
      id = R.id.aboutPixPayment;
      TextView aboutPixPayment = ViewBindings.findChildViewById(rootView, id);
      if (aboutPixPayment == null) {
        break missingId;
      }

      id = R.id.btShare;
      CardView btShare = ViewBindings.findChildViewById(rootView, id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.copyButton;
      TextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.inputPixKey;
      TextView inputPixKey = ViewBindings.findChildViewById(rootView, id);
      if (inputPixKey == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      // The declared type ties pageToolbar to LinearLayout. Changing its type in the layout needs a
      // matching change here, or bind throws ClassCastException.
      LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      id = R.id.paymentOk;
      TextView paymentOk = ViewBindings.findChildViewById(rootView, id);
      if (paymentOk == null) {
        break missingId;
      }

      id = R.id.ridePriceText;
      TextView ridePriceText = ViewBindings.findChildViewById(rootView, id);
      if (ridePriceText == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      // Read as a ViewFlipper, so this ID must stay on a ViewFlipper in the layout.
      ViewFlipper viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups returned views. The cast throws
      // ClassCastException if the layout's root element is not a RelativeLayout.
      return new ActivityPixBinding((RelativeLayout) rootView, aboutPixPayment, btShare, cardView3,
          copyButton, inputPixKey, pageToolbar, paymentOk, ridePriceText, viewStatus);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing
    // paymentOk is reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
