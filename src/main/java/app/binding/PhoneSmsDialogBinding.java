/*
 * Binds the dialog_phone_sms layout: a LinearLayout root with a TextInputLayout and a
 * TextInputEditText. inflate builds the tree and passes it to bind, which fetches both children by
 * id and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobapps.client.brcar.R;

public final class PhoneSmsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Looked up by its own id, separately from txtPhoneInput, so the layout must give each of the
   * two views an id.
   */
  @NonNull
  public final TextInputLayout txtPhone;

  @NonNull
  public final TextInputEditText txtPhoneInput;

  private PhoneSmsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout txtPhone,
      @NonNull TextInputEditText txtPhoneInput) {
    this.root = rootView;
    this.txtPhone = txtPhone;
    this.txtPhoneInput = txtPhoneInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhoneSmsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneSmsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView, and that call requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_phone_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneSmsDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when a required view is missing.
    int id;
    // Lookup order is txtPhone, then txtPhoneInput, so if both are absent the message names
    // txtPhone.
    missingId: {
      id = R.id.txtPhone;
      TextInputLayout txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPhoneInput;
      TextInputEditText txtPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneInput == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view exception.
      return new PhoneSmsDialogBinding((LinearLayout) rootView, txtPhone, txtPhoneInput);
    }
    // Only reached through a break; id then holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
