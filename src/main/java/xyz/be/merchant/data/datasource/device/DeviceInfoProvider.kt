/*
 * Supplies device details: a display name from manufacturer and model, the SDK level, a fixed type
 * string, a random identifier, and the Firebase instance ID token as an RxJava Single. The token
 * path runs through InstanceIdTokenSubscriber, whose success and failure listeners forward the
 * Firebase task's outcome to the subscriber's emitter. Root detection joins three independent
 * checks with short-circuit OR, so a later check runs only when the earlier ones return false.
 */
package xyz.be.merchant.data.datasource.device

import android.os.Build
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.UUID

/**
 * Device OS info
 */
class DeviceInfoProvider {
    /**
     * Get current device token
     */
    fun getCurrentDeviceToken(): Single<String> = Single.create(InstanceIdTokenSubscriber)

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The match is case-sensitive; manufacturer "Maker" with model "Maker Z1" gives "Maker
        // Z1", while model "Z1" gives "Maker Z1" through the else branch.
        return if (model.startsWith(manufacturer)) {
            model
        } else {
            "$manufacturer $model"
        }
    }

    fun getOsVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    fun getDeviceType(): String {
        return "0"
    }

    /**
     * Each call builds a new random UUID, so two calls never return the same value unless the
     * caller stores the first.
     */
    fun getUniqueDeviceId(): String = UUID.randomUUID().toString()

    object InstanceIdTokenSubscriber : SingleOnSubscribe<String> {
        override fun subscribe(emitter: SingleEmitter<String>) {
            // This runs on every subscription, so each subscriber starts its own instance ID
            // request.
            val instanceId = FirebaseInstanceId.getInstance()
            instanceId.instanceId
              .addOnSuccessListener(TokenSuccessListener(emitter))
              .addOnFailureListener(TokenFailureListener(emitter))
        }

        class TokenSuccessListener(private val emitter: SingleEmitter<String>) :
          OnSuccessListener<InstanceIdResult> {
            override fun onSuccess(result: InstanceIdResult) {
                emitter.onSuccess(result.token)
            }
        }

        class TokenFailureListener(private val emitter: SingleEmitter<String>) :
          OnFailureListener {
            override fun onFailure(exception: Exception) {
                emitter.onError(exception)
            }
        }
    }

    fun isDeviceRooted(): Boolean {
        return hasTestKeys() || hasSuBinaryFile() || hasSuCommand()
    }

    /**
     * A null TAGS value makes the safe call yield null, which the elvis operator turns into false.
     */
    fun hasTestKeys() = Build.TAGS?.contains("test-keys") ?: false

    fun hasSuBinaryFile(): Boolean {
        val filePaths = arrayOf(
          "/system/app/Superuser.apk",
          "/sbin/su",
          "/system/bin/su",
          "/system/xbin/su",
          "/data/local/xbin/su",
          "/data/local/bin/su",
          "/system/sd/xbin/su",
          "/system/bin/failsafe/su",
          "/data/local/su",
          "/su/bin/su"
        )
        // Returns on the first path that exists; only when none exists does the loop finish and
        // give false.
        for (path in filePaths) {
            if (File(path).exists()) {
                return true
            }
        }
        return false
    }

    // Executes Unix command.
    fun hasSuCommand(): Boolean {
        var process: Process? = null
        var suFound = false
        try {
            // The which command prints a path only when su is found, so any output line counts as
            // a hit.
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val inputStreamReader = InputStreamReader(process.inputStream)
            val reader = BufferedReader(inputStreamReader)

            val line: String? = reader.readLine()
            if (line != null) {
                suFound = true
            }
        } catch (e: IOException) {
            // No step after suFound is set can throw, so each catch branch returns false.
            return suFound
        } catch (e: NullPointerException) {
            return suFound
        } catch (e: RuntimeException) {
            return suFound
        } finally {
            // Runs on every exit, including the early returns in the catch blocks.
            process?.destroy()
        }
        return suFound
    }

    companion object
}
