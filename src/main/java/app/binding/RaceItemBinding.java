/*
 * Binds the fragment_race layout, a CardView that shows one race through its date, fromAddress,
 * status and toAddress text views. inflate creates the card and passes it to bind, which finds the
 * four text views by id and builds the binding. bind can also be used on its own for a card that
 * was inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

/**
 * The private constructor is reached only from bind, so the four text fields are never null on an
 * instance.
 */
public final class RaceItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView fromAddress;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView toAddress;

  private RaceItemBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull TextView fromAddress, @NonNull TextView status, @NonNull TextView toAddress) {
    this.rootView = rootView;
    this.date = date;
    this.fromAddress = fromAddress;
    this.status = status;
    this.toAddress = toAddress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order date, fromAddress, status, toAddress, and the first one that returns
   * null decides which id goes into the exception. rootView must be a CardView for the final cast
   * to succeed.
   */
  @NonNull
  public static RaceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.fromAddress;
      TextView fromAddress = ViewBindings.findChildViewById(rootView, id);
      if (fromAddress == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.toAddress;
      TextView toAddress = ViewBindings.findChildViewById(rootView, id);
      if (toAddress == null) {
        break missingId;
      }

      return new RaceItemBinding((CardView) rootView, date, fromAddress, status, toAddress);
    }
    // If status and toAddress are both missing, id is R.id.status when the break runs, and the
    // message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the card itself is what comes back; asking to
    // attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_race, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
