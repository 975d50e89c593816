package xyz.be.merchant.data.datasource.remote

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * API service factory
 */
object ServiceFactory {
    /**
     * Build api service
     *
     * @param baseUrl base url
     * @param serviceClass class of api service
     * @param loggable logging or not
     * @return service
     */
    fun <S> createService(baseUrl: String,
                          serviceClass: Class<S>,
                          loggable: Boolean = true): S {
        // Each service gets its own client; nothing is shared between calls to this function.
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        if (loggable) {
            // BODY logs headers and full request and response bodies. Logging is on unless
            // loggable is false.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            builder.addInterceptor(loggingInterceptor)
        }
        // Every Rx return type gets the AppException mapping, and Gson handles JSON.
        return Retrofit.Builder()
          .baseUrl(baseUrl)
          .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
          .addConverterFactory(GsonConverterFactory.create())
          .client(builder.build())
          .build()
          .create(serviceClass)
    }
}
