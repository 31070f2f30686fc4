package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.mobapps.client.brcar.R;

/**
 * A view binding object class for the layout file 'fragment_driver.xml'.
 */
public final class DriverBinding implements ViewBinding {

	/**
	 * The inflated layout's root; bind casts it to RelativeLayout, so another root type fails with
	 * ClassCastException.
	 */
	@NonNull private final RelativeLayout rootView;

	@NonNull public final ImageButton backPress;

	@NonNull public final FloatingActionButton helpButton;

	@NonNull public final LinearLayout linearLayout;

	@NonNull public final TabLayout tabs;

	@NonNull public final androidx.viewpager2.widget.ViewPager2 viewPager;

	/**
	 * Private; instances come only from bind, after every view has been found.
	 */
	private DriverBinding(@NonNull RelativeLayout rootView,
						  @NonNull ImageButton backPress,
						  @NonNull FloatingActionButton helpButton,
						  @NonNull LinearLayout linearLayout,
						  @NonNull TabLayout tabs,
						  @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
		this.rootView = rootView;
		this.backPress = backPress;
		this.helpButton = helpButton;
		this.linearLayout = linearLayout;
		this.tabs = tabs;
		this.viewPager = viewPager;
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
	 * @return a new instance of {@link DriverBinding}.
	 */
	@NonNull
	public static DriverBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates the layout, optionally adds it to {@code parent}, and binds it.
	 *
	 * @param inflater The LayoutInflater used to inflate the view to bind.
	 * @param parent Typically, the parent view to which the inflated layout view is attached.
	 * @param attachToParent Typically, true when parent parameter is non-null and false otherwise.
	 * @return a new instance of {@link DriverBinding}.
	 */
	@NonNull
	public static DriverBinding inflate(@NonNull LayoutInflater inflater,
										@Nullable ViewGroup parent,
										boolean attachToParent) {
		// Inflated with attach set to false so that the layout's own root comes back, not the
		// parent. The parent still supplies the layout params.
		View root = inflater.inflate(R.layout.fragment_driver, parent, false);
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
	 * @return a new instance of {@link DriverBinding}.
	 */
	@NonNull
	public static DriverBinding bind(@NonNull View rootView) {
		// Holds the id of the most recent lookup, so a break reports the view that was missing.
		int id;
		// The labeled block lets any missing view leave at once and fall through to the shared
		// throw below.
		missingId: {
			id = R.id.backPress;
			// Only descendants of rootView are searched, not rootView itself.
			ImageButton backPress = ViewBindings.findChildViewById(rootView, id);
			if (backPress == null) {
				break missingId;
			}

			id = R.id.helpButton;
			FloatingActionButton helpButton = ViewBindings.findChildViewById(rootView, id);
			if (helpButton == null) {
				break missingId;
			}

			id = R.id.linearLayout;
			LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
			if (linearLayout == null) {
				break missingId;
			}

			id = R.id.tabs;
			TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
			if (tabs == null) {
				break missingId;
			}

			id = R.id.viewPager;
			androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
			if (viewPager == null) {
				break missingId;
			}

			// Reached only when all five views were found.
			return new DriverBinding((RelativeLayout) rootView, backPress, helpButton, linearLayout,
					tabs, viewPager);
		}
		// Only the first missing view in lookup order is reported, even if others are absent too.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
