/*
 * Holds typed references to the views of the activity_rating layout, so callers reach them as
 * fields instead of repeated id lookups. An instance comes from one of the inflate overloads,
 * which inflate the layout and hand the new tree to bind, or from calling bind directly on a tree
 * that already exists. bind looks up each required child in a fixed order. It throws with the id
 * of the first one that is absent, and otherwise passes all of them to the private constructor.
 * The tool child is wrapped in its own ToolbarBinding rather than stored as a bare view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

/**
 * Every field is final and set once in the private constructor, so a binding stays tied to the
 * view tree it was created from; a new tree needs a new inflate or bind call.
 */
public final class ActivityRatingBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot; it is the same object bind
   * received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView achievementsList;

  @NonNull
  public final TextView avaliarLabel;

  @NonNull
  public final Button btEnviar;

  @NonNull
  public final AppCompatCheckBox checkBoxBlackList;

  @NonNull
  public final AppCompatCheckBox checkBoxFavoriteList;

  @NonNull
  public final RelativeLayout containerLoadingRating;

  @NonNull
  public final ProgressBar loadingRatingBar;

  @NonNull
  public final EditText opiniao;

  @NonNull
  public final TextView priceAvaliar;

  @NonNull
  public final RatingBar ratingCorrida;

  @NonNull
  public final RatingBar ratingHelmet;

  @NonNull
  public final RatingBar ratingMoto;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView textHelmet;

  @NonNull
  public final TextView textMoto;

  @NonNull
  public final TextView textRatDriver;

  @NonNull
  public final TextView textoAvalie;

  /**
   * A nested binding, not a view: bind wraps the child found under R.id.tool with
   * ToolbarBinding.bind, so the toolbar's own widgets are reached through tool's fields.
   */
  @NonNull
  public final ToolbarBinding tool;

  @NonNull
  public final TextView valueCashback;

  /**
   * Private, so the only way to build an instance is through bind, which has already null-checked
   * every argument; the body only copies the arguments into fields.
   */
  private ActivityRatingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView achievementsList, @NonNull TextView avaliarLabel,
      @NonNull Button btEnviar, @NonNull AppCompatCheckBox checkBoxBlackList,
      @NonNull AppCompatCheckBox checkBoxFavoriteList,
      @NonNull RelativeLayout containerLoadingRating, @NonNull ProgressBar loadingRatingBar,
      @NonNull EditText opiniao, @NonNull TextView priceAvaliar, @NonNull RatingBar ratingCorrida,
      @NonNull RatingBar ratingHelmet, @NonNull RatingBar ratingMoto,
      @NonNull ScrollView scrollview, @NonNull TextView textHelmet, @NonNull TextView textMoto,
      @NonNull TextView textRatDriver, @NonNull TextView textoAvalie, @NonNull ToolbarBinding tool,
      @NonNull TextView valueCashback) {
    this.root = rootView;
    this.achievementsList = achievementsList;
    this.avaliarLabel = avaliarLabel;
    this.btEnviar = btEnviar;
    this.checkBoxBlackList = checkBoxBlackList;
    this.checkBoxFavoriteList = checkBoxFavoriteList;
    this.containerLoadingRating = containerLoadingRating;
    this.loadingRatingBar = loadingRatingBar;
    this.opiniao = opiniao;
    this.priceAvaliar = priceAvaliar;
    this.ratingCorrida = ratingCorrida;
    this.ratingHelmet = ratingHelmet;
    this.ratingMoto = ratingMoto;
    this.scrollview = scrollview;
    this.textHelmet = textHelmet;
    this.textMoto = textMoto;
    this.textRatDriver = textRatDriver;
    this.textoAvalie = textoAvalie;
    this.tool = tool;
    this.valueCashback = valueCashback;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent and
   * must be placed by the caller, for example by passing getRoot() to setContentView.
   */
  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true: the parent, if given, only supplies
    // layout params, and the addView below does the attach, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_rating, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The tree must have a LinearLayout root and children with all nineteen ids below. The generic
   * lookup is cast to the assigned type, so a child with the right id but another widget class
   * fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityRatingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when a required view is missing.
    int id;
    // id always holds the id being looked up, so after a break it names the first missing view,
    // and the order of the lookups decides which id is reported when several are absent. The label
    // shares its name with the String at the end, which is legal because labels have their own
    // namespace.
    missingId: {
      id = R.id.achievements_list;
      RecyclerView achievementsList = ViewBindings.findChildViewById(rootView, id);
      if (achievementsList == null) {
        break missingId;
      }

      id = R.id.avaliar_label;
      TextView avaliarLabel = ViewBindings.findChildViewById(rootView, id);
      if (avaliarLabel == null) {
        break missingId;
      }

      id = R.id.btEnviar;
      Button btEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btEnviar == null) {
        break missingId;
      }

      id = R.id.checkBoxBlackList;
      AppCompatCheckBox checkBoxBlackList = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxBlackList == null) {
        break missingId;
      }

      id = R.id.checkBoxFavoriteList;
      AppCompatCheckBox checkBoxFavoriteList = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFavoriteList == null) {
        break missingId;
      }

      id = R.id.containerLoadingRating;
      RelativeLayout containerLoadingRating = ViewBindings.findChildViewById(rootView, id);
      if (containerLoadingRating == null) {
        break missingId;
      }

      id = R.id.loadingRatingBar;
      ProgressBar loadingRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingRatingBar == null) {
        break missingId;
      }

      id = R.id.opiniao;
      EditText opiniao = ViewBindings.findChildViewById(rootView, id);
      if (opiniao == null) {
        break missingId;
      }

      id = R.id.priceAvaliar;
      TextView priceAvaliar = ViewBindings.findChildViewById(rootView, id);
      if (priceAvaliar == null) {
        break missingId;
      }

      id = R.id.ratingCorrida;
      RatingBar ratingCorrida = ViewBindings.findChildViewById(rootView, id);
      if (ratingCorrida == null) {
        break missingId;
      }

      id = R.id.ratingHelmet;
      RatingBar ratingHelmet = ViewBindings.findChildViewById(rootView, id);
      if (ratingHelmet == null) {
        break missingId;
      }

      id = R.id.ratingMoto;
      RatingBar ratingMoto = ViewBindings.findChildViewById(rootView, id);
      if (ratingMoto == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.textHelmet;
      TextView textHelmet = ViewBindings.findChildViewById(rootView, id);
      if (textHelmet == null) {
        break missingId;
      }

      id = R.id.textMoto;
      TextView textMoto = ViewBindings.findChildViewById(rootView, id);
      if (textMoto == null) {
        break missingId;
      }

      id = R.id.textRatDriver;
      TextView textRatDriver = ViewBindings.findChildViewById(rootView, id);
      if (textRatDriver == null) {
        break missingId;
      }

      id = R.id.textoAvalie;
      TextView textoAvalie = ViewBindings.findChildViewById(rootView, id);
      if (textoAvalie == null) {
        break missingId;
      }

      id = R.id.tool;
      // Fetched as a plain View because only its subtree is needed; the null check runs before
      // ToolbarBinding.bind so that a missing toolbar is reported here under R.id.tool.
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      id = R.id.valueCashback;
      TextView valueCashback = ViewBindings.findChildViewById(rootView, id);
      if (valueCashback == null) {
        break missingId;
      }

      // The block above never checks the root's class, so a root of any other type throws
      // ClassCastException here, after every lookup has succeeded.
      return new ActivityRatingBinding((LinearLayout) rootView, achievementsList, avaliarLabel,
          btEnviar, checkBoxBlackList, checkBoxFavoriteList, containerLoadingRating,
          loadingRatingBar, opiniao, priceAvaliar, ratingCorrida, ratingHelmet, ratingMoto,
          scrollview, textHelmet, textMoto, textRatDriver, textoAvalie, binding_tool, valueCashback
          );
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name, so the message ends in id/valueCashback when that was the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
