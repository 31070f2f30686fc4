/*
 * Wraps the withdraw-instructions layout, which has a LinearLayout root, and exposes its back and
 * continue buttons, toolbar, title and label texts, and the TextInputEditText for instructions.
 * inflate builds R.layout.dialog_withdraw_instructions and forwards to bind. bind finds six views
 * in order and returns a binding only when every one exists; otherwise it throws with the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.mobapps.client.brcar.R;

public final class DialogWithdrawInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backPressButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView withdrawLabel;

  @NonNull
  public final LinearLayout pageToolbar;

  @NonNull
  public final TextView withdrawTitle;

  /**
   * The view under txtInstructions must be a TextInputEditText; any other class fails at its
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final TextInputEditText instructionsInput;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private DialogWithdrawInstructionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backPressButton, @NonNull Button continueButton,
      @NonNull TextView withdrawLabel, @NonNull LinearLayout pageToolbar,
      @NonNull TextView withdrawTitle, @NonNull TextInputEditText instructionsInput) {
    this.rootView = rootView;
    this.backPressButton = backPressButton;
    this.continueButton = continueButton;
    this.withdrawLabel = withdrawLabel;
    this.pageToolbar = pageToolbar;
    this.withdrawTitle = withdrawTitle;
    this.instructionsInput = instructionsInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root stays detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only shapes layout params, and attaching is done
    // below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_withdraw_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawInstructionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each id is stored before its lookup. For example, if btnBackPress and
    // btnContinueInstructions resolve but labelWithdraw is missing, id still holds
    // R.id.labelWithdraw when break leaves the block, and the error names it.
    missingId: {
      id = R.id.btnBackPress;
      ImageButton backPressButton = ViewBindings.findChildViewById(rootView, id);
      if (backPressButton == null) {
        break missingId;
      }

      id = R.id.btnContinueInstructions;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.labelWithdraw;
      TextView withdrawLabel = ViewBindings.findChildViewById(rootView, id);
      if (withdrawLabel == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      id = R.id.titleWithdraw;
      TextView withdrawTitle = ViewBindings.findChildViewById(rootView, id);
      if (withdrawTitle == null) {
        break missingId;
      }

      id = R.id.txtInstructions;
      TextInputEditText instructionsInput = ViewBindings.findChildViewById(rootView, id);
      if (instructionsInput == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogWithdrawInstructionsBinding((LinearLayout) rootView, backPressButton,
          continueButton, withdrawLabel, pageToolbar, withdrawTitle, instructionsInput);
    }
    // Converts the failed id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
