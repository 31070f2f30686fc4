/*
 * Binds the activity_share layout: a RelativeLayout with a pageToolbar LinearLayout, a backPress
 * button, btShare and cardView3 cards, an image, and the copyButton, idClient, share_text and
 * textReferralMessage text views. bind finds nine child views by id in field order and fails with
 * the id of the first one that is absent. The inflate overloads inflate the layout and route the
 * root through bind. Fields are final and public, so callers read and set up the views directly
 * but cannot replace them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

/**
 * The constructor is private, so bind is the only path to an instance and every field is set.
 */
public final class ShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backPress;

  @NonNull
  public final CardView btShare;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView idClient;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout pageToolbar;

  /**
   * shareText is found through the id share_text, so the field name and the layout id differ.
   */
  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView textReferralMessage;

  private ShareBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backPress,
      @NonNull CardView btShare, @NonNull CardView cardView3, @NonNull TextView copyButton,
      @NonNull TextView idClient, @NonNull ImageView imageView3, @NonNull LinearLayout pageToolbar,
      @NonNull TextView shareText, @NonNull TextView textReferralMessage) {
    this.rootView = rootView;
    this.backPress = backPress;
    this.btShare = btShare;
    this.cardView3 = cardView3;
    this.copyButton = copyButton;
    this.idClient = idClient;
    this.imageView3 = imageView3;
    this.pageToolbar = pageToolbar;
    this.shareText = shareText;
    this.textReferralMessage = textReferralMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * All nine lookups must succeed before the root is cast to RelativeLayout; a missing view stops
   * the method at the first gap, and the remaining lookups are never run.
   */
  @NonNull
  public static ShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backPress;
      ImageButton backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.btShare;
      CardView btShare = ViewBindings.findChildViewById(rootView, id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.copyButton;
      TextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.idClient;
      TextView idClient = ViewBindings.findChildViewById(rootView, id);
      if (idClient == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pageToolbar == null) {
        break missingId;
      }

      // This is the one lookup whose id does not match its field name, so renaming the id in the
      // layout means changing R.id.share_text here, not the field shareText.
      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.textReferralMessage;
      TextView textReferralMessage = ViewBindings.findChildViewById(rootView, id);
      if (textReferralMessage == null) {
        break missingId;
      }

      return new ShareBinding((RelativeLayout) rootView, backPress, btShare, cardView3,
          copyButton, idClient, imageView3, pageToolbar, shareText, textReferralMessage);
    }
    // If the layout lacks copyButton, backPress, btShare and cardView3 are found first, id is left
    // at R.id.copyButton, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the new root rather than parent, which keeps the RelativeLayout
    // cast in bind valid; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
