/*
 * Hosts a tabbed pager of driver lists whose pages come from a config handled by a presenter.
 * onViewCreated builds the presenter from the application's cloudConfig, calls loadConfig and
 * wires the back and help buttons. applyConfig, the callback, creates the pager adapter and
 * attaches the tabs to it. Tab titles and help text both come from the adapter's key for a
 * position, mapped to the favorite or black list strings. The open help dialog is kept in a field
 * so that a new one replaces it.
 */
package com.galnodor.ui.drivers

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.DriverBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.mobapps.client.brcar.R
import com.galnodor.MobAppsApplication
import com.galnodor.ui.adapter.DriverPagerAdapter
import com.galnodor.utils.CoroutineUtils

class DriverFragment : Fragment(), DriverListConfigCallback {

    /**
     * Set in onCreateView; requireBinding throws if it is used before then.
     */
    private var binding: DriverBinding? = null
    private lateinit var presenter: DriverListPresenter<DriverListConfigCallback>
    /**
     * Null until applyConfig runs; until then findTabTitle returns null for every position.
     */
    private var adapterList: DriverPagerAdapter? = null
    private var dialog: AlertDialog? = null

    private fun requireBinding(): DriverBinding = this.binding!!

    private fun onBackClicked(view: View) {
        activity?.let { activity ->
            activity.onBackPressed()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onHelpClicked(view: View) {
        this.showHelpDialog()
    }

    /**
     * A dialog is built only when the selected tab maps to a known title and that title maps to a
     * help message; otherwise nothing is shown.
     */
    private fun showHelpDialog() {
        this.context?.let { c ->
            CoroutineUtils.runWithContext(c) { context ->
                val builder = AlertDialog.Builder(context)
                findTabTitle(requireBinding().tabs.selectedTabPosition)?.let { tabTitle ->
                    builder.setTitle(tabTitle)
                    this@DriverFragment.findHelpMessageRes(tabTitle)?.let { helpMessageRes ->
                        builder.setMessage(helpMessageRes)
                        builder.setPositiveButton(R.string.fragment_driver_list_dialog_action_confirm) { dialogInterface: DialogInterface, _: Int ->
                            dialogInterface.dismiss()
                        }
                        // Dismisses the previous dialog so that repeated help taps leave a single
                        // dialog on screen.
                        if (this@DriverFragment.dialog?.isShowing == true) {
                            this@DriverFragment.dialog?.dismiss()
                        }
                        this@DriverFragment.dialog = builder.create()
                        this@DriverFragment.dialog?.show()
                    }
                }
            }
        }
    }

    /**
     * Maps the adapter's key for a position to a localized title. For example, a key equal to
     * FavoriteList.key yields the string for FavoriteList.titleRes, and an unknown key or a
     * missing adapter yields null.
     */
    private fun findTabTitle(position: Int): String? {
        val fragmentTitle = this.adapterList?.getFragmentTitle(position)
        return when (fragmentTitle) {
            DriverListFragment.DriverListType.FavoriteList.key -> {
                this.getString(DriverListFragment.DriverListType.FavoriteList.titleRes)
            }
            DriverListFragment.DriverListType.BlackList.key -> {
                this.getString(DriverListFragment.DriverListType.BlackList.titleRes)
            }
            else -> null
        }
    }

    /**
     * Matches on displayed text, so a title helps only if it equals one of these two tab title
     * strings; any other title gives null and no dialog.
     */
    private fun findHelpMessageRes(title: String): Int? {
        return when (title) {
            this.getString(R.string.fragment_driver_tab_title_favorite_drivers) -> R.string.fragment_driver_help_fav
            this.getString(R.string.fragment_driver_tab_title_black_drivers) -> R.string.fragment_driver_help_blocked
            else -> null
        }
    }

    /**
     * TabLayoutMediator calls this for each page; a null title leaves the tab without text.
     */
    private fun bindTab(tab: TabLayout.Tab, position: Int) {
        tab.text = this.findTabTitle(position)
    }

    fun setUpClickListeners() {
        val binding = this.requireBinding()
        binding.backPress.setOnClickListener(this::onBackClicked)
        binding.helpButton.setOnClickListener(this::onHelpClicked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = DriverBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is assigned only when an activity is attached, and the loadConfig call
        // below needs it to be set.
        this.activity?.let { activity ->
            (activity.application as MobAppsApplication)
                .run {
                    this@DriverFragment.presenter =
                        DriverListPresenter(
                            this@DriverFragment,
                            this.cloudConfig
                        )
                }
        }

        this.presenter.loadConfig()
        this.setUpClickListeners()
    }

    override fun applyConfig(config: DriverListPresenter.Config) {
        // Each call creates a new adapter and attaches a new mediator to the same tabs and pager.
        this.adapterList = DriverPagerAdapter(this, config)
        val binding = this.requireBinding()
        binding.viewPager.adapter = this.adapterList
        TabLayoutMediator(binding.tabs, binding.viewPager, this::bindTab).attach()
    }
}
