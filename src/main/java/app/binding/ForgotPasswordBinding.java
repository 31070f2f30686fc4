/*
 * Binds activity_forgot_password, a LinearLayout screen that combines two password inputs with
 * their TextInputLayout wrappers, a send button, a loading bar inside its own container, and a
 * WebView with its container, plus a nested toolbar binding. inflate creates the view and passes
 * it to bind. bind checks twelve child ids in a fixed order and only then builds the object. The
 * toolbar child is wrapped by ToolbarBinding.bind, so callers use tool as a binding rather than a
 * View, and a missing id stops bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public final class ForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the id LoadingBarPasswordRecovery, which starts with a capital letter unlike this
   * field. The R.id used in bind must keep the spelling from the layout.
   */
  @NonNull
  public final ProgressBar loadingBarPasswordRecovery;

  @NonNull
  public final CardView btnSendNewPassword;

  @NonNull
  public final RelativeLayout containerLoadingPasswordRecovery;

  @NonNull
  public final LinearLayout passwordContainer;

  @NonNull
  public final TextView textView3;

  /**
   * Nested binding returned by ToolbarBinding.bind for the tool child, not the child View itself.
   */
  @NonNull
  public final ToolbarBinding tool;

  @NonNull
  public final TextInputLayout txtConfirmPassword;

  @NonNull
  public final TextInputEditText txtInputConfirmPassword;

  @NonNull
  public final TextInputLayout txtPassword;

  @NonNull
  public final TextInputEditText txtPasswordInput;

  @NonNull
  public final WebView webReset;

  @NonNull
  public final RelativeLayout webViewContainer;

  private ForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingBarPasswordRecovery, @NonNull CardView btnSendNewPassword,
      @NonNull RelativeLayout containerLoadingPasswordRecovery,
      @NonNull LinearLayout passwordContainer, @NonNull TextView textView3,
      @NonNull ToolbarBinding tool, @NonNull TextInputLayout txtConfirmPassword,
      @NonNull TextInputEditText txtInputConfirmPassword, @NonNull TextInputLayout txtPassword,
      @NonNull TextInputEditText txtPasswordInput, @NonNull WebView webReset,
      @NonNull RelativeLayout webViewContainer) {
    this.rootView = rootView;
    this.loadingBarPasswordRecovery = loadingBarPasswordRecovery;
    this.btnSendNewPassword = btnSendNewPassword;
    this.containerLoadingPasswordRecovery = containerLoadingPasswordRecovery;
    this.passwordContainer = passwordContainer;
    this.textView3 = textView3;
    this.tool = tool;
    this.txtConfirmPassword = txtConfirmPassword;
    this.txtInputConfirmPassword = txtInputConfirmPassword;
    this.txtPassword = txtPassword;
    this.txtPasswordInput = txtPasswordInput;
    this.webReset = webReset;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the screen's own LinearLayout root, which bind
    // casts. Attaching is done by hand afterwards, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // id is set before every lookup, so a break leaves it naming the first absent view. For
    // example, if every view up to txtInputConfirmPassword is found but txtPassword is absent, id
    // becomes R.id.txtPassword and the message names it.
    missingId: {
      id = R.id.LoadingBarPasswordRecovery;
      ProgressBar loadingBarPasswordRecovery = ViewBindings.findChildViewById(rootView, id);
      if (loadingBarPasswordRecovery == null) {
        break missingId;
      }

      id = R.id.btnSendNewPassword;
      CardView btnSendNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnSendNewPassword == null) {
        break missingId;
      }

      id = R.id.containerLoadingPasswordRecovery;
      RelativeLayout containerLoadingPasswordRecovery = ViewBindings.findChildViewById(rootView, id);
      if (containerLoadingPasswordRecovery == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      LinearLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tool;
      // The tool child is checked for null as a plain View before it is wrapped.
      // ToolbarBinding.bind runs only when the five views before it exist, and it runs before the
      // six later ids are checked.
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      id = R.id.txtConfirmPassword;
      TextInputLayout txtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.txtInputConfirmPassword;
      TextInputEditText txtInputConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtInputConfirmPassword == null) {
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

      id = R.id.webReset;
      WebView webReset = ViewBindings.findChildViewById(rootView, id);
      if (webReset == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      RelativeLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new ForgotPasswordBinding((LinearLayout) rootView, loadingBarPasswordRecovery,
          btnSendNewPassword, containerLoadingPasswordRecovery, passwordContainer, textView3,
          binding_tool, txtConfirmPassword, txtInputConfirmPassword, txtPassword, txtPasswordInput,
          webReset, webViewContainer);
    }
    // Resolves the failing id to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
