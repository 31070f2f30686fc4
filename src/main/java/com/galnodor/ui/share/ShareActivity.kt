/*
 * Shows the user's client id with buttons to copy it to the clipboard or share an invite text
 * through the system share sheet. An optional "REFERRAL_MESSAGE" extra fills a text view, and the
 * back button and the up arrow both act as back. createIntent is a static factory callable from
 * Java.
 */
package com.galnodor.ui.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.mobapps.client.brcar.R
import com.galnodor.MobAppsApplication
import com.galnodor.utils.ShareHelper
import app.binding.ShareBinding
import kotlin.jvm.JvmStatic

class ShareActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ShareActivity::class.java)
    }

    private lateinit var binding: ShareBinding

    private fun copyClientId() {
        ShareHelper(this).copyToClipboard(binding.idClient.text.toString(), "idClient")
    }

    private fun sendInviteMessage() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.activity_share_message_to_send, binding.idClient.text, packageName, binding.idClient.text)
            )
            type = "text/plain"
        }

        // A chooser with a null title shows the system picker each time instead of going straight
        // to a default app.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    private fun setupViews() {
        // The cast requires the application class to be MobAppsApplication; any other class throws
        // ClassCastException here.
        binding.idClient.text = (application as MobAppsApplication).preferences.clientId
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        
        // Set referral message if provided
        if (intent.hasExtra("REFERRAL_MESSAGE")) {
            binding.textReferralMessage.text = intent.getStringExtra("REFERRAL_MESSAGE")
        }
        
        binding.btShare.setOnClickListener(::onShareClick)
        binding.copyButton.setOnClickListener(::onCopyClick)
        binding.backPress.setOnClickListener(::onBackClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    /**
     * Returning true marks the up navigation as handled after delegating to back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun onCopyClick(view: View) {
        copyClientId()
    }

    private fun onShareClick(view: View) {
        sendInviteMessage()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }
}
