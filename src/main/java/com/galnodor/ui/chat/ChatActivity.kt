package com.galnodor.ui.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityChatBinding
import app.binding.ChatMessageItemBinding
import com.bumptech.glide.Glide
import com.galnodor.core.ChatManager
import com.galnodor.models.DriverInfo
import com.galnodor.ui.adapter.ChatMessage
import com.galnodor.utils.AppUtils
import com.mobapps.client.brcar.R
import com.parse.ParseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The chat with the driver of the ride in progress: the ride chat's messages, a text field to send
 * one, and the driver's name, photo and phone. It reloads on every "ACTION_NEW_MESSAGE_CHAT".
 */
class ChatActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_DRIVER_INFO = "driverInfo"
        private const val CALL_PERMISSION_REQUEST_CODE = 22

        fun newIntent(context: Context, driverInfo: DriverInfo?): Intent {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra(EXTRA_DRIVER_INFO, driverInfo)
            return intent
        }
    }

    private lateinit var binding: ActivityChatBinding
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val adapter = MessagesAdapter()
    private var driverInfo: DriverInfo? = null

    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            loadMessages()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ChatManager.attach(this)

        driverInfo = intent.getSerializableExtra(EXTRA_DRIVER_INFO) as DriverInfo?
            ?: ChatManager.driverInfo
        binding.txtDriverName.text = driverInfo?.name ?: ""
        driverInfo?.photoUrl?.let {
            Glide.with(this).load(it).placeholder(R.drawable.photo_perfil).circleCrop().into(binding.imgProfile)
        }
        binding.btCallOnChat.visibility = if (driverInfo?.phone != null) View.VISIBLE else View.GONE
        binding.btCallOnChat.setOnClickListener { callDriver() }
        binding.btBack.setOnClickListener { finish() }

        binding.chatMessagesRecyclerView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.chatMessagesRecyclerView.adapter = adapter
        binding.sendMessageBtn.setOnClickListener { sendMessage() }

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(messageReceiver, IntentFilter("ACTION_NEW_MESSAGE_CHAT"))
        loadMessages()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver)
        scope.cancel()
        super.onDestroy()
    }

    private fun callDriver() {
        driverInfo?.phone?.let { AppUtils.callPhone(this, it, CALL_PERMISSION_REQUEST_CODE) }
    }

    private fun loadMessages() {
        binding.loadingMessages.visibility = View.VISIBLE
        scope.launch {
            val messages = try {
                withContext(Dispatchers.IO) { ChatManager.getAllMessages() }
            } catch (e: Exception) {
                e.printStackTrace()
                JSONArray()
            }
            binding.loadingMessages.visibility = View.GONE
            adapter.setMessages(toChatMessages(messages))
            if (adapter.itemCount > 0) {
                binding.chatMessagesRecyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    /**
     * A chat entry is the passenger's own when its "passageiro" field names this user.
     */
    private fun toChatMessages(entries: JSONArray): List<ChatMessage> {
        val userId = ParseUser.getCurrentUser()?.objectId
        val messages = ArrayList<ChatMessage>()
        for (i in 0 until entries.length()) {
            val entry = entries.optJSONObject(i) ?: continue
            val timestamp = Calendar.getInstance()
            timestamp.timeInMillis = entry.optLong("time", 0L)
            val from = if (entry.isNull("passageiro")) null else entry.optString("passageiro")
            messages.add(
                ChatMessage(
                    entry.optString("messageId", i.toString()),
                    entry.optString("mensagem"),
                    from != null && from == userId,
                    timestamp
                )
            )
        }
        return messages
    }

    private fun sendMessage() {
        val text = binding.editMessageView.text?.toString()?.trim() ?: ""
        if (text.isEmpty()) {
            return
        }
        binding.sendMessageBtn.isEnabled = false
        scope.launch {
            val result = try {
                withContext(Dispatchers.IO) {
                    ChatManager.send(ChatManager.ChatMessage(text), ParseUser.getCurrentUser()?.objectId, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ChatManager.SendResult.SEND_FAIL
            }
            binding.sendMessageBtn.isEnabled = true
            if (result == ChatManager.SendResult.SEND) {
                binding.editMessageView.setText("")
                loadMessages()
            } else {
                Toast.makeText(this@ChatActivity, R.string.traffic_race_connection_problem, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CALL_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()
            && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            callDriver()
        }
    }

    private class MessagesAdapter : RecyclerView.Adapter<MessagesAdapter.Holder>() {

        private val messages = ArrayList<ChatMessage>()
        private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        fun setMessages(list: List<ChatMessage>) {
            messages.clear()
            messages.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ChatMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = messages.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = messages[position]
            holder.binding.messageTextView.text = message.message
            holder.binding.messageTimeTextView.text = timeFormat.format(message.timestamp.time)
            holder.binding.audioPlayer.root.visibility = View.GONE
            // Own messages on the right, the driver's on the left.
            holder.binding.messageContainer.gravity = if (message.isSent) Gravity.END else Gravity.START
        }

        class Holder(val binding: ChatMessageItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
