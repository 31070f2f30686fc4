package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

/**
 * A view binding object class for the layout file 'activity_add_card.xml'.
 */
public final class AddCardBinding implements ViewBinding {

	/**
	 * The inflated layout's root; bind casts it to RelativeLayout, so another root type fails with
	 * ClassCastException.
	 */
	@NonNull private final RelativeLayout rootView;

	@NonNull public final AppCompatImageButton backPress;

	@NonNull public final RelativeLayout containerLoadingAddCard;

	@NonNull public final LinearLayout pageToolbar;

	@NonNull public final TextView pageToolbarTitle;

	@NonNull public final WebView webView;

	/**
	 * Private; instances come only from bind, after every view has been found.
	 */
	private AddCardBinding(@NonNull RelativeLayout rootView,
						   @NonNull AppCompatImageButton backPress,
						   @NonNull RelativeLayout containerLoadingAddCard,
						   @NonNull LinearLayout pageToolbar,
						   @NonNull TextView pageToolbarTitle,
						   @NonNull WebView webView) {
		this.rootView = rootView;
		this.backPress = backPress;
		this.containerLoadingAddCard = containerLoadingAddCard;
		this.pageToolbar = pageToolbar;
		this.pageToolbarTitle = pageToolbarTitle;
		this.webView = webView;
	}

	/** Returns the root view of this binding. */
	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates, binds, and returns an instance of this generated binding class.
	 *
	 * @param inflater The LayoutInflater used to inflate the view to bind.
	 * @return a new instance of {@link AddCardBinding}.
	 */
	@NonNull
	public static AddCardBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates the layout, optionally adds it to {@code parent}, and binds it.
	 *
	 * @param inflater The LayoutInflater used to inflate the view to bind.
	 * @param parent Typically, the parent view to which the inflated layout view is attached.
	 * @param attachToParent Typically, true when parent parameter is non-null and false otherwise.
	 * @return a new instance of {@link AddCardBinding}.
	 */
	@NonNull
	public static AddCardBinding inflate(@NonNull LayoutInflater inflater,
										 @Nullable ViewGroup parent,
										 boolean attachToParent) {
		// Inflated with attach set to false so that the layout's own root comes back, not the
		// parent. The parent still supplies the layout params.
		View root = inflater.inflate(R.layout.activity_add_card, parent, false);
		// If attachToParent is true, parent must be non-null or addView throws.
		if (attachToParent) {
			parent.addView(root);
		}
		// Binding runs after the attach, so a missing view throws with the view already added to
		// the parent.
		return bind(root);
	}

	/**
	 * Binds views (if applicable) within {@code rootView}.
	 *
	 * @param rootView The view to which views are bound.
	 * @return a new instance of {@link AddCardBinding}.
	 */
	@NonNull
	public static AddCardBinding bind(@NonNull View rootView) {
		// Holds the id of the most recent lookup, so a break reports the view that was missing.
		int id;
		// The labeled block lets any missing view leave at once and fall through to the shared
		// throw below.
		missingId: {
			id = R.id.backPress;
			// Only descendants of rootView are searched, not rootView itself.
			AppCompatImageButton backPress = ViewBindings.findChildViewById(rootView, id);
			if (backPress == null) {
				break missingId;
			}

			id = R.id.containerLoadingAddCard;
			RelativeLayout containerLoadingAddCard = ViewBindings.findChildViewById(rootView, id);
			if (containerLoadingAddCard == null) {
				break missingId;
			}

			id = R.id.pageToolbar;
			LinearLayout pageToolbar = ViewBindings.findChildViewById(rootView, id);
			if (pageToolbar == null) {
				break missingId;
			}

			id = R.id.pageToolbarTitle;
			TextView pageToolbarTitle = ViewBindings.findChildViewById(rootView, id);
			if (pageToolbarTitle == null) {
				break missingId;
			}

			id = R.id.webView;
			WebView webView = ViewBindings.findChildViewById(rootView, id);
			if (webView == null) {
				break missingId;
			}

			// Reached only when all five views were found.
			return new AddCardBinding((RelativeLayout) rootView, backPress, containerLoadingAddCard,
					pageToolbar, pageToolbarTitle, webView);
		}
		// Only the first missing view in lookup order is reported, even if others are absent too.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
