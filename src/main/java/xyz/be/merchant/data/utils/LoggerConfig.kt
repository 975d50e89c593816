/*
 * Debug logging controlled by one top-level flag that init sets; log and logJson write under tag
 * App only while the flag is true.
 */
package xyz.be.merchant.data.utils

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

object LoggerConfig {
    fun init(enableLog: Boolean) {
        enableLogging = enableLog
    }
}

var enableLogging = true
private val gson: Gson = GsonBuilder().setPrettyPrinting().create()

fun log(log: String) {
    if (enableLogging) Log.d("App", log)
}

fun logJson(log: String) {
    if (enableLogging) {
        try {
            // Input that is not valid JSON throws, and the catch falls back to logging the raw
            // string.
            Log.d("App", gson.toJson(JsonParser.parseString(log)))
        } catch (e: Exception) {
            Log.d("App", log)
        }
    }
}
