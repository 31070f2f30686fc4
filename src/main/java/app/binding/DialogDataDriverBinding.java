/*
 * Binds the dialog_data_driver layout, a RelativeLayout root with seven required views: five text
 * views, an AppCompatImageView and a button. inflate builds the tree and passes it to bind. bind
 * resolves the seven IDs in declaration order and constructs the binding only when every one is
 * present. Otherwise it throws naming the first missing ID, so one failure can hide others later
 * in the list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class DialogDataDriverBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout, matching the cast done in bind.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView dialogDriverCar;

  @NonNull
  public final TextView dialogDriverName;

  /**
   * Declared as AppCompatImageView, so a view under this ID that is not an AppCompatImageView or
   * subclass fails in bind.
   */
  @NonNull
  public final AppCompatImageView dialogDriverPhoto;

  @NonNull
  public final TextView dialogDriverPlate;

  @NonNull
  public final Button dialogDriverPositiveBtn;

  @NonNull
  public final TextView dialogSubtitle;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Only bind calls this, after checking every argument for null.
   */
  private DialogDataDriverBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogDriverCar, @NonNull TextView dialogDriverName,
      @NonNull AppCompatImageView dialogDriverPhoto, @NonNull TextView dialogDriverPlate,
      @NonNull Button dialogDriverPositiveBtn, @NonNull TextView dialogSubtitle,
      @NonNull TextView dialogTitle) {
    this.root = rootView;
    this.dialogDriverCar = dialogDriverCar;
    this.dialogDriverName = dialogDriverName;
    this.dialogDriverPhoto = dialogDriverPhoto;
    this.dialogDriverPlate = dialogDriverPlate;
    this.dialogDriverPositiveBtn = dialogDriverPositiveBtn;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDataDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root, not parent. Attaching, when
    // requested, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_data_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataDriverBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit for every failed lookup. id must be assigned before each
    // lookup so the message after the block names the right view.
    missingId: {
      id = R.id.dialogDriverCar;
      // Each declared type fixes the view's class. A type change in the layout shows up as
      // ClassCastException, not as the missing-view error.
      TextView dialogDriverCar = ViewBindings.findChildViewById(rootView, id);
      if (dialogDriverCar == null) {
        break missingId;
      }

      id = R.id.dialogDriverName;
      TextView dialogDriverName = ViewBindings.findChildViewById(rootView, id);
      if (dialogDriverName == null) {
        break missingId;
      }

      id = R.id.dialogDriverPhoto;
      AppCompatImageView dialogDriverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (dialogDriverPhoto == null) {
        break missingId;
      }

      id = R.id.dialogDriverPlate;
      TextView dialogDriverPlate = ViewBindings.findChildViewById(rootView, id);
      if (dialogDriverPlate == null) {
        break missingId;
      }

      id = R.id.dialogDriverPositiveBtn;
      Button dialogDriverPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogDriverPositiveBtn == null) {
        break missingId;
      }

      id = R.id.dialogSubtitle;
      TextView dialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtitle == null) {
        break missingId;
      }

      // dialogTitle is checked last, so it is reported missing only if the six views before it
      // were all found.
      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's root element is not a RelativeLayout.
      return new DialogDataDriverBinding((RelativeLayout) rootView, dialogDriverCar,
          dialogDriverName, dialogDriverPhoto, dialogDriverPlate, dialogDriverPositiveBtn,
          dialogSubtitle, dialogTitle);
    }
    // The integer id is turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
