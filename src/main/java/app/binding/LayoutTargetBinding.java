/*
 * Binds a small layout with two buttons, a title and a subtitle inside a RelativeLayout root. bind
 * looks up those four children by ID, in a fixed order, beneath the root. It builds the binding
 * only if all four are found. A missing child stops the lookups and raises a NullPointerException
 * naming its resource ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class LayoutTargetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeSpotlight;

  @NonNull
  public final Button closeTarget;

  /**
   * Refers to the same object as rootView, not to a separate child view.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private LayoutTargetBinding(@NonNull RelativeLayout rootView, @NonNull Button closeSpotlight,
      @NonNull Button closeTarget, @NonNull RelativeLayout content, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeSpotlight = closeSpotlight;
    this.closeTarget = closeTarget;
    this.content = content;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the root gets layout params from parent but is added only when
    // asked.
    View root = inflater.inflate(R.layout.layout_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTargetBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break reports the view that was not found.
      id = R.id.close_spotlight;
      Button closeSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (closeSpotlight == null) {
        break missingId;
      }

      id = R.id.close_target;
      Button closeTarget = ViewBindings.findChildViewById(rootView, id);
      if (closeTarget == null) {
        break missingId;
      }

      // The root view itself is the content container.
      RelativeLayout content = (RelativeLayout) rootView;

      // The content step above needs no null check because a cast reference is never null; it does
      // fail if the root is not a RelativeLayout.
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as content, so both fields refer to
      // the same RelativeLayout.
      return new LayoutTargetBinding((RelativeLayout) rootView, closeSpotlight, closeTarget, content,
          subtitle, title);
    }
    // id still holds the ID assigned just before the break, which names the missing view; the
    // content step leaves id unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
