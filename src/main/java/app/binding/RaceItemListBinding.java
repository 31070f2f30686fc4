/*
 * Wraps the race_item_list layout, a CardView holding origin and destiny texts with their
 * containers, plus date and status texts. inflate creates the layout and forwards to bind, which
 * finds six views in order. It returns a binding only when all of them exist; otherwise it throws,
 * naming the first missing id. The three-argument inflate takes a parent, so the card can get that
 * parent's layout params without being attached right away.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class RaceItemListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found under R.id.containerDestiny.
   */
  @NonNull
  public final LinearLayout destinyContainer;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView destinyText;

  @NonNull
  public final TextView originText;

  @NonNull
  public final LinearLayout originContainer;

  @NonNull
  public final TextView statusText;

  /**
   * Private; bind calls it only after all six lookups succeed.
   */
  private RaceItemListBinding(@NonNull CardView rootView, @NonNull LinearLayout destinyContainer,
      @NonNull TextView dateText, @NonNull TextView destinyText, @NonNull TextView originText,
      @NonNull LinearLayout originContainer, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.destinyContainer = destinyContainer;
    this.dateText = dateText;
    this.destinyText = destinyText;
    this.originText = originText;
    this.originContainer = originContainer;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RaceItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaceItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches below only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.race_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaceItemListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // id is set before each lookup. For example, if containerDestiny and date resolve but destiny
    // is missing, break leaves id equal to R.id.destiny, and origin, originContainer and status
    // are never checked.
    missingId: {
      id = R.id.containerDestiny;
      LinearLayout destinyContainer = ViewBindings.findChildViewById(rootView, id);
      if (destinyContainer == null) {
        break missingId;
      }

      id = R.id.date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.destiny;
      TextView destinyText = ViewBindings.findChildViewById(rootView, id);
      if (destinyText == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView originText = ViewBindings.findChildViewById(rootView, id);
      if (originText == null) {
        break missingId;
      }

      id = R.id.originContainer;
      LinearLayout originContainer = ViewBindings.findChildViewById(rootView, id);
      if (originContainer == null) {
        break missingId;
      }

      id = R.id.status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Requires a CardView root; any other root type fails this cast with ClassCastException.
      return new RaceItemListBinding((CardView) rootView, destinyContainer, dateText, destinyText,
          originText, originContainer, statusText);
    }
    // Turns the failed id into its package:type/entry resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
