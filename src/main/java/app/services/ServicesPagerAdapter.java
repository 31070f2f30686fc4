package app.services;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galnodor.ui.adapter.ItemHandler;

import java.util.ArrayList;

/**
 * Basic ViewPager2 Adapter
 */
public class ServicesPagerAdapter extends FragmentStateAdapter {

    /**
     * Fragments are created up front and handed out by position. Transport takes position 0
     * whenever it is added.
     */
    private ArrayList<ServicesFragment> fragments = new ArrayList<>();
    private FragmentActivity activity;
    /**
     * Incremented together with every add, so it always equals fragments.size().
     */
    private int fragmentCount = 0;

    /**
     * Main constructor - needs a fragment activity
     * @param fragmentActivity a fragment activity
     */
    public ServicesPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = fragmentActivity;
    }

    /**
     * Create a ServicesFragment associated with the service type
     * @param selectedTab the selected tab (transport, delivery, etc...)
     * @return a ServiceFragment
     */
    private ServicesFragment createServiceFragment(String selectedTab){
        ServicesFragment fragment = new ServicesFragment();
        // The activity must implement ItemHandler, otherwise this cast throws ClassCastException.
        fragment.setClickListener((ItemHandler) activity);
        // add some args to know which types of services to restore
        Bundle args = new Bundle();
        // Arguments survive re-creation, so the fragment can reload its type without the pager.
        args.putString(ServicesFragment.ARG_TYPE, selectedTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Get the number of fragments
     * @return the number of fragments
     */
    public int getFragmentCount(){
        return fragmentCount;
    }

    /**
     * Add service tabs to the adapter
     * @param hasTransportServices do we have active transport services?
     * @param hasDeliveryServices do we have active delivery services?
     */
    public void addServiceTabs(Boolean hasTransportServices, Boolean hasDeliveryServices) {
        // A null Boolean throws on unboxing. Calling this again appends duplicate tabs.
        if (hasTransportServices){
            fragments.add(createServiceFragment(ServicesFragment.TYPE_TRANSPORT));
            fragmentCount++;
        }
        if (hasDeliveryServices){
            fragments.add(createServiceFragment(ServicesFragment.TYPE_DELIVERY));
            fragmentCount++;
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance. The position must be below getItemCount().
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
