package cn.bellevio.common.utils.voice

import android.content.Context
import android.media.MediaRecorder
import android.os.Build

import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.constants.ExternalCacheDirPath

import java.io.File

/**
 * Records the microphone to an AMR file in the voice record cache dir, for a chat voice message.
 * voiceFilePath is the file of the last recording; a discarded recording's file is deleted.
 */
class VoiceRecorder {
    private var recorder: MediaRecorder? = null

    var voiceFilePath: String? = null
        private set

    fun startRecording(context: Context) {
        stopRecoding()
        val dir = File(ExternalCacheDirPath.voiceRecordFilePath)
        dir.mkdirs()
        val file = File(dir, "voice_${System.currentTimeMillis()}.amr")
        file.createNewFile()
        voiceFilePath = file.path
        val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()
        recorder = mediaRecorder
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            mediaRecorder.setOutputFile(file.path)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            LogUtil.e("VoiceRecorder", "cannot record: ${e.message}")
            discardRecording()
        }
    }

    fun stopRecoding() {
        val mediaRecorder = recorder ?: return
        recorder = null
        try {
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
            // stop right after start leaves no valid recording
        }
        mediaRecorder.release()
    }

    fun discardRecording() {
        stopRecoding()
        voiceFilePath?.let { File(it).delete() }
        voiceFilePath = null
    }
}
