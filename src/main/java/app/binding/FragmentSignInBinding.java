/*
 * Binds the sign-in screen. inflate builds R.layout.fragment_sign_in, and bind looks up 26
 * required child views in a fixed order: the loading indicator, the country picker, the login
 * cards and the phone, password and other input fields. It stores them with the root in final
 * public fields. The first ID that cannot be found ends the search and becomes a
 * NullPointerException, so a binding is never returned with any view missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobapps.client.brcar.R;

public final class FragmentSignInBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; declared RelativeLayout because bind casts whatever root it
   * is given to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named exactly as its ID R.id.LoadingBarSignIn, capital first letter included, as bind's lookup
   * shows.
   */
  @NonNull
  public final ProgressBar LoadingBarSignIn;

  @NonNull
  public final AutoCompleteTextView autoCompleteCountry;

  @NonNull
  public final MaterialCardView boxPhoneCode;

  @NonNull
  public final CardView btnHelpWhatsApp;

  @NonNull
  public final CardView btnLogin;

  @NonNull
  public final RelativeLayout containerLoadingSignIn;

  @NonNull
  public final ImageView dropDownCountry;

  @NonNull
  public final RelativeLayout facebookContainer;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final ImageView iconWhatsapp;

  @NonNull
  public final LinearLayout layoutCpf;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final CardView loginCPF;

  @NonNull
  public final CardView loginFacebook;

  @NonNull
  public final CardView loginPhone;

  @NonNull
  public final ConstraintLayout phoneCodeContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewHelp;

  @NonNull
  public final TextView tvText;

  /**
   * Each text input is held twice, as the TextInputLayout wrapper and as the TextInputEditText
   * inside it. The library keeps the typed text in the edit text, and bind requires both IDs to be
   * present.
   */
  @NonNull
  public final TextInputLayout txtCpf;

  @NonNull
  public final TextInputEditText txtCpfInput;

  @NonNull
  public final TextInputLayout txtPassword;

  @NonNull
  public final TextInputEditText txtPasswordInput;

  @NonNull
  public final TextInputLayout txtPhone;

  @NonNull
  public final TextInputEditText txtPhoneInput;

  /**
   * Takes the root plus 26 views. Five parameters are TextView and five are CardView, so swapping
   * two of the same type still compiles and silently assigns the wrong fields. The argument order
   * in bind must match this list exactly.
   */
  private FragmentSignInBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar LoadingBarSignIn, @NonNull AutoCompleteTextView autoCompleteCountry,
      @NonNull MaterialCardView boxPhoneCode, @NonNull CardView btnHelpWhatsApp,
      @NonNull CardView btnLogin, @NonNull RelativeLayout containerLoadingSignIn,
      @NonNull ImageView dropDownCountry, @NonNull RelativeLayout facebookContainer,
      @NonNull TextView forgetPassword, @NonNull ImageView iconWhatsapp,
      @NonNull LinearLayout layoutCpf, @NonNull LinearLayout layoutPhone, @NonNull CardView loginCPF,
      @NonNull CardView loginFacebook, @NonNull CardView loginPhone,
      @NonNull ConstraintLayout phoneCodeContainer, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView textViewHelp, @NonNull TextView tvText,
      @NonNull TextInputLayout txtCpf, @NonNull TextInputEditText txtCpfInput,
      @NonNull TextInputLayout txtPassword, @NonNull TextInputEditText txtPasswordInput,
      @NonNull TextInputLayout txtPhone, @NonNull TextInputEditText txtPhoneInput) {
    this.rootView = rootView;
    this.LoadingBarSignIn = LoadingBarSignIn;
    this.autoCompleteCountry = autoCompleteCountry;
    this.boxPhoneCode = boxPhoneCode;
    this.btnHelpWhatsApp = btnHelpWhatsApp;
    this.btnLogin = btnLogin;
    this.containerLoadingSignIn = containerLoadingSignIn;
    this.dropDownCountry = dropDownCountry;
    this.facebookContainer = facebookContainer;
    this.forgetPassword = forgetPassword;
    this.iconWhatsapp = iconWhatsapp;
    this.layoutCpf = layoutCpf;
    this.layoutPhone = layoutPhone;
    this.loginCPF = loginCPF;
    this.loginFacebook = loginFacebook;
    this.loginPhone = loginPhone;
    this.phoneCodeContainer = phoneCodeContainer;
    this.textView = textView;
    this.textView2 = textView2;
    this.textViewHelp = textViewHelp;
    this.tvText = tvText;
    this.txtCpf = txtCpf;
    this.txtCpfInput = txtCpfInput;
    this.txtPassword = txtPassword;
    this.txtPasswordInput = txtPasswordInput;
    this.txtPhone = txtPhone;
    this.txtPhoneInput = txtPhoneInput;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, so adding it to a container or
   * setting it as content shows all the bound views.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach, so the root gets no parent
   * layout params and stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. Passing false keeps the returned
   * view as the layout's own root, and addView attaches it afterwards, so attachToParent true with
   * a null parent fails on that call.
   */
  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom and stop at the first failure, so only one ID is ever reported. For
   * example, with both forgetPassword and tvText absent, the ninth lookup breaks out, id holds
   * R.id.forgetPassword, and tvText is never checked.
   */
  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.LoadingBarSignIn;
      // findChildViewById searches below rootView, and its result is cast to ProgressBar at this
      // assignment. A view that has this ID but a different class throws ClassCastException here
      // instead of reaching the missing-view message.
      ProgressBar LoadingBarSignIn = ViewBindings.findChildViewById(rootView, id);
      if (LoadingBarSignIn == null) {
        break missingId;
      }

      id = R.id.autoCompleteCountry;
      AutoCompleteTextView autoCompleteCountry = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteCountry == null) {
        break missingId;
      }

      id = R.id.boxPhoneCode;
      MaterialCardView boxPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (boxPhoneCode == null) {
        break missingId;
      }

      id = R.id.btnHelpWhatsApp;
      CardView btnHelpWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpWhatsApp == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      CardView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.containerLoadingSignIn;
      RelativeLayout containerLoadingSignIn = ViewBindings.findChildViewById(rootView, id);
      if (containerLoadingSignIn == null) {
        break missingId;
      }

      id = R.id.dropDownCountry;
      ImageView dropDownCountry = ViewBindings.findChildViewById(rootView, id);
      if (dropDownCountry == null) {
        break missingId;
      }

      id = R.id.facebookContainer;
      RelativeLayout facebookContainer = ViewBindings.findChildViewById(rootView, id);
      if (facebookContainer == null) {
        break missingId;
      }

      id = R.id.forgetPassword;
      TextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.iconWhatsapp;
      ImageView iconWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (iconWhatsapp == null) {
        break missingId;
      }

      id = R.id.layoutCpf;
      LinearLayout layoutCpf = ViewBindings.findChildViewById(rootView, id);
      if (layoutCpf == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.loginCPF;
      CardView loginCPF = ViewBindings.findChildViewById(rootView, id);
      if (loginCPF == null) {
        break missingId;
      }

      id = R.id.loginFacebook;
      CardView loginFacebook = ViewBindings.findChildViewById(rootView, id);
      if (loginFacebook == null) {
        break missingId;
      }

      id = R.id.loginPhone;
      CardView loginPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginPhone == null) {
        break missingId;
      }

      // Cast to ConstraintLayout at this assignment, so the view under this ID must be a
      // ConstraintLayout or a subclass of it.
      id = R.id.phoneCodeContainer;
      ConstraintLayout phoneCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeContainer == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textViewHelp;
      TextView textViewHelp = ViewBindings.findChildViewById(rootView, id);
      if (textViewHelp == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.txtCpf;
      TextInputLayout txtCpf = ViewBindings.findChildViewById(rootView, id);
      if (txtCpf == null) {
        break missingId;
      }

      // Looked up under rootView, not under txtCpf, so it is found wherever it sits in the tree
      // below the root.
      id = R.id.txtCpfInput;
      TextInputEditText txtCpfInput = ViewBindings.findChildViewById(rootView, id);
      if (txtCpfInput == null) {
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

      // Last lookup; if only this view is missing, all 25 earlier lookups have already succeeded
      // before the break.
      id = R.id.txtPhoneInput;
      TextInputEditText txtPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneInput == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned views. The cast to RelativeLayout throws
      // ClassCastException if the layout's root is another type.
      return new FragmentSignInBinding((RelativeLayout) rootView, LoadingBarSignIn,
          autoCompleteCountry, boxPhoneCode, btnHelpWhatsApp, btnLogin, containerLoadingSignIn,
          dropDownCountry, facebookContainer, forgetPassword, iconWhatsapp, layoutCpf, layoutPhone,
          loginCPF, loginFacebook, loginPhone, phoneCodeContainer, textView, textView2, textViewHelp,
          tvText, txtCpf, txtCpfInput, txtPassword, txtPasswordInput, txtPhone, txtPhoneInput);
    }
    // getResourceName turns the saved integer into a package:type/name string, so a missing tvText
    // yields a message ending in :id/tvText, and the NullPointerException carries that text to the
    // caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
