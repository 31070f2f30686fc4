/*
 * Binds the chat_suggestion_message_item layout, whose root is a CardView, to its single TextView
 * with id suggestionMessageTextView. Both inflate overloads inflate the layout without letting the
 * inflater attach it and add it to the parent only when asked. They then pass the root to bind,
 * which returns a binding or throws a NullPointerException naming the id if the text view is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class SuggestionMessageItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView suggestionMessageTextView;

  private SuggestionMessageItemBinding(@NonNull CardView rootView,
      @NonNull TextView suggestionMessageTextView) {
    this.rootView = rootView;
    this.suggestionMessageTextView = suggestionMessageTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root rather than the parent, which is what bind
    // expects; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.chat_suggestion_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionMessageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.suggestionMessageTextView;
      TextView suggestionMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionMessageTextView == null) {
        break missingId;
      }

      // The CardView cast comes after the lookup, so a root of another class fails with
      // ClassCastException only once the text view has been found.
      return new SuggestionMessageItemBinding((CardView) rootView, suggestionMessageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
