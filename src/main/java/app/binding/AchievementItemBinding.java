/*
 * Wraps the item_achievement layout, holding its ConstraintLayout root and the single Button with
 * id button_achievement. Both inflate overloads inflate the layout and end in bind, as does a
 * caller holding an already inflated view. bind looks the button up under the root and either
 * returns a binding or throws a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class AchievementItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAchievement;

  private AchievementItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAchievement) {
    this.rootView = rootView;
    this.buttonAchievement = buttonAchievement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the new root, not the parent,
    // reaches bind; the parent still supplies layout params. attachToParent true needs a non-null
    // parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_achievement;
      Button buttonAchievement = ViewBindings.findChildViewById(rootView, id);
      if (buttonAchievement == null) {
        break missingId;
      }

      return new AchievementItemBinding((ConstraintLayout) rootView, buttonAchievement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
