/*
 * Binds the custom_marker layout, a FrameLayout root holding marker icons, location labels and
 * their containers, and exposes each of them as a final field. inflate creates the view and passes
 * it to bind, and bind can also be called on a view inflated elsewhere. bind checks eight child
 * ids in order and throws on the first one it cannot find, so a binding exists only when all of
 * them are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class CustomMarkerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerDestiny;

  @NonNull
  public final LinearLayout containerInfos;

  /**
   * Same object as rootView, because bind assigns it by casting the root rather than by searching.
   * getRoot and this field therefore return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout customMarkerView;

  @NonNull
  public final ImageView iconEditLocation;

  @NonNull
  public final ImageView iconMarker;

  @NonNull
  public final TextView labelCurrentlocation;

  @NonNull
  public final CardView textContainer;

  @NonNull
  public final TextView textCurrentLocation;

  @NonNull
  public final TextView txtTitleMarker;

  private CustomMarkerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout containerDestiny,
      @NonNull LinearLayout containerInfos, @NonNull FrameLayout customMarkerView,
      @NonNull ImageView iconEditLocation, @NonNull ImageView iconMarker,
      @NonNull TextView labelCurrentlocation, @NonNull CardView textContainer,
      @NonNull TextView textCurrentLocation, @NonNull TextView txtTitleMarker) {
    this.rootView = rootView;
    this.containerDestiny = containerDestiny;
    this.containerInfos = containerInfos;
    this.customMarkerView = customMarkerView;
    this.iconEditLocation = iconEditLocation;
    this.iconMarker = iconMarker;
    this.labelCurrentlocation = labelCurrentlocation;
    this.textContainer = textContainer;
    this.textCurrentLocation = textCurrentLocation;
    this.txtTitleMarker = txtTitleMarker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the marker's own root and not the parent, and
    // bind receives the right view. When attachToParent is true the view is added by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMarkerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // id is set before each lookup, so a break leaves it naming the first absent view. For
    // example, if containerDestiny and containerInfos are found but iconEditLocation is absent,
    // the message names iconEditLocation and the later ids are never checked.
    missingId: {
      id = R.id.containerDestiny;
      LinearLayout containerDestiny = ViewBindings.findChildViewById(rootView, id);
      if (containerDestiny == null) {
        break missingId;
      }

      id = R.id.containerInfos;
      LinearLayout containerInfos = ViewBindings.findChildViewById(rootView, id);
      if (containerInfos == null) {
        break missingId;
      }

      // The root itself becomes customMarkerView without an id check. The cast throws
      // ClassCastException for a root that is not a FrameLayout, before the remaining ids are
      // checked.
      FrameLayout customMarkerView = (FrameLayout) rootView;

      id = R.id.iconEditLocation;
      ImageView iconEditLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconEditLocation == null) {
        break missingId;
      }

      // Some ids differ in style from their fields, such as icon_marker and txt_title_marker. Keep
      // each R.id here matched to the id in the layout, not to the field name.
      id = R.id.icon_marker;
      ImageView iconMarker = ViewBindings.findChildViewById(rootView, id);
      if (iconMarker == null) {
        break missingId;
      }

      id = R.id.labelCurrentlocation;
      TextView labelCurrentlocation = ViewBindings.findChildViewById(rootView, id);
      if (labelCurrentlocation == null) {
        break missingId;
      }

      id = R.id.textContainer;
      CardView textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.textCurrentLocation;
      TextView textCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentLocation == null) {
        break missingId;
      }

      id = R.id.txt_title_marker;
      TextView txtTitleMarker = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleMarker == null) {
        break missingId;
      }

      return new CustomMarkerBinding((FrameLayout) rootView, containerDestiny, containerInfos,
          customMarkerView, iconEditLocation, iconMarker, labelCurrentlocation, textContainer,
          textCurrentLocation, txtTitleMarker);
    }
    // Resolves the failing id to its resource name so the message names the view and not a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
