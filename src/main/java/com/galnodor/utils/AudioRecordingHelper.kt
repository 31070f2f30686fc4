/*
 * Records microphone audio to a file through one MediaRecorder kept in the object. startRecording
 * acts only when the AudioManager reports normal mode. It sets the source, format, output file and
 * encoder in that order, then prepares and starts. stopRecording stops and releases whatever
 * recorder is stored and clears it.
 */
package com.galnodor.utils

import android.media.AudioManager
import android.media.MediaRecorder
import android.util.Log
import java.io.File
import java.io.IOException

object AudioRecordingHelper {
    private var recorder: MediaRecorder? = null
    private const val TAG = "RecordingUtils"

    private fun isNormalAudioMode(audioManager: AudioManager): Boolean =
        audioManager.mode ==
            AudioManager.MODE_NORMAL

    fun startRecording(
        filePath: String,
        audioManager: AudioManager,
    ) {
        if (isNormalAudioMode(audioManager)) {
            val mediaRecorder = MediaRecorder()
            with(mediaRecorder) {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                setOutputFile(filePath)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                // If prepare throws IOException, stopRecording first tears down any recorder
                // already stored under the same path, then this new recorder is released and
                // nothing is kept.
                try {
                    prepare()
                } catch (e: IOException) {
                    Log.e(TAG, "startRecording: prepare() failed")
                    stopRecording(filePath)
                    release()
                    return
                }

                start()
            }
            // The field is assigned only after start returns, so stopRecording only sees a
            // recorder that was started.
            recorder = mediaRecorder
        }
    }

    fun stopRecording(filePath: String) {
        try {
            if (recorder != null) {
                recorder?.stop()
            }
            if (recorder != null) {
                recorder?.release()
            }
            recorder = null
        } catch (e: Exception) {
            Log.e(TAG, "stopRecording: ", e)
            recorder?.release()
            recorder = null
            File(filePath).delete()
        }
    }
}
