/*
 * Base activity that lazily attaches the layout's toolbar as the support action bar and gives
 * subclasses helpers for the back arrow, titles and long toasts. Each action-bar helper calls
 * ensureToolbar first, so a subclass can call them in any order once its content view holds
 * R.id.toolbar.
 */
package com.galnodor.ui.base

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import toast.ToastHost
import com.mobapps.client.brcar.R
import com.galnodor.MobAppsApplication
import com.galnodor.utils.CoroutineUtils

open class BaseActivity : AppCompatActivity(), ToastHost {
    protected var toolbar: Toolbar? = null

    /**
     * Only the first call looks up and registers the toolbar; later calls reuse the cached field,
     * so setSupportActionBar runs once per activity.
     */
    private fun ensureToolbar() {
        if (this.toolbar == null) {
            this.toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(this.toolbar)
        }
    }

    protected fun setUpActionBar() {
        ensureToolbar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow)
    }

    protected val mobAppsApplication: MobAppsApplication
        get() = application as MobAppsApplication

    override fun showToast(messageRes: Int) {
        CoroutineUtils.runWithContext(this) {
            Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show()
        }
    }

    protected fun setActionBarTitleRes(titleRes: Int) {
        ensureToolbar()
        supportActionBar?.setTitle(titleRes)
    }

    protected fun setActionBarTitle(title: String) {
        ensureToolbar()
        supportActionBar?.setTitle(title)
    }
}
