/*
 * Runs the driver chat screen. Messages are fetched from ChatManager on the IO dispatcher inside a
 * main-thread coroutine scope and replace the adapter's list wholesale; every successful send and
 * every local broadcast triggers the same reload. Sending goes through send, which disables the
 * button until ChatManager returns a result. Voice messages are recorded into one cache file while
 * the button is held, Base64-encoded into fileData and sent like text. Playback decodes them to
 * per-message cache files and plays them on a single MediaPlayer. onDestroy unregisters the
 * receiver, discards any recording, releases the player and cancels the scope.
 */
package com.galnodor.ui.chat

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityChatBinding
import app.binding.ChatMessageItemBinding
import app.binding.SuggestionMessageItemBinding
import com.bumptech.glide.Glide
import com.galnodor.core.ChatManager
import com.galnodor.models.DriverInfo
import com.galnodor.ui.adapter.ChatMessage
import com.galnodor.utils.AppUtils
import com.galnodor.utils.AudioRecordingHelper
import com.galnodor.utils.EncodingUtils
import com.mobapps.client.brcar.R
import com.parse.ParseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The chat with the driver of the ride in progress: the ride chat's messages, a text field to send
 * one, ready-made messages, voice messages (hold the record button; slide off to the left to drop
 * it) and the driver's name, photo and phone. It reloads on every "ACTION_NEW_MESSAGE_CHAT".
 */
class ChatActivity : AppCompatActivity() {

    /**
     * The request codes tell the call permission prompt and the microphone permission prompt
     * apart.
     */
    companion object {
        const val EXTRA_DRIVER_INFO = "driverInfo"
        private const val CALL_PERMISSION_REQUEST_CODE = 22
        private const val RECORD_AUDIO_PERMISSION_REQUEST_CODE = 23

        /** True while the chat is on screen: the ride screen then shows no new-message dialog. */
        @JvmStatic
        var isShowing = false
            /**
             * Only onResume and onPause of this activity change it.
             */
            private set

        /**
         * driverInfo may be null; onCreate then falls back to ChatManager.driverInfo.
         */
        fun newIntent(context: Context, driverInfo: DriverInfo?): Intent {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra(EXTRA_DRIVER_INFO, driverInfo)
            return intent
        }
    }

    private lateinit var binding: ActivityChatBinding
    /**
     * SupervisorJob keeps one failed load or send from cancelling the others. Dispatchers.Main
     * lets the coroutines touch views right after their withContext(IO) calls.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val adapter = MessagesAdapter { play(it) }
    private var driverInfo: DriverInfo? = null
    /**
     * Non-null only between startRecording and stopRecording; stopRecording relies on this to
     * ignore calls when nothing is being recorded.
     */
    private var recordingFile: File? = null
    /**
     * Wall-clock ms when recording began. It feeds both the on-screen timer and the duration sent
     * in fileData.
     */
    private var recordingStart = 0L
    private var player: MediaPlayer? = null
    /**
     * Id of the message playing now, so a second tap on the same message stops it instead of
     * restarting it.
     */
    private var playingId: String? = null

    /**
     * Reposts itself on tvDuration every second until stopRecording removes it; for example, 65000
     * ms elapsed shows 1:05.
     */
    private val recordingTicker = object : Runnable {
        override fun run() {
            binding.tvDuration.text = formatDuration(System.currentTimeMillis() - recordingStart)
            binding.tvDuration.postDelayed(this, 1000)
        }
    }

    /**
     * Every new-message broadcast refetches the whole chat instead of appending the one message.
     */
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

        // The intent extra is used first, then ChatManager's driver. With neither, the name stays
        // empty and the call button is hidden.
        driverInfo = intent.getSerializableExtra(EXTRA_DRIVER_INFO) as DriverInfo?
            ?: ChatManager.driverInfo
        binding.txtDriverName.text = driverInfo?.name ?: ""
        driverInfo?.photoUrl?.let {
            Glide.with(this).load(it).placeholder(R.drawable.photo_perfil).circleCrop().into(binding.imgProfile)
        }
        binding.btCallOnChat.visibility = if (driverInfo?.phone != null) View.VISIBLE else View.GONE
        binding.btCallOnChat.setOnClickListener { callDriver() }
        binding.btBack.setOnClickListener { finish() }

        // stackFromEnd keeps the newest messages at the bottom, next to the input.
        binding.chatMessagesRecyclerView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.chatMessagesRecyclerView.adapter = adapter
        binding.sendMessageBtn.setOnClickListener { sendMessage() }
        binding.chatSuggestionRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.chatSuggestionRecyclerView.adapter =
            SuggestionsAdapter(resources.getStringArray(R.array.chat_suggestion_messages).toList()) {
                // A suggestion is sent at once without passing through the text field.
                send(ChatManager.ChatMessage(it))
            }
        // The listener sits on the inner button of the voice layout. Returning true from it keeps
        // the later UP and CANCEL events coming.
        binding.btnSendVoiceMessage.findViewById<View>(R.id.button)
            .setOnTouchListener { view, event -> onRecordTouch(view, event) }
        binding.layoutSendingAudio.visibility = View.GONE

