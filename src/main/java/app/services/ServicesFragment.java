package app.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobapps.client.brcar.R;
import com.galnodor.MobAppsApplication;
import com.galnodor.data.PassengerPreferences;
import com.galnodor.models.RideService;
import com.galnodor.ui.adapter.ItemHandler;
import com.galnodor.ui.adapter.ServiceAdapter;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Shows one category of ride services as a horizontal list. The category comes from the ARG_TYPE
 * argument, and the list is rebuilt on every resume.
 */
public class ServicesFragment extends Fragment {

    // type has 2 main categories - Transport e Delivery
    public static final String ARG_TYPE = "type";
    /**
     * These values go straight to getServicesByType, so they must match the type keys it
     * understands.
     */
    public static final String TYPE_TRANSPORT = "transporte";
    public static final String TYPE_DELIVERY = "entrega";
    /**
     * Provider services never get a tab of their own; they are only appended to the transport
     * list.
     */
    public static final String TYPE_PROVIDER = "prestador-de-servico";

    // view and services
    private View rootView;
    private RecyclerView recyclerView;
    private String serviceType;
    private ArrayList<RideService> services;

    // click listener
    private ItemHandler<RideService> clickListener;

    /**
     * Set in onViewCreated. setupAdapter reads the selected service through it, so no adapter may
     * be built before then.
     */
    private PassengerPreferences repository;

    /**
     * bind the views in the fragment
     */
    private void bindViews() {
        // Stays null if fragment_services has no listServices view, and setupAdapter would then
        // throw.
        recyclerView = rootView.findViewById(R.id.listServices);
    }

    /**
     * load the services
     */
    private void loadServices() {
        // check the settings - transport, delivery
        Bundle args = this.getArguments();

        // Without arguments nothing is loaded and any earlier adapter stays in place.
        if (getArguments() != null) {
            // based on the preference load the list
            serviceType = args.getString(ARG_TYPE);
            services = RideService.Companion.getServicesByType(requireContext(), serviceType);

            // if there are service providers, add them to the transport list
            if (!RideService.Companion.getServicesByType(requireContext(), TYPE_PROVIDER).isEmpty() &&
                    Objects.equals(serviceType, TYPE_TRANSPORT)) {
                // Only the transport list gets providers, and they are appended after its own
                // entries.
                services.addAll(RideService.Companion.getServicesByType(requireContext(), TYPE_PROVIDER));
            }

            // configure the adapter - and default selection
            setupAdapter();
        }
    }

    /**
     * setup the adapter and click listener
     */
    private void setupAdapter() {
        // setup the adapter and listeners
        ServiceAdapter adapter = new ServiceAdapter(services, repository.getCurrentRideService(), clickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // A new adapter is built on each call, so the selection is read again from the settings
        // every time the list loads.
        recyclerView.setAdapter(adapter);
    }

    /**
     * set the selection listener
     * @param onClickListener interface events to business logic
     */
    public void setClickListener(ItemHandler onClickListener) {
        // Must be set before the fragment resumes, because the adapter takes the listener when it
        // is built.
        clickListener = onClickListener;
    }

    /**
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param  container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return the renderized view
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_services, container, false);

        // bind the views
        bindViews();

        return rootView;
    }

    /**
     * On resume, we should make sure the adapters were initialized
     */
    @Override
    public void onResume() {
        // Runs on every resume, so the list picks up changes made while the fragment was paused.
        loadServices();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // save the type of services
        outState.putString(ARG_TYPE, serviceType);
    }

    /**
     * @param view The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param  savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must run before onViewStateRestored and onResume, which both build the adapter through
        // the repository.
        repository = ((MobAppsApplication)requireActivity().getApplication()).getPreferences();
    }

    /**
     * Restores the state of the tab from the instance
     * @param savedInstanceState the saved state of the tab
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Null on first creation and set only when the fragment is re-created. onResume runs
        // afterwards and reloads from the arguments, including the provider merge.
        if (savedInstanceState != null){
            // based on the preference load the list
            serviceType = savedInstanceState.getString(ARG_TYPE);

            services = RideService.Companion.getServicesByType(requireContext(), serviceType);

            // prevents a NullPointerException
            if (clickListener == null) {
                // A re-created fragment loses the listener the pager gave it, so the host activity
                // is used instead. The activity must implement ItemHandler or this cast throws.
                clickListener = (ItemHandler<RideService>) getActivity();
            }
            setupAdapter();
        }
    }
}
