/*
 * Pages through the client's rides into a RideAdapter, using the number of rides already loaded as
 * the offset for each request. The loading and hasMore flags guard loadRides. The scroll listener
 * calls it on every scroll while the list sits at its end, but at most one request runs at a time,
 * and none is made after a short page. While no rides are loaded, the full-screen spinner covers
 * the request; later pages show the adapter's loading row instead. The viewStatus child is
 * switched between the list, the empty view and the offline view.
 */
package com.galnodor.ui.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RideHistoryBinding
import com.galnodor.MobAppsApplication
import com.galnodor.core.ClientManager
import com.galnodor.models.Client
import com.galnodor.models.Ride
import com.galnodor.ui.adapter.ItemHandler
import com.galnodor.ui.adapter.RideAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The client's rides, newest first, a page of ten at a time (Ride.getAllRides); the next page loads
 * when the list is scrolled to its end, behind the adapter's loading row. A ride opens its details.
 */
class RideHistoryActivity : AppCompatActivity(), ItemHandler<Ride> {

    private lateinit var binding: RideHistoryBinding
    private lateinit var adapter: RideAdapter
    private val scope = MainScope()
    /**
     * Holds every ride loaded so far. Its size is the offset of the next page, and the adapter
     * always receives a fresh copy, via toList, so later additions never change the adapter's
     * list.
     */
    private val rides = mutableListOf<Ride>()
    private var loading = false
    /**
     * Becomes false once a page returns fewer than PAGE_SIZE rides.
     */
    private var hasMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RideHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backPress.setOnClickListener { finish() }
        val currency = (application as MobAppsApplication).preferences.countryConfig.currencySymbol
        adapter = RideAdapter(currency, this)
        binding.rideRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.rideRecyclerView.adapter = adapter
        binding.rideRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot move further down, that is,
                // when its last row is in view.
                if (!recyclerView.canScrollVertically(1)) loadRides()
            }
        })
        loadRides()
    }

    private fun loadRides() {
        if (loading || !hasMore) return
        loading = true
        if (rides.isEmpty()) binding.containerLoadingRaces.visibility = View.VISIBLE else adapter.addLoadingItem()
        scope.launch {
            try {
                val page = withContext(Dispatchers.IO) {
                    Ride.getAllRides(rides.size, ClientManager.currentClient() ?: Client.current())
                }
                // For example, a page of 7 stops paging. With exactly 10 rides, the first page of
                // 10 keeps hasMore true, the next request returns 0, and paging then stops.
                hasMore = page.size == PAGE_SIZE
                rides.addAll(page)
                adapter.setRides(rides.toList())
                showStatus(if (rides.isEmpty()) binding.noRaceAlert else binding.rideRecyclerView)
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure the adapter is reset to the rides already loaded, and only an empty
                // history switches to the offline view. hasMore keeps its value, so scrolling to
                // the end tries again.
                adapter.setRides(rides.toList())
                if (rides.isEmpty()) showStatus(binding.noNetworkAlert)
            }
            // Reached after both success and failure, and only here is loading cleared, which lets
            // the next scroll to the end request another page.
            binding.containerLoadingRaces.visibility = View.GONE
            loading = false
        }
    }

    private fun showStatus(view: View) {
        // Selects the child by its index inside viewStatus, so the given view must be a direct
        // child of it.
        binding.viewStatus.displayedChild = binding.viewStatus.indexOfChild(view)
    }

    override fun accept(item: Ride) {
        startActivity(RideDetailsActivity.newIntent(this, item.objectId))
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val PAGE_SIZE = 10

        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, RideHistoryActivity::class.java)
    }
}
