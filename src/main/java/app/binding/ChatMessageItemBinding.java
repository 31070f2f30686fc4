/*
 * Binds one chat message row. inflate builds R.layout.chat_message_item, and bind collects the
 * message container, the text and time views, and an included audio player wrapped in its own
 * CustomAudioPlayerBinding. Any absent required ID makes bind throw NullPointerException naming
 * that ID, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class ChatMessageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than a View: the player's inner views are reached through this
   * object, which CustomAudioPlayerBinding.bind builds from the included root.
   */
  @NonNull
  public final CustomAudioPlayerBinding audioPlayer;

  @NonNull
  public final RelativeLayout messageContainer;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView messageTimeTextView;

  private ChatMessageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomAudioPlayerBinding audioPlayer, @NonNull RelativeLayout messageContainer,
      @NonNull TextView messageTextView, @NonNull TextView messageTimeTextView) {
    this.rootView = rootView;
    this.audioPlayer = audioPlayer;
    this.messageContainer = messageContainer;
    this.messageTextView = messageTextView;
    this.messageTimeTextView = messageTimeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that bind receives the inflated root, not parent; attaching by hand
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.audioPlayer;
      View audioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayer == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, before the other three lookups, so any
      // exception it raises surfaces ahead of the checks on messageContainer and the two text
      // views.
      CustomAudioPlayerBinding binding_audioPlayer = CustomAudioPlayerBinding.bind(audioPlayer);

      id = R.id.messageContainer;
      RelativeLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.messageTimeTextView;
      TextView messageTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTimeTextView == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which throws ClassCastException if the row's root is
      // another type even though all children were found.
      return new ChatMessageItemBinding((RelativeLayout) rootView, binding_audioPlayer,
          messageContainer, messageTextView, messageTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
