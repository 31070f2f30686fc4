/*
 * Holds typed references to the views of the add-phone-number dialog layout, so callers reach each
 * widget without their own lookups. Either inflate method creates the layout and hands its root to
 * bind. bind finds eleven child views by id and builds the immutable holder through the private
 * constructor, and it can also be called directly on an already inflated view. An instance exists
 * only when every lookup succeeds; otherwise bind throws, so every public field is non-null once
 * the holder is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobapps.client.brcar.R;

public final class AddPhoneNumberDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout, the same view object that was given to bind; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteCountry;

  @NonNull
  public final ImageButton backPress;

  @NonNull
  public final Button btnAddPhone;

  @NonNull
  public final ImageView dropDownCountry;

  @NonNull
  public final LinearLayout pageToolbar;

  @NonNull
  public final ConstraintLayout phoneCodeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextInputLayout txtName;

  @NonNull
  public final TextInputEditText txtNameInput;

  @NonNull
  public final TextInputLayout txtPhone;

  @NonNull
  public final TextInputEditText txtPhoneInput;

  private AddPhoneNumberDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteCountry, @NonNull ImageButton backPress,
      @NonNull Button btnAddPhone, @NonNull ImageView dropDownCountry,
      @NonNull LinearLayout pageToolbar, @NonNull ConstraintLayout phoneCodeContainer,
      @NonNull TextView title, @NonNull TextInputLayout txtName,
      @NonNull TextInputEditText txtNameInput, @NonNull TextInputLayout txtPhone,
      @NonNull TextInputEditText txtPhoneInput) {
    this.rootView = rootView;
    this.autoCompleteCountry = autoCompleteCountry;
    this.backPress = backPress;
    this.btnAddPhone = btnAddPhone;
    this.dropDownCountry = dropDownCountry;
    this.pageToolbar = pageToolbar;
    this.phoneCodeContainer = phoneCodeContainer;
    this.title = title;
    this.txtName = txtName;
    this.txtNameInput = txtNameInput;
    this.txtPhone = txtPhone;
    this.txtPhoneInput = txtPhoneInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhoneNumberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to turn the root's layout_ attributes into
    // LayoutParams, so the container that later receives the view decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhoneNumberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view itself, because inflating with attach true
    // returns the parent rather than the new root, and bind needs the root; the parent still
    // supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.dialog_add_phone_number, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhoneNumberDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so only the first missing one is reported: with both
      // btnAddPhone and title absent, the message names btnAddPhone and title is never looked up.
      id = R.id.autoCompleteCountry;
      AutoCompleteTextView autoCompleteCountry = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteCountry == null) {
        break missingId;
      }

      id = R.id.backPress;
      ImageButton backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.btnAddPhone;
      Button btnAddPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhone == null) {
        break missingId;
      }

      id = R.id.dropDownCountry;
      ImageView dropDownCountry = ViewBindings.findChildViewById(rootView, id);
      if (dropDownCountry == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      id = R.id.phoneCodeContainer;
      ConstraintLayout phoneCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextInputLayout txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNameInput;
      TextInputEditText txtNameInput = ViewBindings.findChildViewById(rootView, id);
      if (txtNameInput == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, even after every lookup passed.
      return new AddPhoneNumberDialogBinding((LinearLayout) rootView, autoCompleteCountry, backPress,
          btnAddPhone, dropDownCountry, pageToolbar, phoneCodeContainer, title, txtName,
          txtNameInput, txtPhone, txtPhoneInput);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into a package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
