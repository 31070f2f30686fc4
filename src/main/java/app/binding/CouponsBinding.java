/*
 * Holds direct references to the views of the activity_coupons layout: a RelativeLayout root and
 * twelve child views, among them buttons, an EditText, layouts, a progress bar, a TabLayout and a
 * ViewPager2. Both inflate overloads funnel into bind. bind resolves every id under the root in a
 * fixed order and stops at the first one it cannot find, so a binding is either complete or never
 * created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mobapps.client.brcar.R;

public final class CouponsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to RelativeLayout only after all
   * lookups succeed, so a root of another class throws ClassCastException at that point.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and assigned once by the constructor from bind's lookups, so
   * each stays non-null for the binding's whole life.
   */
  @NonNull
  public final ImageButton backPress;

  @NonNull
  public final LinearLayout codeboxContent;

  @NonNull
  public final EditText codeboxEdittext;

  @NonNull
  public final ImageView codeboxEdittextLine;

  @NonNull
  public final LinearLayout codeboxLoader;

  @NonNull
  public final ProgressBar codeboxProgressBar;

  @NonNull
  public final Button codeboxSubmit;

  @NonNull
  public final TextView codeboxTitle;

  @NonNull
  public final LinearLayout pageCodebox;

  @NonNull
  public final TabLayout pageTabs;

  @NonNull
  public final LinearLayout pageToolbar;

  @NonNull
  public final ViewPager2 pageViewpager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CouponsBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backPress,
      @NonNull LinearLayout codeboxContent, @NonNull EditText codeboxEdittext,
      @NonNull ImageView codeboxEdittextLine, @NonNull LinearLayout codeboxLoader,
      @NonNull ProgressBar codeboxProgressBar, @NonNull Button codeboxSubmit,
      @NonNull TextView codeboxTitle, @NonNull LinearLayout pageCodebox,
      @NonNull TabLayout pageTabs, @NonNull LinearLayout pageToolbar,
      @NonNull ViewPager2 pageViewpager) {
    this.rootView = rootView;
    this.backPress = backPress;
    this.codeboxContent = codeboxContent;
    this.codeboxEdittext = codeboxEdittext;
    this.codeboxEdittextLine = codeboxEdittextLine;
    this.codeboxLoader = codeboxLoader;
    this.codeboxProgressBar = codeboxProgressBar;
    this.codeboxSubmit = codeboxSubmit;
    this.codeboxTitle = codeboxTitle;
    this.pageCodebox = pageCodebox;
    this.pageTabs = pageTabs;
    this.pageToolbar = pageToolbar;
    this.pageViewpager = pageViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_*
    // attributes are not applied until some caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching: with true it would return the parent instead of the
    // new root, and bind needs the root. attachToParent true then requires a non-null parent for
    // the addView call.
    View root = inflater.inflate(R.layout.activity_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backPress;
      // findChildViewById is generic, so this assignment casts the found view; a view of another
      // class under this id throws ClassCastException instead of breaking out.
      ImageButton backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.codeboxContent;
      LinearLayout codeboxContent = ViewBindings.findChildViewById(rootView, id);
      if (codeboxContent == null) {
        break missingId;
      }

      id = R.id.codeboxEdittext;
      EditText codeboxEdittext = ViewBindings.findChildViewById(rootView, id);
      if (codeboxEdittext == null) {
        break missingId;
      }

      id = R.id.codeboxEdittextLine;
      ImageView codeboxEdittextLine = ViewBindings.findChildViewById(rootView, id);
      if (codeboxEdittextLine == null) {
        break missingId;
      }

      id = R.id.codeboxLoader;
      LinearLayout codeboxLoader = ViewBindings.findChildViewById(rootView, id);
      if (codeboxLoader == null) {
        break missingId;
      }

      id = R.id.codeboxProgressBar;
      ProgressBar codeboxProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (codeboxProgressBar == null) {
        break missingId;
      }

      id = R.id.codeboxSubmit;
      Button codeboxSubmit = ViewBindings.findChildViewById(rootView, id);
      if (codeboxSubmit == null) {
        break missingId;
      }

      id = R.id.codeboxTitle;
      TextView codeboxTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeboxTitle == null) {
        break missingId;
      }

      id = R.id.pageCodebox;
      LinearLayout pageCodebox = ViewBindings.findChildViewById(rootView, id);
      if (pageCodebox == null) {
        break missingId;
      }

      id = R.id.pageTabs;
      TabLayout pageTabs = ViewBindings.findChildViewById(rootView, id);
      if (pageTabs == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      // Last lookup. If, say, pageTabs and pageViewpager are both absent, the break at pageTabs
      // leaves id at R.id.pageTabs, and only that name is reported.
      id = R.id.pageViewpager;
      ViewPager2 pageViewpager = ViewBindings.findChildViewById(rootView, id);
      if (pageViewpager == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the argument order matches the private
      // constructor's parameters.
      return new CouponsBinding((RelativeLayout) rootView, backPress, codeboxContent,
          codeboxEdittext, codeboxEdittextLine, codeboxLoader, codeboxProgressBar, codeboxSubmit,
          codeboxTitle, pageCodebox, pageTabs, pageToolbar, pageViewpager);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception message
    // ends in id/ followed by the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
