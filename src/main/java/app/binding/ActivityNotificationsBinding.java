/*
 * Holds typed references to the views of the notifications screen layout, so callers can reach
 * them without their own lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds each required child by ID, stops at the first one that is absent and throws
 * an exception naming it. Otherwise it hands all nine children to the private constructor. The
 * fields point at the same view instances the inflater created, so changes made through any field
 * show on screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar LoadingBar;

  @NonNull
  public final AppCompatImageButton backPress;

  @NonNull
  public final RelativeLayout containerLoading;

  @NonNull
  public final ProgressBar moreItemsBar;

  @NonNull
  public final TextView noNotificationsAlert;

  @NonNull
  public final RecyclerView notificationsList;

  @NonNull
  public final RelativeLayout pageToolbar;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Only bind calls this, after checking that every argument is non-null, so no field is ever
   * null.
   */
  private ActivityNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar LoadingBar, @NonNull AppCompatImageButton backPress,
      @NonNull RelativeLayout containerLoading, @NonNull ProgressBar moreItemsBar,
      @NonNull TextView noNotificationsAlert, @NonNull RecyclerView notificationsList,
      @NonNull RelativeLayout pageToolbar, @NonNull TextView titleToolbar,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.LoadingBar = LoadingBar;
    this.backPress = backPress;
    this.containerLoading = containerLoading;
    this.moreItemsBar = moreItemsBar;
    this.noNotificationsAlert = noNotificationsAlert;
    this.notificationsList = notificationsList;
    this.pageToolbar = pageToolbar;
    this.titleToolbar = titleToolbar;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout attributes on the root are not turned into layout
    // params; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from the parent, while the next step decides whether to add it.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the ID before the lookup so that a break leaves id naming the view that
      // was not found; if LoadingBar exists but backPress does not, the message reports the
      // backPress resource name.
      id = R.id.LoadingBar;
      ProgressBar LoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (LoadingBar == null) {
        break missingId;
      }

      id = R.id.backPress;
      AppCompatImageButton backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.containerLoading;
      RelativeLayout containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }

      id = R.id.moreItemsBar;
      ProgressBar moreItemsBar = ViewBindings.findChildViewById(rootView, id);
      if (moreItemsBar == null) {
        break missingId;
      }

      id = R.id.noNotificationsAlert;
      TextView noNotificationsAlert = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationsAlert == null) {
        break missingId;
      }

      id = R.id.notificationsList;
      RecyclerView notificationsList = ViewBindings.findChildViewById(rootView, id);
      if (notificationsList == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      RelativeLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      id = R.id.titleToolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast fails if the view passed in is not
      // a RelativeLayout.
      return new ActivityNotificationsBinding((RelativeLayout) rootView, LoadingBar, backPress,
          containerLoading, moreItemsBar, noNotificationsAlert, notificationsList, pageToolbar,
          titleToolbar, viewFlipper);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
