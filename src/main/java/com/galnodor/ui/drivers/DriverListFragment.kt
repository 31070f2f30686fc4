/*
 * Shows one list of drivers, either blocked or favorite, chosen by the DriverListType stored in
 * the fragment arguments under TYPE. onViewCreated builds a DriverListPresenter with the
 * application's cloudConfig, shows a loading overlay and asks the presenter to load drivers for
 * that type's key. The presenter answers through showDrivers, showNoDrivers or showToast, and each
 * of these hides the overlay first. Deleting a driver goes through a confirmation dialog, which
 * reloads the overlay and calls presenter.removeDriver with the same key.
 */
package com.galnodor.ui.drivers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DriverListBinding
import com.mobapps.client.brcar.R
import com.galnodor.MobAppsApplication
import com.galnodor.models.DriverInfo
import com.galnodor.ui.adapter.DriverListAdapter
import com.galnodor.utils.hideView
import com.galnodor.utils.runOnContext
import com.galnodor.utils.showView

class DriverListFragment : Fragment(), DriverListView {

    private var binding: DriverListBinding? = null
    /**
     * Non-null view of binding; it throws if read before onCreateView has set binding.
     */
    private val bnd get() = binding!!

    private lateinit var presenter: DriverListPresenter<DriverListView>

    private var adapter: DriverListAdapter? = null
    private var alertDialog: AlertDialog? = null

    /**
     * Clears the FLAG_NOT_TOUCHABLE that showLoading sets, so the window accepts touches again.
     */
    private fun hideLoading() {
        bnd.containerLoading.hideView()
        activity?.run {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    // Blocks touch input on the window while loading
    private fun showLoading() {
        bnd.containerLoading.showView()
        activity?.run {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    override fun showDrivers(listDrivers: List<DriverInfo?>?) = bnd.run {
        hideLoading()

        if (listDrivers != null) {
            // A new adapter is built on each call, and each delete tap goes through this callback.
            adapter = DriverListAdapter(listDrivers) onDelete@{ driverToDelete: DriverInfo ->
                if (alertDialog?.isShowing == true)
                    return@onDelete

                alertDialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                    .setTitle(getString(R.string.fragment_driver_list_dialog_to_delete_title))
                    .setMessage(getString(R.string.fragment_driver_list_dialog_to_delete_message))
                    .setPositiveButton(R.string.fragment_driver_list_dialog_action_confirm) { _, _ ->
                        showLoading()
                        // The type is read again from arguments; without it no removal request is
                        // sent.
                        val type = arguments?.getSerializable(TYPE) as DriverListType?
                        type?.run {
                            presenter.removeDriver(driverToDelete, key)
                        }
                    }
                    .setNegativeButton(R.string.fragment_driver_list_dialog_action_cancel, null)
                    .setCancelable(false)
                    .show()
            }

            driverList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            driverList.adapter = adapter

            // Switches the flipper back from the no-drivers alert, e.g. when a list arrives after
            // an earlier showNoDrivers.
            if (viewFlipper.currentView?.id == R.id.noDriversAlert)
                viewFlipper.showPrevious()
        }
        else {
            showNoDrivers()
        }
    }

    override fun showToast(messageCode: Int) {
        hideLoading()

        // The toast is shown only while the fragment still has a context.
        context?.let { ctx ->
            runOnContext(ctx) {
                Toast.makeText(it, messageCode, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun showNoDrivers() = bnd.run {
        hideLoading()
        viewFlipper.showNext()
    }

    /**
     * Gives the key of the argument type, e.g. "blackList" for BlackList, or null when no TYPE
     * argument is set.
     */
    fun getType(): String? = (arguments?.getSerializable(TYPE) as DriverListType?)?.key

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DriverListBinding.inflate(inflater, container, false)
        return bnd.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // presenter is lateinit and is set only when an activity is attached here; reading it
        // otherwise throws.
        activity?.let { act ->
            val app = act.application as MobAppsApplication
            presenter = DriverListPresenter<DriverListView>(this@DriverListFragment, app.cloudConfig)
        }

        arguments?.let { args ->
            (args.getSerializable(TYPE) as DriverListType?)?.run {
                showLoading()
                presenter.loadDrivers(key)
            }
        }
    }

    /**
     * Each constant supplies the key passed to the presenter plus its tab icon and title.
     */
    enum class DriverListType {
        BlackList {
            override val key get() = BLACKLIST
            override val iconRes get() = R.drawable.ic_block
            override val titleRes get() = R.string.fragment_driver_tab_title_black_drivers
        },
        FavoriteList {
            override val key get() = FAVORITELIST
            override val iconRes get() = R.drawable.ic_star_24dp
            override val titleRes get() = R.string.fragment_driver_tab_title_favorite_drivers
        };

        abstract val key: String
        abstract val iconRes: Int
        abstract val titleRes: Int
    }

    companion object {
        private const val BLACKLIST = "blackList"
        private const val FAVORITELIST = "favoriteDrivers"

        /**
         * Argument key under which a DriverListType is stored as a Serializable.
         */
        const val TYPE = "TYPE"
    }
}
