/*
 * Binds the fragment_services layout, whose root is a LinearLayout, to its one required child, the
 * RecyclerView under R.id.listServices. The inflate overloads build the tree and call bind, and
 * bind creates a binding only after that lookup returns a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobapps.client.brcar.R;

public final class FragmentServicesBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView listServices;

    private FragmentServicesBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView listServices) {
        this.rootView = rootView;
        this.listServices = listServices;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_services, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentServicesBinding bind(@NonNull View rootView) {
        // With a single view there is no labeled block. The id goes straight to both the lookup
        // and getResourceName, and a missing list throws a NullPointerException that names it.
        RecyclerView listServices = ViewBindings.findChildViewById(rootView, R.id.listServices);
        if (listServices == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(R.id.listServices)));
        }

        // The cast assumes the root element is a LinearLayout. A root of another type throws a
        // ClassCastException here, even though the lookup succeeded.
        return new FragmentServicesBinding((LinearLayout) rootView, listServices);
    }
}
