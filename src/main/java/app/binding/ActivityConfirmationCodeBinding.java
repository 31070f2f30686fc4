/*
 * Wraps the confirmation code screen's view tree. inflate builds it from
 * R.layout.activity_confirmationcode and hands the root to bind, which can also be called directly
 * on a root inflated elsewhere. bind finds five required children by ID and stores them, with the
 * root, in final public fields. If any view is absent, bind throws NullPointerException and
 * returns no binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class ActivityConfirmationCodeBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is typed RelativeLayout because bind casts the
   * root it receives to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton backPress;

  @NonNull
  public final SwitchCompat enableConfirmationCodeRide;

  @NonNull
  public final AppCompatButton okPress;

  @NonNull
  public final LinearLayout pageContent;

  @NonNull
  public final LinearLayout pageToolbar;

  private ActivityConfirmationCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton backPress,
      @NonNull SwitchCompat enableConfirmationCodeRide, @NonNull AppCompatButton okPress,
      @NonNull LinearLayout pageContent, @NonNull LinearLayout pageToolbar) {
    this.rootView = rootView;
    this.backPress = backPress;
    this.enableConfirmationCodeRide = enableConfirmationCodeRide;
    this.okPress = okPress;
    this.pageContent = pageContent;
    this.pageToolbar = pageToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from it. Passing false for attach makes inflate
    // return the layout's own root instead of parent, which is what bind needs. parent must be
    // non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_confirmationcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup result is cast to its declared type at assignment, so a view with the right ID but
   * another class fails with ClassCastException, not the missing-view error. For example, with
   * okPress absent, id stays R.id.okPress and the message ends with its resource name, such as
   * <package>:id/okPress.
   */
  @NonNull
  public static ActivityConfirmationCodeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.backPress;
      AppCompatImageButton backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.enableConfirmationCodeRide;
      SwitchCompat enableConfirmationCodeRide = ViewBindings.findChildViewById(rootView, id);
      if (enableConfirmationCodeRide == null) {
        break missingId;
      }

      id = R.id.okPress;
      AppCompatButton okPress = ViewBindings.findChildViewById(rootView, id);
      if (okPress == null) {
        break missingId;
      }

      id = R.id.pageContent;
      LinearLayout pageContent = ViewBindings.findChildViewById(rootView, id);
      if (pageContent == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      return new ActivityConfirmationCodeBinding((RelativeLayout) rootView, backPress,
          enableConfirmationCodeRide, okPress, pageContent, pageToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
