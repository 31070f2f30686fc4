/*
 * Holds typed references to the views of the activity_change_passenger layout: a country
 * autocomplete with a drop-down image, name and phone input fields with their layouts, a back
 * button, a confirm card, a phone-code container and a text view. The inflate overloads create the
 * layout and pass its root to bind. bind looks up each required child by id, casts the root to
 * RelativeLayout and builds the instance. bind can also be called on a view tree that was inflated
 * elsewhere. Once built, the object only holds final references, so a caller keeps one binding per
 * inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobapps.client.brcar.R;

/**
 * Instances come only from bind because the constructor is private, so no field is null on an
 * existing object.
 */
public final class ChangePassengerBinding implements ViewBinding {
  /**
   * This is the view that was passed to bind, stored as-is and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteCountry;

  @NonNull
  public final ImageButton backPress;

  @NonNull
  public final CardView btnConfirm;

  @NonNull
  public final ImageView dropDownCountry;

  @NonNull
  public final ConstraintLayout phoneCodeContainer;

  @NonNull
  public final TextView textView2;

  /**
   * txtName and txtNameInput are looked up by separate ids, so the layout must contain both or
   * bind fails.
   */
  @NonNull
  public final TextInputLayout txtName;

  @NonNull
  public final TextInputEditText txtNameInput;

  @NonNull
  public final TextInputLayout txtPhone;

  @NonNull
  public final TextInputEditText txtPhoneInput;

  private ChangePassengerBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteCountry, @NonNull ImageButton backPress,
      @NonNull CardView btnConfirm, @NonNull ImageView dropDownCountry,
      @NonNull ConstraintLayout phoneCodeContainer, @NonNull TextView textView2,
      @NonNull TextInputLayout txtName, @NonNull TextInputEditText txtNameInput,
      @NonNull TextInputLayout txtPhone, @NonNull TextInputEditText txtPhoneInput) {
    this.rootView = rootView;
    this.autoCompleteCountry = autoCompleteCountry;
    this.backPress = backPress;
    this.btnConfirm = btnConfirm;
    this.dropDownCountry = dropDownCountry;
    this.phoneCodeContainer = phoneCodeContainer;
    this.textView2 = textView2;
    this.txtName = txtName;
    this.txtNameInput = txtNameInput;
    this.txtPhone = txtPhone;
    this.txtPhoneInput = txtPhoneInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Runs the lookups in field order and returns only when all ten are found; a missing view ends
   * the method with a NullPointerException instead of returning a binding with null fields.
   * rootView must be a RelativeLayout, or the cast at the end throws ClassCastException after
   * every lookup has already succeeded.
   */
  @NonNull
  public static ChangePassengerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id still holding that view's id, so only the first
    // missing view in this order is reported; if both backPress and txtPhone are absent, the
    // message names backPress.
    missingId: {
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

      id = R.id.btnConfirm;
      CardView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dropDownCountry;
      ImageView dropDownCountry = ViewBindings.findChildViewById(rootView, id);
      if (dropDownCountry == null) {
        break missingId;
      }

      id = R.id.phoneCodeContainer;
      ConstraintLayout phoneCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeContainer == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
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

      return new ChangePassengerBinding((RelativeLayout) rootView, autoCompleteCountry, backPress,
          btnConfirm, dropDownCountry, phoneCodeContainer, textView2, txtName, txtNameInput,
          txtPhone, txtPhoneInput);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message reads like
    // "Missing required view with ID: <package>:id/btnConfirm" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChangePassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's XML layout params have no parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the inflater returns the new root
    // itself, with layout params built for parent, rather than returning parent; the root is then
    // added by hand. Passing attachToParent true requires a non-null parent, or the addView call
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_change_passenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root, so a layout that lacks one of the ids fails here, at inflate
    // time.
    return bind(root);
  }
}
