/*
 * Binds the list_item_service layout, a LinearLayout root with an icon, a label, a price, a
 * discount text and a further value text. The root is exposed twice, through getRoot and as the
 * container field. inflate creates the row and passes it to bind. bind checks each child ID in
 * order and fails on the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class ListItemServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final ImageView iconService;

  @NonNull
  public final TextView labelService;

  /**
   * Holds the same object as root, because bind sets it from rootView rather than looking it up by
   * ID.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView otherValue;

  @NonNull
  public final TextView priceService;

  /**
   * Receives the root twice, as rootView and as container, so both getRoot() and container refer
   * to it.
   */
  private ListItemServiceBinding(@NonNull LinearLayout rootView, @NonNull TextView discountText,
      @NonNull ImageView iconService, @NonNull TextView labelService,
      @NonNull LinearLayout container, @NonNull TextView otherValue,
      @NonNull TextView priceService) {
    this.root = rootView;
    this.discountText = discountText;
    this.iconService = iconService;
    this.labelService = labelService;
    this.container = container;
    this.otherValue = otherValue;
    this.priceService = priceService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the row is returned detached. If parent is non-null it still
    // provides the row's LayoutParams, and a true attachToParent needs that parent for addView.
    View root = inflater.inflate(R.layout.list_item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw after the block, and id at that point names the missing
    // view.
    missingId: {
      id = R.id.discountText;
      // A view of a different class under this ID fails with ClassCastException, not the
      // missing-view error.
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.iconService;
      ImageView iconService = ViewBindings.findChildViewById(rootView, id);
      if (iconService == null) {
        break missingId;
      }

      id = R.id.labelService;
      TextView labelService = ViewBindings.findChildViewById(rootView, id);
      if (labelService == null) {
        break missingId;
      }

      // No lookup happens here, so container can never cause the missing-view error. The cast runs
      // before otherValue is checked, so a non-LinearLayout root throws ClassCastException here,
      // before otherValue is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.otherValue;
      TextView otherValue = ViewBindings.findChildViewById(rootView, id);
      if (otherValue == null) {
        break missingId;
      }

      id = R.id.priceService;
      TextView priceService = ViewBindings.findChildViewById(rootView, id);
      if (priceService == null) {
        break missingId;
      }

      // Casts rootView a second time for the root argument. The cast cannot fail here, because the
      // earlier cast to container already succeeded.
      return new ListItemServiceBinding((LinearLayout) rootView, discountText, iconService,
          labelService, container, otherValue, priceService);
    }
    // The numeric id becomes its resource name so the message reads as a view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
