/*
 * Binds the dialog_forgot_password layout: a CardView root with a confirm text view and a
 * RadioGroup holding two RadioButtons. Both inflate overloads pass the new tree to bind. bind
 * confirms all four IDs exist in order and throws naming the first that is absent. bind checks
 * only that each ID exists and has the right type. It does not check that the radio buttons sit
 * inside the group or which one is selected.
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

public final class DialogForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  /**
   * Typed as TextView, so any TextView subclass, Button included, satisfies bind under
   * btnOkPassword.
   */
  @NonNull
  public final TextView btnOkPassword;

  @NonNull
  public final RadioButton radioEmail;

  @NonNull
  public final RadioGroup radioGroupPasswordMethod;

  @NonNull
  public final RadioButton radioSms;

  private DialogForgotPasswordBinding(@NonNull CardView rootView, @NonNull TextView btnOkPassword,
      @NonNull RadioButton radioEmail, @NonNull RadioGroup radioGroupPasswordMethod,
      @NonNull RadioButton radioSms) {
    this.root = rootView;
    this.btnOkPassword = btnOkPassword;
    this.radioEmail = radioEmail;
    this.radioGroupPasswordMethod = radioGroupPasswordMethod;
    this.radioSms = radioSms;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the CardView root because attachToRoot is false. A true attachToParent
    // then calls addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the break skips construction, and id still identifies the view that
    // was not found.
    missingId: {
      id = R.id.btnOkPassword;
      TextView btnOkPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnOkPassword == null) {
        break missingId;
      }

      id = R.id.radioEmail;
      // radioEmail is looked up before the group that should contain it. The order only decides
      // which ID is reported first when several are missing.
      RadioButton radioEmail = ViewBindings.findChildViewById(rootView, id);
      if (radioEmail == null) {
        break missingId;
      }

      id = R.id.radioGroupPasswordMethod;
      RadioGroup radioGroupPasswordMethod = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupPasswordMethod == null) {
        break missingId;
      }

      id = R.id.radioSms;
      RadioButton radioSms = ViewBindings.findChildViewById(rootView, id);
      if (radioSms == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a CardView.
      return new DialogForgotPasswordBinding((CardView) rootView, btnOkPassword, radioEmail,
          radioGroupPasswordMethod, radioSms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
