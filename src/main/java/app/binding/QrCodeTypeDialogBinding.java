/*
 * Binds the activity_qr_code_type_dialog layout, whose root is a ConstraintLayout, to typed fields
 * for a title TextView, a TextInputLayout and a TextInputEditText. inflate creates the tree and
 * calls bind. bind checks the three ids in order and either throws naming the first missing one or
 * returns the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobapps.client.brcar.R;

/**
 * getRoot returns ConstraintLayout, so the layout's root must be of that class, or bind fails at
 * its cast.
 */
public final class QrCodeTypeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextInputLayout typeQrDialogText;

  @NonNull
  public final TextInputEditText typeQrDialogTextInput;

  @NonNull
  public final TextView typeQrDialogTitle;

  private QrCodeTypeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout typeQrDialogText,
      @NonNull TextInputEditText typeQrDialogTextInput, @NonNull TextView typeQrDialogTitle) {
    this.root = rootView;
    this.typeQrDialogText = typeQrDialogText;
    this.typeQrDialogTextInput = typeQrDialogTextInput;
    this.typeQrDialogTitle = typeQrDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QrCodeTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root. The parent, when given, supplies
    // only layout params, and it must be non-null if attachToParent is true, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_qr_code_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeTypeDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when a required view is missing.
    int id;
    // id is updated before each lookup. With typeQrDialogText and typeQrDialogTitle both absent,
    // the message names typeQrDialogText because it is checked first.
    missingId: {
      id = R.id.typeQrDialogText;
      TextInputLayout typeQrDialogText = ViewBindings.findChildViewById(rootView, id);
      if (typeQrDialogText == null) {
        break missingId;
      }

      id = R.id.typeQrDialogTextInput;
      TextInputEditText typeQrDialogTextInput = ViewBindings.findChildViewById(rootView, id);
      if (typeQrDialogTextInput == null) {
        break missingId;
      }

      id = R.id.typeQrDialogTitle;
      TextView typeQrDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeQrDialogTitle == null) {
        break missingId;
      }

      // The cast is the only check on the root's class; another root type throws
      // ClassCastException after all three lookups pass.
      return new QrCodeTypeDialogBinding((ConstraintLayout) rootView, typeQrDialogText,
          typeQrDialogTextInput, typeQrDialogTitle);
    }
    // Reached only through a break. The numeric id is turned into its package:type/entry resource
    // name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
