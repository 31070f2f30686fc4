/*
 * Binds the views of the activity_search layout into one object whose public fields give typed
 * access to each widget. Both inflate overloads create the layout from R.layout.activity_search
 * and hand its root to bind. bind looks up twenty-two child views by id in a fixed order and
 * passes them to the private constructor. A binding exists only when every lookup succeeds;
 * otherwise bind throws before any object is built. The layout root must be a LinearLayout,
 * because bind casts it to one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobapps.client.brcar.R;

/**
 * A view binding object class for the layout file 'activity_search.xml'.
 */
public final class SearchBinding implements ViewBinding {

	/**
	 * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
	 * LinearLayout.
	 */
	@NonNull private final LinearLayout rootView;

	@NonNull public final LinearLayout addressInputs;

	@NonNull public final ImageButton backPress;

	@NonNull public final Button btnAddAddressManually;

	@NonNull public final MaterialButton btnNewWaypoint;

	@NonNull public final MaterialButton btnRemoveWaypoint;

	@NonNull public final LinearLayout emptyResultsContainer;

	@NonNull public final androidx.appcompat.widget.AppCompatImageView imageView;

	@NonNull public final RecyclerView listSearch;

	@NonNull public final LinearLayout pageToolbar;

	@NonNull public final TextView pageToolbarTitle;

	@NonNull public final ImageView poweredByGoogle;

	/**
	 * Typed as CardView rather than a Button, so click handling and styling go through the card's
	 * API.
	 */
	@NonNull public final CardView searchButton;

	@NonNull public final LinearLayout searchLayout;

	@NonNull public final ProgressBar searchLoading;

	@NonNull public final TextInputLayout txtContainerDestinationAddress;

	@NonNull public final TextInputLayout txtContainerFirstWaypoint;

	@NonNull public final TextInputLayout txtContainerLastWaypoint;

	@NonNull public final TextInputLayout txtContainerOriginAddress;

	@NonNull public final TextInputEditText txtInputDestinationAddress;

	@NonNull public final TextInputEditText txtInputFirstWaypoint;

	@NonNull public final TextInputEditText txtInputLastWaypoint;

	@NonNull public final TextInputEditText txtInputOriginAddress;

	/**
	 * Only bind calls this, and only after every lookup has returned a view, so each field is
	 * non-null as its annotation states.
	 */
	private SearchBinding(@NonNull LinearLayout rootView,
						  @NonNull LinearLayout addressInputs,
						  @NonNull ImageButton backPress,
						  @NonNull Button btnAddAddressManually,
						  @NonNull MaterialButton btnNewWaypoint,
						  @NonNull MaterialButton btnRemoveWaypoint,
						  @NonNull LinearLayout emptyResultsContainer,
						  @NonNull androidx.appcompat.widget.AppCompatImageView imageView,
						  @NonNull RecyclerView listSearch,
						  @NonNull LinearLayout pageToolbar,
						  @NonNull TextView pageToolbarTitle,
						  @NonNull ImageView poweredByGoogle,
						  @NonNull CardView searchButton,
						  @NonNull LinearLayout searchLayout,
						  @NonNull ProgressBar searchLoading,
						  @NonNull TextInputLayout txtContainerDestinationAddress,
						  @NonNull TextInputLayout txtContainerFirstWaypoint,
						  @NonNull TextInputLayout txtContainerLastWaypoint,
						  @NonNull TextInputLayout txtContainerOriginAddress,
						  @NonNull TextInputEditText txtInputDestinationAddress,
						  @NonNull TextInputEditText txtInputFirstWaypoint,
						  @NonNull TextInputEditText txtInputLastWaypoint,
						  @NonNull TextInputEditText txtInputOriginAddress) {
		this.rootView = rootView;
		this.addressInputs = addressInputs;
		this.backPress = backPress;
		this.btnAddAddressManually = btnAddAddressManually;
		this.btnNewWaypoint = btnNewWaypoint;
		this.btnRemoveWaypoint = btnRemoveWaypoint;
		this.emptyResultsContainer = emptyResultsContainer;
		this.imageView = imageView;
		this.listSearch = listSearch;
		this.pageToolbar = pageToolbar;
		this.pageToolbarTitle = pageToolbarTitle;
		this.poweredByGoogle = poweredByGoogle;
		this.searchButton = searchButton;
		this.searchLayout = searchLayout;
		this.searchLoading = searchLoading;
		this.txtContainerDestinationAddress = txtContainerDestinationAddress;
		this.txtContainerFirstWaypoint = txtContainerFirstWaypoint;
		this.txtContainerLastWaypoint = txtContainerLastWaypoint;
		this.txtContainerOriginAddress = txtContainerOriginAddress;
		this.txtInputDestinationAddress = txtInputDestinationAddress;
		this.txtInputFirstWaypoint = txtInputFirstWaypoint;
		this.txtInputLastWaypoint = txtInputLastWaypoint;
		this.txtInputOriginAddress = txtInputOriginAddress;
	}

