package radio.service

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.support.v4.media.session.PlaybackStateCompat
import app.playback.PlaybackController
import playback.PlaybackSource

/**
 * Reads an article aloud with the device's text-to-speech engine. Positions are counted in
 * milliseconds of speech at normal speed, estimated from the text's length; a seek starts
 * speaking again from the word at that point. [onCompletion] runs when the whole text was read.
 */
class TtsPlaybackController(private val onCompletion: () -> Unit) : PlaybackController {

    private var tts: TextToSpeech? = null
    private var ready = false
    private var text = ""
    private var offset = 0
    private var speed = 100
    private var state = PlaybackStateCompat.STATE_NONE
    private var utterance = 0
    private var spokenFrom = 0
    private val main = Handler(Looper.getMainLooper())

    override fun attach(context: Context, source: PlaybackSource) {
        val article = source.articleInfo
        // its title, then its text with the pieces that follow it
        val parts = listOfNotNull(article?.getCover(true)?.text, article?.getText(true)?.text)
        prepare(context, parts.filter { it.isNotBlank() }.joinToString("\n"), false)
    }

    override fun prepare(context: Context, source: String, loop: Boolean) {
        if (tts == null) {
            tts = TextToSpeech(context.applicationContext, TextToSpeech.OnInitListener { status ->
                ready = status == TextToSpeech.SUCCESS
                if (ready && state == PlaybackStateCompat.STATE_PLAYING) speak()
            }).also { it.setOnUtteranceProgressListener(Progress()) }
        }
        val playing = state == PlaybackStateCompat.STATE_PLAYING
        tts?.stop()
        text = source
        offset = 0
        utterance++
        if (playing) speak() else state = PlaybackStateCompat.STATE_PAUSED
    }

    override fun start() {
        state = PlaybackStateCompat.STATE_PLAYING
        speak()
    }

    override fun pause() {
        utterance++
        tts?.stop()
        state = PlaybackStateCompat.STATE_PAUSED
    }

    override fun reset() {
        pause()
        offset = 0
        state = PlaybackStateCompat.STATE_STOPPED
    }

    override fun release() {
        reset()
        tts?.shutdown()
        tts = null
        ready = false
    }

    override fun isPlaying(): Boolean = state == PlaybackStateCompat.STATE_PLAYING

    override fun getState(): Int = state

    override fun getDuration(): Long = text.length * MS_PER_CHAR

    override fun getPosition(): Long = offset * MS_PER_CHAR

    override fun seekTo(milliseconds: Long) {
        val at = (milliseconds / MS_PER_CHAR).toInt().coerceIn(0, text.length)
        // from the start of the word at that point
        offset = text.lastIndexOf(' ', at - 1).let { if (it < 0) 0 else it + 1 }.coerceAtMost(at)
        if (isPlaying()) speak()
    }

    override fun setSpeed(speedPercent: Int) {
        speed = speedPercent
        tts?.setSpeechRate(speedPercent / 100f)
        if (isPlaying()) speak()
    }

    private fun speak() {
        val engine = tts ?: return
        if (!ready) return
        utterance++
        spokenFrom = offset
        engine.setSpeechRate(speed / 100f)
        engine.speak(text.substring(offset), TextToSpeech.QUEUE_FLUSH, Bundle(), utterance.toString())
    }

    /**
     * The engine's progress, handled on the main thread; only the utterance spoken last counts,
     * one that was stopped is let go.
     */
    private inner class Progress : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {}

        override fun onRangeStart(utteranceId: String?, start: Int, end: Int, frame: Int) {
            main.post { if (utteranceId == utterance.toString()) offset = (spokenFrom + start).coerceAtMost(text.length) }
        }

        override fun onDone(utteranceId: String?) {
            main.post {
                if (utteranceId == utterance.toString() && isPlaying()) {
                    offset = 0
                    state = PlaybackStateCompat.STATE_PAUSED
                    onCompletion()
                }
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
            onDone(utteranceId)
        }
    }

    private companion object {
        /** About 15 characters a second at normal speed. */
        const val MS_PER_CHAR = 66L
    }
}
