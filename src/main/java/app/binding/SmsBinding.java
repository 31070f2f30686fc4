/*
 * Binds the activity_sms layout: a send card, a counter, four input fields each with a
 * TextInputLayout, help and send-to texts, a progress bar, an inner relative container, three text
 * views and an included toolbar. bind looks up each child by id and wraps the view found for the
 * include in a ToolbarBinding, so the toolbar's own view is reached through include.toolbar. The
 * inflate overloads inflate the layout and call bind, which either returns a complete binding or
 * throws an exception that names the missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobapps.client.brcar.R;

/**
 * The constructor is private, so every instance comes from bind with all nineteen fields set.
 */
public final class SmsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnSend;

  @NonNull
  public final TextView counter;

  /**
   * include is a nested binding, not a view; include.getRoot() returns the AppBarLayout found
   * under R.id.include.
   */
  @NonNull
  public final ToolbarBinding include;

  /**
   * input1 to input4 and layoutInput1 to layoutInput4 are separate fields found by separate ids;
   * nothing here pairs an input with its layout.
   */
  @NonNull
  public final TextInputEditText input1;

  @NonNull
  public final TextInputEditText input2;

  @NonNull
  public final TextInputEditText input3;

  @NonNull
  public final TextInputEditText input4;

  @NonNull
  public final TextInputLayout layoutInput1;

  @NonNull
  public final TextInputLayout layoutInput2;

  @NonNull
  public final TextInputLayout layoutInput3;

  @NonNull
  public final TextInputLayout layoutInput4;

  @NonNull
  public final TextView needHelp;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * relative is a RelativeLayout found inside the root; it is a different view from rootView,
   * which getRoot returns.
   */
  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final TextView sendToTxt;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  private SmsBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnSend,
      @NonNull TextView counter, @NonNull ToolbarBinding include,
      @NonNull TextInputEditText input1, @NonNull TextInputEditText input2,
      @NonNull TextInputEditText input3, @NonNull TextInputEditText input4,
      @NonNull TextInputLayout layoutInput1, @NonNull TextInputLayout layoutInput2,
      @NonNull TextInputLayout layoutInput3, @NonNull TextInputLayout layoutInput4,
      @NonNull TextView needHelp, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout relative, @NonNull TextView sendToTxt, @NonNull TextView textView2,
      @NonNull TextView textView4, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.counter = counter;
    this.include = include;
    this.input1 = input1;
    this.input2 = input2;
    this.input3 = input3;
    this.input4 = input4;
    this.layoutInput1 = layoutInput1;
    this.layoutInput2 = layoutInput2;
    this.layoutInput3 = layoutInput3;
    this.layoutInput4 = layoutInput4;
    this.needHelp = needHelp;
    this.progressBar = progressBar;
    this.relative = relative;
    this.sendToTxt = sendToTxt;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, and a null result breaks out with id set to that view's id, ending
   * in a NullPointerException that names it. A failure can also come from ToolbarBinding.bind,
   * which throws its own exception.
   */
  @NonNull
  public static SmsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnSend;
      CardView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      // The include's id is carried by the included layout's root, so that root is fetched as a
      // plain View and handed to ToolbarBinding.bind.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // ToolbarBinding.bind casts this view to AppBarLayout and looks for R.id.toolbar beneath it.
      // If that view is missing, bind throws its own NullPointerException straight out of this
      // method, naming toolbar rather than include, before input1 and the later views are checked.
      ToolbarBinding bindingInclude = ToolbarBinding.bind(include);

      id = R.id.input1;
      TextInputEditText input1 = ViewBindings.findChildViewById(rootView, id);
      if (input1 == null) {
        break missingId;
      }

      id = R.id.input2;
      TextInputEditText input2 = ViewBindings.findChildViewById(rootView, id);
      if (input2 == null) {
        break missingId;
      }

      id = R.id.input3;
      TextInputEditText input3 = ViewBindings.findChildViewById(rootView, id);
      if (input3 == null) {
        break missingId;
      }

      id = R.id.input4;
      TextInputEditText input4 = ViewBindings.findChildViewById(rootView, id);
      if (input4 == null) {
        break missingId;
      }

      id = R.id.layoutInput1;
      TextInputLayout layoutInput1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput1 == null) {
        break missingId;
      }

      id = R.id.layoutInput2;
      TextInputLayout layoutInput2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput2 == null) {
        break missingId;
      }

      id = R.id.layoutInput3;
      TextInputLayout layoutInput3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput3 == null) {
        break missingId;
      }

      id = R.id.layoutInput4;
      TextInputLayout layoutInput4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput4 == null) {
        break missingId;
      }

      id = R.id.needHelp;
      TextView needHelp = ViewBindings.findChildViewById(rootView, id);
      if (needHelp == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.sendToTxt;
      TextView sendToTxt = ViewBindings.findChildViewById(rootView, id);
      if (sendToTxt == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups and the toolbar bind have succeeded; the cast of
      // rootView to RelativeLayout is the last step that can fail.
      return new SmsBinding((RelativeLayout) rootView, btnSend, counter, bindingInclude, input1,
          input2, input3, input4, layoutInput1, layoutInput2, layoutInput3, layoutInput4, needHelp,
          progressBar, relative, sendToTxt, textView2, textView4, textView6);
    }
    // If, for example, needHelp is the first view missing, id is R.id.needHelp here and the
    // message shows its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the RelativeLayout root itself for bind; when attaching, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