        // The receiver is registered here and unregistered in onDestroy, so reloads also run while
        // the activity is paused.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(messageReceiver, IntentFilter("ACTION_NEW_MESSAGE_CHAT"))
        loadMessages()
    }

    override fun onResume() {
        super.onResume()
        isShowing = true
    }

    override fun onPause() {
        isShowing = false
        super.onPause()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver)
        stopRecording(false)
        stopPlaying()
        scope.cancel()
        super.onDestroy()
    }

    private fun callDriver() {
        driverInfo?.phone?.let { AppUtils.callPhone(this, it, CALL_PERMISSION_REQUEST_CODE) }
    }

    private fun loadMessages() {
        binding.loadingMessages.visibility = View.VISIBLE
        scope.launch {
            // A failed fetch counts as an empty chat, which clears the list on screen.
            val messages = try {
                withContext(Dispatchers.IO) { ChatManager.getAllMessages() }
            } catch (e: Exception) {
                e.printStackTrace()
                JSONArray()
            }
            binding.loadingMessages.visibility = View.GONE
            adapter.setMessages(toChatMessages(messages))
            // Scrolls to the newest message only when one exists, since position -1 is not valid.
            if (adapter.itemCount > 0) {
                binding.chatMessagesRecyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    /**
     * A chat entry is the passenger's own when its "passageiro" field names this user.
     */
    private fun toChatMessages(entries: JSONArray): List<ChatMessage> {
        // With no current user the id is null, and no message then counts as sent by this user.
        val userId = ParseUser.getCurrentUser()?.objectId
        val messages = ArrayList<ChatMessage>()
        for (i in 0 until entries.length()) {
            // Non-object entries are skipped, but i still advances, so fallback ids stay unique
            // per position.
            val entry = entries.optJSONObject(i) ?: continue
            val timestamp = Calendar.getInstance()
            timestamp.timeInMillis = entry.optLong("time", 0L)
            // The isNull check keeps a JSON null from reaching optString, which would turn it into
            // the text "null".
            val from = if (entry.isNull("passageiro")) null else entry.optString("passageiro")
            // messageId falls back to the index as text, for example "3" for the fourth entry;
            // play names its cache file after this id.
            val message = ChatMessage(
                entry.optString("messageId", i.toString()),
                entry.optString("mensagem"),
                from != null && from == userId,
                timestamp
            )
            // A non-null fileData is what turns the row into an audio player, so it is set only
            // for flagged media entries.
            if (entry.optBoolean("hasMediaFile") && entry.has("fileData")) {
                message.fileData = entry.optString("fileData")
            }
            messages.add(message)
        }
        return messages
    }

    private fun sendMessage() {
        val text = binding.editMessageView.text?.toString()?.trim() ?: ""
        if (text.isEmpty()) {
            return
        }
        send(ChatManager.ChatMessage(text))
    }

    /**
     * Sends [message] as this user; the typed text is cleared once it went out.
     */
    private fun send(message: ChatManager.ChatMessage) {
        // The button stays disabled until this send finishes, so repeated taps do not send the
        // same text twice while one send is in flight.
        binding.sendMessageBtn.isEnabled = false
        scope.launch {
            val result = try {
                withContext(Dispatchers.IO) {
                    ChatManager.send(message, ParseUser.getCurrentUser()?.objectId, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception counts as SEND_FAIL and shows the connection toast.
                ChatManager.SendResult.SEND_FAIL
            }
            binding.sendMessageBtn.isEnabled = true
            if (result == ChatManager.SendResult.SEND) {
                // The field is cleared only if it still holds the sent text, so anything typed
                // during the send is kept.
                if (binding.editMessageView.text?.toString()?.trim() == message.message) {
                    binding.editMessageView.setText("")
                }
                // Reloads so the message appears as stored instead of being inserted locally.
                loadMessages()
            } else {
                Toast.makeText(this@ChatActivity, R.string.traffic_race_connection_problem, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Holding the record button records; letting go sends the recording, unless the finger slid
     * off to the left of the button.
     */
    private fun onRecordTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startRecording()
            // event.x is relative to the button. A release up to one button width left of its
            // start still sends; further left discards the recording. For example, with width 100,
            // x -80 sends and x -120 drops it.
            MotionEvent.ACTION_UP -> stopRecording(event.x >= -view.width)
            MotionEvent.ACTION_CANCEL -> stopRecording(false)
        }
        return true
    }

    private fun startRecording() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED) {
            // Without the permission only the prompt appears and nothing is recorded; the user has
            // to press again once access is granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO),
                RECORD_AUDIO_PERMISSION_REQUEST_CODE)
            return
        }
        // Stops playback first so the player and the recorder never run together.
        stopPlaying()
        // The same cache file is reused for every recording, and stopRecording deletes it after
        // reading it.
        val file = File(cacheDir, "voice-message.3gp")
        AudioRecordingHelper.startRecording(file.path, getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        recordingFile = file
        recordingStart = System.currentTimeMillis()
        binding.layoutSendingAudio.visibility = View.VISIBLE
        binding.sendMessageContainer.visibility = View.GONE
        // The first run shows 0:00 right away; after that, the ticker reposts itself.
        recordingTicker.run()
    }

    /**
     * Ends the recording; when [keep] holds, the recorded file goes out as a voice message:
     * fileData {file: the audio in Base64, duration: ms}. Nothing recorded, nothing sent.
     */
    private fun stopRecording(keep: Boolean) {
        val file = recordingFile ?: return
        // Cleared first so that a later call, for example onDestroy after UP, returns at once.
        recordingFile = null
        binding.tvDuration.removeCallbacks(recordingTicker)
        AudioRecordingHelper.stopRecording(file.path)
        binding.layoutSendingAudio.visibility = View.GONE
        binding.sendMessageContainer.visibility = View.VISIBLE
        val duration = System.currentTimeMillis() - recordingStart
        val bytes = if (keep) EncodingUtils.readFileBytes(file.path) else null
        // The file is deleted whether or not it is sent, because its bytes are already in memory.
        file.delete()
        if (bytes == null || bytes.isEmpty()) {
            return
        }
        // NO_WRAP keeps the Base64 text on one line. A duration of 3500 ms, for example, later
        // shows as 0:03 in the player row.
        val fileData = hashMapOf("file" to Base64.encodeToString(bytes, Base64.NO_WRAP), "duration" to duration)
        send(ChatManager.ChatMessage(getString(R.string.chat_voice_message), true, fileData))
    }

    /**
     * Plays a voice message from its decoded file; the message playing now stops instead.
     */
    private fun play(message: ChatMessage) {
        // Read before stopPlaying clears it.
        val wasPlaying = playingId
        stopPlaying()
        if (wasPlaying == message.id) {
            return
        }
        try {
            val file = File(cacheDir, "chat-${message.id}.3gp")
            // Decoded audio is cached per message id and reused on later plays.
            if (!file.exists()) {
                EncodingUtils.decodeBase64ToFile(JSONObject(message.fileData).optString("file"), file)
            }
            val mediaPlayer = MediaPlayer()
            player = mediaPlayer
            playingId = message.id
            mediaPlayer.setDataSource(file.path)
            // On completion the player is released and playingId is cleared, so the next tap
            // starts playback again.
            mediaPlayer.setOnCompletionListener { stopPlaying() }
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: Exception) {
            // Any failure while parsing, decoding or preparing releases the partly set-up player.
            e.printStackTrace()
            stopPlaying()
        }
    }

    private fun stopPlaying() {
        player?.release()
        player = null
        playingId = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a granted call permission retries the call; the microphone result needs a new press
        // of the record button.
        if (requestCode == CALL_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callDriver()
        }
    }

    private class MessagesAdapter(private val onPlay: (ChatMessage) -> Unit) :
        RecyclerView.Adapter<MessagesAdapter.Holder>() {

        private val messages = ArrayList<ChatMessage>()
        /**
         * HH:mm in the device locale, for example 14:05.
         */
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
            val fileData = message.fileData?.let { JSONObject(it) }
            // A non-null fileData shows the audio player and hides the text; the play button is
            // wired only then.
            holder.binding.audioPlayer.root.visibility = if (fileData != null) View.VISIBLE else View.GONE
            holder.binding.messageTextView.visibility = if (fileData != null) View.GONE else View.VISIBLE
            if (fileData != null) {
                // fileData's duration is in ms; a missing value shows 0:00.
                holder.binding.audioPlayer.durationTextView.text = formatDuration(fileData.optLong("duration"))
                holder.binding.audioPlayer.playButton.setOnClickListener { onPlay(message) }
            }
            // Own messages on the right, the driver's on the left.
            holder.binding.messageContainer.gravity = if (message.isSent) Gravity.END else Gravity.START
        }

        class Holder(val binding: ChatMessageItemBinding) : RecyclerView.ViewHolder(binding.root)
    }

    private class SuggestionsAdapter(
        private val suggestions: List<String>,
        private val onPick: (String) -> Unit
    ) : RecyclerView.Adapter<SuggestionsAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(SuggestionMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = suggestions.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.suggestionMessageTextView.text = suggestions[position]
            // The list never changes, so reading it by position at click time still gives the
            // bound suggestion.
            holder.binding.root.setOnClickListener { onPick(suggestions[position]) }
        }

        class Holder(val binding: SuggestionMessageItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}

/** m:ss of [millis]. */
private fun formatDuration(millis: Long): String {
    // Integer division drops the remainder: 125999 ms gives 125 s, shown as 2:05.
    val seconds = millis / 1000
    return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60)
}
