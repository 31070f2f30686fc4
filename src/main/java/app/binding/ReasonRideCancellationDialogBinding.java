/*
 * Binds the dialog_reason_ride_cancellation layout, rooted in a CardView, to fields for two text
 * views, a RadioGroup and three RadioButtons. inflate builds the tree and passes its root to bind.
 * bind looks up the six ids in order and throws with the resource name of the first missing one.
 * The radio buttons are held as fields alongside the group, so callers can test or set each one
 * directly as well as read the group's checked id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class ReasonRideCancellationDialogBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  /**
   * Typed as TextView, not Button, so any widget extending TextView at this id passes the cast in
   * bind.
   */
  @NonNull
  public final TextView btnTextCancel;

  @NonNull
  public final TextView btnTextSend;

  @NonNull
  public final RadioGroup radioGroupReasons;

  @NonNull
  public final RadioButton radioReasonOne;

  @NonNull
  public final RadioButton radioReasonThree;

  @NonNull
  public final RadioButton radioReasonTwo;

  /**
   * Private; bind is the only caller, and every argument has been null-checked before it gets
   * here.
   */
  private ReasonRideCancellationDialogBinding(@NonNull CardView rootView,
      @NonNull TextView btnTextCancel, @NonNull TextView btnTextSend,
      @NonNull RadioGroup radioGroupReasons, @NonNull RadioButton radioReasonOne,
      @NonNull RadioButton radioReasonThree, @NonNull RadioButton radioReasonTwo) {
    this.root = rootView;
    this.btnTextCancel = btnTextCancel;
    this.btnTextSend = btnTextSend;
    this.radioGroupReasons = radioGroupReasons;
    this.radioReasonOne = radioReasonOne;
    this.radioReasonThree = radioReasonThree;
    this.radioReasonTwo = radioReasonTwo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ReasonRideCancellationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReasonRideCancellationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; addView attaches separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_reason_ride_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReasonRideCancellationDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when a required view is missing.
    int id;
    // Lookups run in the field order, which puts radioReasonThree before radioReasonTwo. If both
    // are missing, the message names radioReasonThree.
    missingId: {
      id = R.id.btnTextCancel;
      TextView btnTextCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnTextCancel == null) {
        break missingId;
      }

      id = R.id.btnTextSend;
      TextView btnTextSend = ViewBindings.findChildViewById(rootView, id);
      if (btnTextSend == null) {
        break missingId;
      }

      id = R.id.radioGroupReasons;
      RadioGroup radioGroupReasons = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupReasons == null) {
        break missingId;
      }

      id = R.id.radioReasonOne;
      RadioButton radioReasonOne = ViewBindings.findChildViewById(rootView, id);
      if (radioReasonOne == null) {
        break missingId;
      }

      id = R.id.radioReasonThree;
      RadioButton radioReasonThree = ViewBindings.findChildViewById(rootView, id);
      if (radioReasonThree == null) {
        break missingId;
      }

      id = R.id.radioReasonTwo;
      RadioButton radioReasonTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioReasonTwo == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after all six lookups have
      // succeeded.
      return new ReasonRideCancellationDialogBinding((CardView) rootView, btnTextCancel,
          btnTextSend, radioGroupReasons, radioReasonOne, radioReasonThree, radioReasonTwo);
    }
    // Reached only by a break; the failed id becomes a readable resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
