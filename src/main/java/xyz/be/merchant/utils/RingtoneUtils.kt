/*
 * Plays the notification sound at a given music-stream volume, optionally looping. It can pair the
 * sound with a repeating vibration or stop it automatically after ten seconds. One MediaPlayer
 * field is reused across calls: playSound stops and releases the previous player before creating
 * the next. stop disposes any pending timer, halts playback and cancels vibration.
 */
package xyz.be.merchant.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import xyz.be.merchant.R
import xyz.be.merchant.data.utils.log

@Suppress("MemberVisibilityCanBePrivate")
class RingtoneUtils(private val context: Context?) {

    private var timerDisposable: Disposable? = null
    private lateinit var mediaPlayer: MediaPlayer
    private val vibrator: Vibrator =
        context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    /**
     * Entries alternate wait and vibrate durations in milliseconds, following the Vibrator
     * waveform format, and start with no initial wait.
     */
    private val vibrationPattern = longArrayOf(
        0,
        1350,
        3900,
        1350,
        3900,
        1350,
        3900,
        1350,
        3900,
        1350,
        3900,
        1350,
        3900,
        1350,
        3900,
        1350,
        3900,
        1350,
        3900,
        1350,
        3900,
        1350,
        3900
    )

    @Suppress("DEPRECATION")
    fun playAndVibrate(volume: Int, isLoop: Boolean = false) {
        playSound(volume, isLoop)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A repeat index of 1 loops the pattern from its second entry, so vibration continues
            // until stop cancels it.
            vibrator.vibrate(VibrationEffect.createWaveform(vibrationPattern, 1))
        } else {
            vibrator.vibrate(vibrationPattern, 1)
        }
    }

    fun playIn10Seconds(volume: Int) {
        playSound(volume, true)
        // The timer stops the looping sound after ten seconds, and timer errors go to
        // ErrorLogConsumer. Only the latest timer is kept, but the stop call inside playSound has
        // already disposed the previous one.
        timerDisposable =
            Observable.timer(10L, TimeUnit.SECONDS).subscribe({ stop() }, ErrorLogConsumer.instance)
    }

    fun playSound(volume: Int, isLoop: Boolean = false) {
        // Halts and releases any current sound and drops a pending timer first. The volume then set
        // is global for the music stream and expected between 0 and its maximum, with no volume UI shown.
        stop()
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        (context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(
            AudioManager.STREAM_MUSIC, volume, 0
        )
        mediaPlayer = MediaPlayer.create(context, R.raw.notification)
        mediaPlayer.isLooping = isLoop
        mediaPlayer.start()
    }

    fun stop() {
        timerDisposable?.dispose()
        // Vibration is cancelled only once a player has been created, so stop before any playback
        // only disposes the timer.
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.stop()
            vibrator.cancel()
        }
    }

    companion object {
    }

    /**
     * Logs an error's message, or its class name when the message is null.
     */
    @Suppress("ClassName")
    private class ErrorLogConsumer : Consumer<Throwable> {
        companion object {
            val instance = ErrorLogConsumer()
        }

        override fun accept(throwable: Throwable) {
            log(throwable.message ?: throwable::class.java.name)
        }
    }
}
