/*
 * Binds the fragment_sign_up layout: a RelativeLayout root plus thirty child views. Twenty-two of
 * them are text input views: eleven TextInputLayout, nine TextInputEditText and two
 * AutoCompleteTextView. The rest are a ProgressBar, a CardView, a CheckBox, layouts and two
 * TextViews. inflate turns the layout into views and hands the root to bind. bind resolves all
 * thirty ids in the order the fields are declared, then either returns a binding with every field
 * set or throws a NullPointerException naming the first id it could not find. The binding keeps no
 * state beyond these references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobapps.client.brcar.R;

public final class SignUpBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is cast to RelativeLayout only after every child lookup in
   * bind has succeeded, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field here, this is final, non-null once constructed, and points at the
   * view in the inflated tree itself, so changes made through it show in that tree.
   */
  @NonNull
  public final ProgressBar LoadingBarSignUp;

  /**
   * Typed as CardView, not Button, so the view carrying id btnSend in the layout must be a
   * CardView or a subclass, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final CardView btnSend;

  @NonNull
  public final CheckBox checkBoxTerms;

  @NonNull
  public final RelativeLayout containerLoadingSingUp;

  @NonNull
  public final LinearLayout linearFormSignIn;

  @NonNull
  public final TextView termsUse;

  @NonNull
  public final LinearLayout termsUseContainer;

  @NonNull
  public final TextView textView2;

  /**
   * Its matching edit field is txtInputConfirmPassword, not txtConfirmPasswordInput as the other
   * pairs would suggest. The pairing rests only on names, because bind never checks that one view
   * sits inside the other.
   */
  @NonNull
  public final TextInputLayout txtConfirmPassword;

  @NonNull
  public final TextInputLayout txtCpf;

  @NonNull
  public final TextInputEditText txtCpfInput;

  @NonNull
  public final TextInputLayout txtDate;

  @NonNull
  public final TextInputEditText txtDateInput;

  @NonNull
  public final TextInputLayout txtEmail;

  @NonNull
  public final TextInputEditText txtEmailInput;

  /**
   * The city and gender inputs are AutoCompleteTextView fields with TextInputLayout containers
   * named txtLayoutCity and txtLayoutGenders, unlike the txtX and txtXInput naming of the other
   * pairs.
   */
  @NonNull
  public final AutoCompleteTextView txtInputCity;

  @NonNull
  public final TextInputEditText txtInputConfirmPassword;

  @NonNull
  public final AutoCompleteTextView txtInputGenders;

  @NonNull
  public final TextInputLayout txtLayoutCity;

  @NonNull
  public final TextInputLayout txtLayoutGenders;

  @NonNull
  public final TextInputLayout txtMotherName;

  @NonNull
  public final TextInputEditText txtMotherNameInput;

  @NonNull
  public final TextInputLayout txtName;

  @NonNull
  public final TextInputEditText txtNameInput;

  @NonNull
  public final TextInputLayout txtPassword;

  @NonNull
  public final TextInputEditText txtPasswordInput;

  @NonNull
  public final TextInputLayout txtPhone;

  @NonNull
  public final TextInputEditText txtPhoneInput;

  @NonNull
  public final TextInputLayout txtReferrer;

  @NonNull
  public final TextInputEditText txtReferrerInput;

  /**
   * Private, and reached only from bind after all thirty lookups succeed. Parameters run in the
   * same order as the fields and as bind's lookups, so adding a view means editing all three in
   * step.
   */
  private SignUpBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar LoadingBarSignUp,
      @NonNull CardView btnSend, @NonNull CheckBox checkBoxTerms,
      @NonNull RelativeLayout containerLoadingSingUp, @NonNull LinearLayout linearFormSignIn,
      @NonNull TextView termsUse, @NonNull LinearLayout termsUseContainer,
      @NonNull TextView textView2, @NonNull TextInputLayout txtConfirmPassword,
      @NonNull TextInputLayout txtCpf, @NonNull TextInputEditText txtCpfInput,
      @NonNull TextInputLayout txtDate, @NonNull TextInputEditText txtDateInput,
      @NonNull TextInputLayout txtEmail, @NonNull TextInputEditText txtEmailInput,
      @NonNull AutoCompleteTextView txtInputCity,
      @NonNull TextInputEditText txtInputConfirmPassword,
      @NonNull AutoCompleteTextView txtInputGenders, @NonNull TextInputLayout txtLayoutCity,
      @NonNull TextInputLayout txtLayoutGenders, @NonNull TextInputLayout txtMotherName,
      @NonNull TextInputEditText txtMotherNameInput, @NonNull TextInputLayout txtName,
      @NonNull TextInputEditText txtNameInput, @NonNull TextInputLayout txtPassword,
      @NonNull TextInputEditText txtPasswordInput, @NonNull TextInputLayout txtPhone,
      @NonNull TextInputEditText txtPhoneInput, @NonNull TextInputLayout txtReferrer,
      @NonNull TextInputEditText txtReferrerInput) {
    this.rootView = rootView;
    this.LoadingBarSignUp = LoadingBarSignUp;
    this.btnSend = btnSend;
    this.checkBoxTerms = checkBoxTerms;
    this.containerLoadingSingUp = containerLoadingSingUp;
    this.linearFormSignIn = linearFormSignIn;
    this.termsUse = termsUse;
    this.termsUseContainer = termsUseContainer;
    this.textView2 = textView2;
    this.txtConfirmPassword = txtConfirmPassword;
    this.txtCpf = txtCpf;
    this.txtCpfInput = txtCpfInput;
    this.txtDate = txtDate;
    this.txtDateInput = txtDateInput;
    this.txtEmail = txtEmail;
    this.txtEmailInput = txtEmailInput;
    this.txtInputCity = txtInputCity;
    this.txtInputConfirmPassword = txtInputConfirmPassword;
    this.txtInputGenders = txtInputGenders;
    this.txtLayoutCity = txtLayoutCity;
    this.txtLayoutGenders = txtLayoutGenders;
    this.txtMotherName = txtMotherName;
    this.txtMotherNameInput = txtMotherNameInput;
    this.txtName = txtName;
    this.txtNameInput = txtNameInput;
    this.txtPassword = txtPassword;
    this.txtPasswordInput = txtPasswordInput;
    this.txtPhone = txtPhone;
    this.txtPhoneInput = txtPhoneInput;
    this.txtReferrer = txtReferrer;
    this.txtReferrerInput = txtReferrerInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params, so the root's layout_*
    // attributes are not applied until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching: with true it would return the parent, while bind
    // needs the new root. The parent is still passed so that layout params are built from it.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run top to bottom, and the first null ends them. If both txtCpf and txtEmail are
      // absent, the break at txtCpf leaves id at R.id.txtCpf, and the later lookups never run.
      id = R.id.LoadingBarSignUp;
      // findChildViewById searches the views beneath rootView and returns null when none carries
      // the id. Its generic return type means this assignment casts, so a found view of the wrong
      // class throws ClassCastException instead of breaking out.
      ProgressBar LoadingBarSignUp = ViewBindings.findChildViewById(rootView, id);
      if (LoadingBarSignUp == null) {
        break missingId;
      }

      id = R.id.btnSend;
      CardView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.checkBoxTerms;
      CheckBox checkBoxTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTerms == null) {
        break missingId;
      }

      id = R.id.containerLoadingSingUp;
      RelativeLayout containerLoadingSingUp = ViewBindings.findChildViewById(rootView, id);
      if (containerLoadingSingUp == null) {
        break missingId;
      }

      id = R.id.linearFormSignIn;
      LinearLayout linearFormSignIn = ViewBindings.findChildViewById(rootView, id);
      if (linearFormSignIn == null) {
        break missingId;
      }

      id = R.id.termsUse;
      TextView termsUse = ViewBindings.findChildViewById(rootView, id);
      if (termsUse == null) {
        break missingId;
      }

      id = R.id.termsUseContainer;
      LinearLayout termsUseContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsUseContainer == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txtConfirmPassword;
      TextInputLayout txtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.txtCpf;
      TextInputLayout txtCpf = ViewBindings.findChildViewById(rootView, id);
      if (txtCpf == null) {
        break missingId;
      }

      id = R.id.txtCpfInput;
      TextInputEditText txtCpfInput = ViewBindings.findChildViewById(rootView, id);
      if (txtCpfInput == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextInputLayout txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDateInput;
      TextInputEditText txtDateInput = ViewBindings.findChildViewById(rootView, id);
      if (txtDateInput == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextInputLayout txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtEmailInput;
      TextInputEditText txtEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailInput == null) {
        break missingId;
      }

      id = R.id.txtInputCity;
      AutoCompleteTextView txtInputCity = ViewBindings.findChildViewById(rootView, id);
      if (txtInputCity == null) {
        break missingId;
      }

      id = R.id.txtInputConfirmPassword;
      TextInputEditText txtInputConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtInputConfirmPassword == null) {
        break missingId;
      }

      id = R.id.txtInputGenders;
      AutoCompleteTextView txtInputGenders = ViewBindings.findChildViewById(rootView, id);
      if (txtInputGenders == null) {
        break missingId;
      }

      id = R.id.txtLayoutCity;
      TextInputLayout txtLayoutCity = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutCity == null) {
        break missingId;
      }

      id = R.id.txtLayoutGenders;
      TextInputLayout txtLayoutGenders = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutGenders == null) {
        break missingId;
      }

      id = R.id.txtMotherName;
      TextInputLayout txtMotherName = ViewBindings.findChildViewById(rootView, id);
      if (txtMotherName == null) {
        break missingId;
      }

      id = R.id.txtMotherNameInput;
      TextInputEditText txtMotherNameInput = ViewBindings.findChildViewById(rootView, id);
      if (txtMotherNameInput == null) {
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

      id = R.id.txtPassword;
      TextInputLayout txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtPasswordInput;
      TextInputEditText txtPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (txtPasswordInput == null) {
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

      id = R.id.txtReferrer;
      TextInputLayout txtReferrer = ViewBindings.findChildViewById(rootView, id);
      if (txtReferrer == null) {
        break missingId;
      }

      // Thirtieth and last check; passing it means every argument the constructor needs is
      // non-null.
      id = R.id.txtReferrerInput;
      TextInputEditText txtReferrerInput = ViewBindings.findChildViewById(rootView, id);
      if (txtReferrerInput == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, so a root of another class still runs every
      // lookup and then throws ClassCastException.
      return new SignUpBinding((RelativeLayout) rootView, LoadingBarSignUp, btnSend, checkBoxTerms,
          containerLoadingSingUp, linearFormSignIn, termsUse, termsUseContainer, textView2,
          txtConfirmPassword, txtCpf, txtCpfInput, txtDate, txtDateInput, txtEmail, txtEmailInput,
          txtInputCity, txtInputConfirmPassword, txtInputGenders, txtLayoutCity, txtLayoutGenders,
          txtMotherName, txtMotherNameInput, txtName, txtNameInput, txtPassword, txtPasswordInput,
          txtPhone, txtPhoneInput, txtReferrer, txtReferrerInput);
    }
    // The block label and this local share the name missingId but live in separate Java
    // namespaces. id still holds the failing lookup's value, which getResourceName turns into a
    // package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built on this path: the exception propagates out of bind and out of either
    // inflate, so callers never receive a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
