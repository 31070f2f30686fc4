/*
 * Wraps the service-details dialog layout, which has a CardView root, and gives typed access to
 * the positive button, the service icon, the name, description, instructions and price texts, and
 * the value box. inflate creates R.layout.dialog_service_details and calls bind. bind resolves
 * seven ids in a fixed order and returns a binding only when all of them are present; otherwise it
 * throws, naming the missing one. The fields are final and set once, so a binding always points at
 * the views of the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class DialogServiceDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot as the top of this tree.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as AppCompatImageView, not a Button, so the view under btnPositive must be that class or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView positiveButton;

  @NonNull
  public final TextView serviceDescription;

  @NonNull
  public final AppCompatImageView serviceIcon;

  @NonNull
  public final TextView serviceInstructions;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView servicePrice;

  @NonNull
  public final LinearLayout serviceValueBox;

  private DialogServiceDetailsBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView positiveButton, @NonNull TextView serviceDescription,
      @NonNull AppCompatImageView serviceIcon, @NonNull TextView serviceInstructions,
      @NonNull TextView serviceName, @NonNull TextView servicePrice,
      @NonNull LinearLayout serviceValueBox) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.serviceDescription = serviceDescription;
    this.serviceIcon = serviceIcon;
    this.serviceInstructions = serviceInstructions;
    this.serviceName = serviceName;
    this.servicePrice = servicePrice;
    this.serviceValueBox = serviceValueBox;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the CardView root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params, because attachToRoot is always false; the add below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_service_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServiceDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // id is updated before each lookup, so break leaves it holding the failed id. For example, if
    // btnPositive and serviceDescription resolve but serviceIcon is missing, the message names
    // serviceIcon.
    missingId: {
      id = R.id.btnPositive;
      AppCompatImageView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.serviceDescription;
      TextView serviceDescription = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescription == null) {
        break missingId;
      }

      id = R.id.serviceIcon;
      AppCompatImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = R.id.serviceInstructions;
      TextView serviceInstructions = ViewBindings.findChildViewById(rootView, id);
      if (serviceInstructions == null) {
        break missingId;
      }

      id = R.id.serviceName;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.servicePrice;
      TextView servicePrice = ViewBindings.findChildViewById(rootView, id);
      if (servicePrice == null) {
        break missingId;
      }

      id = R.id.serviceValueBox;
      LinearLayout serviceValueBox = ViewBindings.findChildViewById(rootView, id);
      if (serviceValueBox == null) {
        break missingId;
      }

      // Needs the root to be a CardView; any other root type fails this cast with
      // ClassCastException.
      return new DialogServiceDetailsBinding((CardView) rootView, positiveButton,
          serviceDescription, serviceIcon, serviceInstructions, serviceName, servicePrice,
          serviceValueBox);
    }
    // getResourceName gives the package:type/entry name of the failed id for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
