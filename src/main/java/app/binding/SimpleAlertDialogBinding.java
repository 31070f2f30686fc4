package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

/**
 * A view binding object class for the layout file 'simple_alert_dialog.xml'.
 */
public final class SimpleAlertDialogBinding implements ViewBinding {

	/**
	 * The inflated layout's root; bind casts it to ConstraintLayout, so another root type fails
	 * with ClassCastException.
	 */
	@NonNull private final ConstraintLayout rootView;

	@NonNull public final Button btnAccept;

	@NonNull public final Button btnReject;

	@NonNull public final ConstraintLayout content;

	@NonNull public final TextView description;

	@NonNull public final ProgressBar progress;

	@NonNull public final TextView title;

	/**
	 * Private; instances come only from bind, after every view has been found.
	 */
	private SimpleAlertDialogBinding(@NonNull ConstraintLayout rootView,
									 @NonNull Button btnAccept,
									 @NonNull Button btnReject,
									 @NonNull ConstraintLayout content,
									 @NonNull TextView description,
									 @NonNull ProgressBar progress,
									 @NonNull TextView title) {
		this.rootView = rootView;
		this.btnAccept = btnAccept;
		this.btnReject = btnReject;
		this.content = content;
		this.description = description;
		this.progress = progress;
		this.title = title;
	}

	/** Returns the root view of this binding. */
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates, binds, and returns an instance of this generated binding class.
	 *
	 * @param inflater The LayoutInflater used to inflate the view to bind.
	 * @return a new instance of {@link SimpleAlertDialogBinding}.
	 */
	@NonNull
	public static SimpleAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates the layout, optionally adds it to {@code parent}, and binds it.
	 *
	 * @param inflater The LayoutInflater used to inflate the view to bind.
	 * @param parent Typically, the parent view to which the inflated layout view is attached.
	 * @param attachToParent Typically, true when parent parameter is non-null and false otherwise.
	 * @return a new instance of {@link SimpleAlertDialogBinding}.
	 */
	@NonNull
	public static SimpleAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
												   @Nullable ViewGroup parent,
												   boolean attachToParent) {
		// Inflated with attach set to false so that the layout's own root comes back, not the
		// parent. The parent still supplies the layout params.
		View root = inflater.inflate(R.layout.simple_alert_dialog, parent, false);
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
	 * @return a new instance of {@link SimpleAlertDialogBinding}.
	 */
	@NonNull
	public static SimpleAlertDialogBinding bind(@NonNull View rootView) {
		// Holds the id of the most recent lookup, so a break reports the view that was missing.
		int id;
		// The labeled block lets any missing view leave at once and fall through to the shared
		// throw below.
		missingId: {
			id = R.id.btnAccept;
			// Only descendants of rootView are searched, not rootView itself.
			Button btnAccept = ViewBindings.findChildViewById(rootView, id);
			if (btnAccept == null) {
				break missingId;
			}

			id = R.id.btnReject;
			Button btnReject = ViewBindings.findChildViewById(rootView, id);
			if (btnReject == null) {
				break missingId;
			}

			id = R.id.content;
			ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
			if (content == null) {
				break missingId;
			}

			id = R.id.description;
			TextView description = ViewBindings.findChildViewById(rootView, id);
			if (description == null) {
				break missingId;
			}

			id = R.id.progress;
			ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
			if (progress == null) {
				break missingId;
			}

			id = R.id.title;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// Reached only when all six views were found.
			return new SimpleAlertDialogBinding((ConstraintLayout) rootView, btnAccept, btnReject,
					content, description, progress, title);
		}
		// Only the first missing view in lookup order is reported, even if others are absent too.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
