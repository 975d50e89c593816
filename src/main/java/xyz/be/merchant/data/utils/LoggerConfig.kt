package xyz.be.merchant.data.utils

object LoggerConfig {
    /**
     * Until this runs, logging stays on, because the flag defaults to true.
     */
    fun init(enableLog: Boolean) {
        enableLogging = enableLog
    }
}
