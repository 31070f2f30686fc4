/*
 * Wraps the simple_spinner_dropdown_item layout, whose only view is a CheckedTextView, so the root
 * and text1 are one and the same view. bind does no child lookups; it checks for null and casts
 * the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mobapps.client.brcar.R;

/** A view binding class for the layout {@code simple_spinner_dropdown_item.xml}. */
public final class SpinnerItemBinding implements ViewBinding {
  @NonNull private final CheckedTextView rootView;

  /** The view with ID {@code text1}. */
  @NonNull public final CheckedTextView text1;

  private SpinnerItemBinding(@NonNull CheckedTextView rootView, @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Casting null succeeds, so without this check a null rootView would pass straight through
      // to the constructor, since no child lookup would reject it.
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself; a root that is not a CheckedTextView fails this cast.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SpinnerItemBinding((CheckedTextView) rootView, text1);
  }
}
