/*
 * Binds the item_coupons layout. inflate builds it and passes the root to bind, which finds seven
 * child views by id. bind then wraps them, together with the LinearLayout root, in an instance
 * whose public final fields callers use directly. bind can also be applied to a view tree inflated
 * elsewhere, as long as it has these ids. A missing id stops bind with a NullPointerException
 * naming it, so no instance is ever created with an unset field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class CouponsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button codeboxButtonActive;

  @NonNull
  public final TextView couponsCode;

  @NonNull
  public final LinearLayout couponsLineOne;

  @NonNull
  public final LinearLayout couponsLineThree;

  /**
   * couponsLineTwo is an ImageView, while couponsLineOne and couponsLineThree are LinearLayouts.
   * The layout must therefore give this id to an image view, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView couponsLineTwo;

  @NonNull
  public final TextView couponsMessage;

  @NonNull
  public final TextView couponsValid;

  /**
   * Private, so the only way to get an instance is through bind, which passes non-null views in
   * the order these parameters list them.
   */
  private CouponsItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button codeboxButtonActive, @NonNull TextView couponsCode,
      @NonNull LinearLayout couponsLineOne, @NonNull LinearLayout couponsLineThree,
      @NonNull ImageView couponsLineTwo, @NonNull TextView couponsMessage,
      @NonNull TextView couponsValid) {
    this.rootView = rootView;
    this.codeboxButtonActive = codeboxButtonActive;
    this.couponsCode = couponsCode;
    this.couponsLineOne = couponsLineOne;
    this.couponsLineThree = couponsLineThree;
    this.couponsLineTwo = couponsLineTwo;
    this.couponsMessage = couponsMessage;
    this.couponsValid = couponsValid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no parent-based LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only shapes LayoutParams, and attaching happens
    // below if it was requested.
    View root = inflater.inflate(R.layout.item_coupons, parent, false);
    // Requesting attachment with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponsItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in the order shown, so when several ids are absent the first in this sequence
      // is reported. If couponsCode and couponsValid were both missing, the message would name
      // couponsCode.
      id = R.id.codeboxButtonActive;
      Button codeboxButtonActive = ViewBindings.findChildViewById(rootView, id);
      if (codeboxButtonActive == null) {
        break missingId;
      }

      id = R.id.couponsCode;
      TextView couponsCode = ViewBindings.findChildViewById(rootView, id);
      if (couponsCode == null) {
        break missingId;
      }

      id = R.id.couponsLineOne;
      LinearLayout couponsLineOne = ViewBindings.findChildViewById(rootView, id);
      if (couponsLineOne == null) {
        break missingId;
      }

      id = R.id.couponsLineThree;
      LinearLayout couponsLineThree = ViewBindings.findChildViewById(rootView, id);
      if (couponsLineThree == null) {
        break missingId;
      }

      id = R.id.couponsLineTwo;
      ImageView couponsLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (couponsLineTwo == null) {
        break missingId;
      }

      id = R.id.couponsMessage;
      TextView couponsMessage = ViewBindings.findChildViewById(rootView, id);
      if (couponsMessage == null) {
        break missingId;
      }

      id = R.id.couponsValid;
      TextView couponsValid = ViewBindings.findChildViewById(rootView, id);
      if (couponsValid == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException unless
      // the root is a LinearLayout.
      return new CouponsItemBinding((LinearLayout) rootView, codeboxButtonActive, couponsCode,
          couponsLineOne, couponsLineThree, couponsLineTwo, couponsMessage, couponsValid);
    }
    // Turns the last recorded id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