	/** Returns the root view of this binding. */
	@Override
	@NonNull
	public LinearLayout getRoot() {
		// Returns the same view that was passed to bind, on every call.
		return rootView;
	}

	/**
	 * Inflates, binds, and returns an instance of this generated binding class.
	 *
	 * @param inflater The LayoutInflater used to inflate the view to bind.
	 * @return a new instance of {@link SearchBinding}.
	 */
	@NonNull
	public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root's layout_ attributes are not turned into LayoutParams for any
		// container, and the caller must attach the root itself, for example as an activity's
		// content view.
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates the layout, optionally adds it to {@code parent}, and binds it.
	 *
	 * @param inflater The LayoutInflater used to inflate the view to bind.
	 * @param parent Typically, the parent view to which the inflated layout view is attached.
	 * @param attachToParent Typically, true when parent parameter is non-null and false otherwise.
	 * @return a new instance of {@link SearchBinding}.
	 */
	@NonNull
	public static SearchBinding inflate(@NonNull LayoutInflater inflater,
										@Nullable ViewGroup parent,
										boolean attachToParent) {
		// The parent is passed so the root's layout_ attributes yield matching LayoutParams.
		// attachToRoot stays false so the inflater returns the layout's own root instead of the
		// parent.
		View root = inflater.inflate(R.layout.activity_search, parent, false);
		// Attaching here keeps root pointing at the inflated layout. If attachToParent is true
		// while parent is null, addView throws a NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		// Binding runs after the optional attach, so when a view is missing the exception comes
		// after root has already been added to the parent.
		return bind(root);
	}

