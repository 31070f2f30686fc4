/*
 * Binds the dialog_contact_support layout, a CardView root with two required buttons. inflate
 * creates the tree and hands it to bind. bind checks btnCallSupport and then btnOk, and throws
 * naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class DialogContactSupportBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final Button btnCallSupport;

  @NonNull
  public final Button btnOk;

  private DialogContactSupportBinding(@NonNull CardView rootView, @NonNull Button btnCallSupport,
      @NonNull Button btnOk) {
    this.root = rootView;
    this.btnCallSupport = btnCallSupport;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static DialogContactSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the CardView root itself. A true attachToParent
    // then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.dialog_contact_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactSupportBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the constructor to the throw, with id still set to the button that was
    // not found.
    missingId: {
      id = R.id.btnCallSupport;
      Button btnCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnCallSupport == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CardView.
      return new DialogContactSupportBinding((CardView) rootView, btnCallSupport, btnOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
