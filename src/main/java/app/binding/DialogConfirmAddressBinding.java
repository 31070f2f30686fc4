/*
 * Binds the address confirmation dialog layout, which holds twelve required views: nine text
 * views, two buttons and a LinearLayoutCompat container. inflate builds the tree from the layout
 * and hands the root to bind. bind resolves the twelve IDs in a fixed order and constructs the
 * binding only when every one is found. The first absent ID stops the lookups and is reported by
 * resource name in a NullPointerException, so later views are not searched for in that case.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class DialogConfirmAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView FirstWaypointTitle;

  @NonNull
  public final AppCompatTextView SecondWaypointText;

  @NonNull
  public final LinearLayoutCompat addressContainer;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView firstWaypointAddressText;

  @NonNull
  public final TextView lastWaypointAddressText;

  @NonNull
  public final AppCompatTextView lastWaypointText;

  @NonNull
  public final TextView originAddressText;

  @NonNull
  public final AppCompatTextView originTitle;

  @NonNull
  public final TextView secondWaypointAddressText;

  /**
   * Private, so instances come only from bind, which passes twelve views it has already
   * null-checked.
   */
  private DialogConfirmAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView FirstWaypointTitle, @NonNull AppCompatTextView SecondWaypointText,
      @NonNull LinearLayoutCompat addressContainer, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull TextView dialogTitle,
      @NonNull TextView firstWaypointAddressText, @NonNull TextView lastWaypointAddressText,
      @NonNull AppCompatTextView lastWaypointText, @NonNull TextView originAddressText,
      @NonNull AppCompatTextView originTitle, @NonNull TextView secondWaypointAddressText) {
    this.rootView = rootView;
    this.FirstWaypointTitle = FirstWaypointTitle;
    this.SecondWaypointText = SecondWaypointText;
    this.addressContainer = addressContainer;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.dialogTitle = dialogTitle;
    this.firstWaypointAddressText = firstWaypointAddressText;
    this.lastWaypointAddressText = lastWaypointAddressText;
    this.lastWaypointText = lastWaypointText;
    this.originAddressText = originAddressText;
    this.originTitle = originTitle;
    this.secondWaypointAddressText = secondWaypointAddressText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_address, parent, false);
    // attachToParent set to true with a null parent fails on addView, so pass a parent whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup, so a break leaves it holding the ID that failed; if
      // btnPositive is absent while the four views checked before it exist, the error names
      // btnPositive and the seven after it are not looked up.
      id = R.id.FirstWaypointTitle;
      AppCompatTextView FirstWaypointTitle = ViewBindings.findChildViewById(rootView, id);
      if (FirstWaypointTitle == null) {
        break missingId;
      }

      id = R.id.SecondWaypointText;
      AppCompatTextView SecondWaypointText = ViewBindings.findChildViewById(rootView, id);
      if (SecondWaypointText == null) {
        break missingId;
      }

      id = R.id.addressContainer;
      LinearLayoutCompat addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.firstWaypointAddressText;
      TextView firstWaypointAddressText = ViewBindings.findChildViewById(rootView, id);
      if (firstWaypointAddressText == null) {
        break missingId;
      }

      id = R.id.lastWaypointAddressText;
      TextView lastWaypointAddressText = ViewBindings.findChildViewById(rootView, id);
      if (lastWaypointAddressText == null) {
        break missingId;
      }

      id = R.id.lastWaypointText;
      AppCompatTextView lastWaypointText = ViewBindings.findChildViewById(rootView, id);
      if (lastWaypointText == null) {
        break missingId;
      }

      id = R.id.originAddressText;
      TextView originAddressText = ViewBindings.findChildViewById(rootView, id);
      if (originAddressText == null) {
        break missingId;
      }

      id = R.id.originTitle;
      AppCompatTextView originTitle = ViewBindings.findChildViewById(rootView, id);
      if (originTitle == null) {
        break missingId;
      }

      id = R.id.secondWaypointAddressText;
      TextView secondWaypointAddressText = ViewBindings.findChildViewById(rootView, id);
      if (secondWaypointAddressText == null) {
        break missingId;
      }

      // Reached only after all twelve checks passed; the argument order must match the
      // constructor's parameter order, since many arguments share the type TextView and a swap
      // would still compile.
      return new DialogConfirmAddressBinding((RelativeLayout) rootView, FirstWaypointTitle,
          SecondWaypointText, addressContainer, btnNegative, btnPositive, dialogTitle,
          firstWaypointAddressText, lastWaypointAddressText, lastWaypointText, originAddressText,
          originTitle, secondWaypointAddressText);
    }
    // Turns the stored numeric ID into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
