/*
 * Wraps the custom_audio_player layout, whose root is a LinearLayoutCompat, with direct references
 * to durationTextView, an AppCompatImageButton and an AudioWaveView from the audiowave library.
 * inflate builds the view tree and bind checks the three ids in turn before creating the instance.
 * getRoot returns the root with its compat type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

import rm.com.audiowave.AudioWaveView;

public final class CustomAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final AppCompatImageButton playButton;

  /**
   * The view with this id must be an AudioWaveView or a subclass of it, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AudioWaveView wave;

  private CustomAudioPlayerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView durationTextView, @NonNull AppCompatImageButton playButton,
      @NonNull AudioWaveView wave) {
    this.rootView = rootView;
    this.durationTextView = durationTextView;
    this.playButton = playButton;
    this.wave = wave;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; attaching is done explicitly below, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAudioPlayerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Checked in the order durationTextView, playButton, wave. If only wave is absent, the first
      // two pass and the exception names the wave id.
      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.playButton;
      AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.wave;
      AudioWaveView wave = ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayoutCompat; any other root class throws
      // ClassCastException here.
      return new CustomAudioPlayerBinding((LinearLayoutCompat) rootView, durationTextView,
          playButton, wave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
