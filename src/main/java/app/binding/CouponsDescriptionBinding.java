/*
 * Holds typed references to the views of the activity_coupons_description layout, so callers can
 * reach them without doing their own lookups. Either inflate overload builds the layout and passes
 * its root to bind. bind looks up nine child views by id and calls the private constructor only
 * when all of them are found. Callers then read the public final fields directly. If any of those
 * ids is missing from the layout, bind fails with a NullPointerException that names the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class CouponsDescriptionBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backPress;

  @NonNull
  public final TextView dataExpiracao;

  @NonNull
  public final LinearLayout firstRide;

  @NonNull
  public final LinearLayout isLimitedByDestination;

  @NonNull
  public final LinearLayout isLimitedOnePerUser;

  @NonNull
  public final RecyclerView listDestinations;

  @NonNull
  public final LinearLayout pageToolbar;

  @NonNull
  public final TextView titulo;

  @NonNull
  public final TextView valorText;

  private CouponsDescriptionBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backPress,
      @NonNull TextView dataExpiracao, @NonNull LinearLayout firstRide,
      @NonNull LinearLayout isLimitedByDestination, @NonNull LinearLayout isLimitedOnePerUser,
      @NonNull RecyclerView listDestinations, @NonNull LinearLayout pageToolbar,
      @NonNull TextView titulo, @NonNull TextView valorText) {
    // Each field is assigned once here and is final, so a binding keeps pointing at the views
    // found when it was built.
    this.rootView = rootView;
    this.backPress = backPress;
    this.dataExpiracao = dataExpiracao;
    this.firstRide = firstRide;
    this.isLimitedByDestination = isLimitedByDestination;
    this.isLimitedOnePerUser = isLimitedOnePerUser;
    this.listDestinations = listDestinations;
    this.pageToolbar = pageToolbar;
    this.titulo = titulo;
    this.valorText = valorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponsDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build LayoutParams from, and
    // the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponsDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies LayoutParams for the
    // root, and attaching is done by hand below, so bind receives the same root in both cases.
    View root = inflater.inflate(R.layout.activity_coupons_description, parent, false);
    // Passing attachToParent as true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponsDescriptionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Each step stores its id before searching, so after a break id still holds the one that was
      // not found. For example, if titulo is absent, backPress through pageToolbar all pass and
      // the exception names the titulo id.
      id = R.id.backPress;
      // findChildViewById returns a generic type, so a view with this id but of another class
      // throws ClassCastException at this assignment instead of yielding null.
      ImageButton backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.dataExpiracao;
      TextView dataExpiracao = ViewBindings.findChildViewById(rootView, id);
      if (dataExpiracao == null) {
        break missingId;
      }

      id = R.id.firstRide;
      LinearLayout firstRide = ViewBindings.findChildViewById(rootView, id);
      if (firstRide == null) {
        break missingId;
      }

      id = R.id.isLimitedByDestination;
      LinearLayout isLimitedByDestination = ViewBindings.findChildViewById(rootView, id);
      if (isLimitedByDestination == null) {
        break missingId;
      }

      id = R.id.isLimitedOnePerUser;
      LinearLayout isLimitedOnePerUser = ViewBindings.findChildViewById(rootView, id);
      if (isLimitedOnePerUser == null) {
        break missingId;
      }

      id = R.id.listDestinations;
      RecyclerView listDestinations = ViewBindings.findChildViewById(rootView, id);
      if (listDestinations == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      id = R.id.valorText;
      TextView valorText = ViewBindings.findChildViewById(rootView, id);
      if (valorText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the root passed to bind to
      // be a LinearLayout itself.
      return new CouponsDescriptionBinding((LinearLayout) rootView, backPress, dataExpiracao,
          firstRide, isLimitedByDestination, isLimitedOnePerUser, listDestinations, pageToolbar,
          titulo, valorText);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // exact id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
