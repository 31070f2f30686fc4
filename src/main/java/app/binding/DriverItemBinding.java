/*
 * Holds typed references to the views of the driver_item_list layout: a LinearLayout root with a
 * delete button, two text views and a photo image. Either inflate overload builds the view tree
 * and then hands it to bind, which looks up each child by ID and constructs the binding. bind can
 * also be called on a tree inflated elsewhere. When a child is missing, bind throws instead of
 * returning a partial binding, so every public field is non-null once an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class DriverItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton deleteBtn;

  @NonNull
  public final TextView modelDriver;

  @NonNull
  public final TextView nameDriver;

  @NonNull
  public final ImageView photo;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private DriverItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageButton deleteBtn,
      @NonNull TextView modelDriver, @NonNull TextView nameDriver, @NonNull ImageView photo) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.modelDriver = modelDriver;
    this.nameDriver = nameDriver;
    this.photo = photo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from parent;
    // attaching, if asked for, happens separately below. Parent must be non-null when
    // attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.driver_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.deleteBtn;
      AppCompatImageButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.modelDriver;
      TextView modelDriver = ViewBindings.findChildViewById(rootView, id);
      if (modelDriver == null) {
        break missingId;
      }

      id = R.id.nameDriver;
      TextView nameDriver = ViewBindings.findChildViewById(rootView, id);
      if (nameDriver == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      return new DriverItemBinding((LinearLayout) rootView, deleteBtn, modelDriver, nameDriver,
          photo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