	/**
	 * Binds views (if applicable) within {@code rootView}.
	 *
	 * @param rootView The view to which views are bound.
	 * @return a new instance of {@link SearchBinding}.
	 */
	@NonNull
	public static SearchBinding bind(@NonNull View rootView) {
		// Holds the id of the lookup in progress, so after a break it names the first view that
		// was not found.
		int id;
		// Any failed lookup breaks out of this labeled block and skips straight to the error path
		// below. Control reaches that path only through a break, because the block ends in a
		// return.
		missingId: {
			// Lookups run in field order, and only the first missing view is reported. For
			// example, if both backPress and listSearch are absent, the message names backPress.
			id = R.id.addressInputs;
			// The generic return type is inferred from the variable. A view of another class under
			// this id fails here with a ClassCastException, not with the missing-id error.
			LinearLayout addressInputs = ViewBindings.findChildViewById(rootView, id);
			if (addressInputs == null) {
				break missingId;
			}

			id = R.id.backPress;
			ImageButton backPress = ViewBindings.findChildViewById(rootView, id);
			if (backPress == null) {
				break missingId;
			}

			id = R.id.btnAddAddressManually;
			Button btnAddAddressManually = ViewBindings.findChildViewById(rootView, id);
			if (btnAddAddressManually == null) {
				break missingId;
			}

			id = R.id.btnNewWaypoint;
			MaterialButton btnNewWaypoint = ViewBindings.findChildViewById(rootView, id);
			if (btnNewWaypoint == null) {
				break missingId;
			}

			id = R.id.btnRemoveWaypoint;
			MaterialButton btnRemoveWaypoint = ViewBindings.findChildViewById(rootView, id);
			if (btnRemoveWaypoint == null) {
				break missingId;
			}

			id = R.id.emptyResultsContainer;
			LinearLayout emptyResultsContainer = ViewBindings.findChildViewById(rootView, id);
			if (emptyResultsContainer == null) {
				break missingId;
			}

			id = R.id.imageView;
			androidx.appcompat.widget.AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
			if (imageView == null) {
				break missingId;
			}

			id = R.id.listSearch;
			RecyclerView listSearch = ViewBindings.findChildViewById(rootView, id);
			if (listSearch == null) {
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

			id = R.id.poweredByGoogle;
			ImageView poweredByGoogle = ViewBindings.findChildViewById(rootView, id);
			if (poweredByGoogle == null) {
				break missingId;
			}

			id = R.id.searchButton;
			CardView searchButton = ViewBindings.findChildViewById(rootView, id);
			if (searchButton == null) {
				break missingId;
			}

			// The resource id is search_layout while the field is searchLayout. Renaming the id in
			// the layout must be matched here.
			id = R.id.search_layout;
			LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
			if (searchLayout == null) {
				break missingId;
			}

			id = R.id.searchLoading;
			ProgressBar searchLoading = ViewBindings.findChildViewById(rootView, id);
			if (searchLoading == null) {
				break missingId;
			}

			id = R.id.txtContainerDestinationAddress;
			TextInputLayout txtContainerDestinationAddress = ViewBindings.findChildViewById(rootView, id);
			if (txtContainerDestinationAddress == null) {
				break missingId;
			}

			id = R.id.txtContainerFirstWaypoint;
			TextInputLayout txtContainerFirstWaypoint = ViewBindings.findChildViewById(rootView, id);
			if (txtContainerFirstWaypoint == null) {
				break missingId;
			}

			id = R.id.txtContainerLastWaypoint;
			TextInputLayout txtContainerLastWaypoint = ViewBindings.findChildViewById(rootView, id);
			if (txtContainerLastWaypoint == null) {
				break missingId;
			}

			id = R.id.txtContainerOriginAddress;
			TextInputLayout txtContainerOriginAddress = ViewBindings.findChildViewById(rootView, id);
			if (txtContainerOriginAddress == null) {
				break missingId;
			}

			id = R.id.txtInputDestinationAddress;
			TextInputEditText txtInputDestinationAddress = ViewBindings.findChildViewById(rootView, id);
			if (txtInputDestinationAddress == null) {
				break missingId;
			}

			id = R.id.txtInputFirstWaypoint;
			TextInputEditText txtInputFirstWaypoint = ViewBindings.findChildViewById(rootView, id);
			if (txtInputFirstWaypoint == null) {
				break missingId;
			}

			id = R.id.txtInputLastWaypoint;
			TextInputEditText txtInputLastWaypoint = ViewBindings.findChildViewById(rootView, id);
			if (txtInputLastWaypoint == null) {
				break missingId;
			}

			id = R.id.txtInputOriginAddress;
			TextInputEditText txtInputOriginAddress = ViewBindings.findChildViewById(rootView, id);
			if (txtInputOriginAddress == null) {
				break missingId;
			}

			// Reached only when all twenty-two lookups found a view. The cast throws
			// ClassCastException if the inflated root is not a LinearLayout.
			return new SearchBinding((LinearLayout) rootView, addressInputs, backPress,
					btnAddAddressManually, btnNewWaypoint, btnRemoveWaypoint, emptyResultsContainer,
					imageView, listSearch, pageToolbar, pageToolbarTitle, poweredByGoogle, searchButton,
					searchLayout, searchLoading, txtContainerDestinationAddress, txtContainerFirstWaypoint,
					txtContainerLastWaypoint, txtContainerOriginAddress, txtInputDestinationAddress,
					txtInputFirstWaypoint, txtInputLastWaypoint, txtInputOriginAddress);
		}
		// getResourceName turns the numeric id into its full package:id/entry name, so the message
		// shows which view is absent.
		String missingId = rootView.getResources().getResourceName(id);
		// Throwing instead of returning null means callers never receive a binding with absent
		// views.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
