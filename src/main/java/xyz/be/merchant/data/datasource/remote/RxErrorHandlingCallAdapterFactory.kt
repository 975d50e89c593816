/*
 * Wraps Retrofit's RxJava2 call adapter so that Single, Observable and Completable service methods
 * report failures as AppException types. get lets the stock factory build the adapter, and
 * ErrorHandlingCallAdapter decorates the stream it produces. Bodies that are unauthorized
 * BaseResponse values become InvalidAccessTokenException, and errors go through toAppException.
 * Other return types pass through unchanged. Instances come only from create, because the
 * constructor is private.
 */
package xyz.be.merchant.data.datasource.remote

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse
import xyz.be.merchant.domain.exceptions.AppException
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * A call adapter that converts [Throwable] to [AppException] for
 * several RxJava types.
 */
class RxErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {
    private val rxJava2Factory = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type,
                      annotations: Array<Annotation>,
                      retrofit: Retrofit): CallAdapter<*, *> {
        // Unchecked cast so the wrapper can treat any adapted type as Any.
        return ErrorHandlingCallAdapter(rxJava2Factory.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>)
    }

    class ErrorHandlingCallAdapter(private val wrapped: CallAdapter<Any, Any>) : CallAdapter<Any, Any> {
        override fun adapt(call: Call<Any>): Any {
            val adaptedCall = wrapped.adapt(call)
            // doOnSuccess and doOnNext come before onErrorResumeNext, so an exception from
            // throwIfUnauthorized turns into an error that the mapping then passes on unchanged.
            // Completable only gets error mapping because it emits no body.
            return when (adaptedCall) {
                is Single<*> ->
                    (adaptedCall as Single<Any>)
                      .doOnSuccess {
                          throwIfUnauthorized(it)
                      }
                      .onErrorResumeNext { throwable: Throwable ->
                          Single.error(toAppException(throwable))
                      }
                is Observable<*> ->
                    (adaptedCall as Observable<Any>)
                      .doOnNext {
                          throwIfUnauthorized(it)
                      }
                      .onErrorResumeNext { throwable: Throwable ->
                          Observable.error(toAppException(throwable))
                      }
                is Completable ->
                    adaptedCall.onErrorResumeNext { throwable ->
                        Completable.error(toAppException(throwable))
                    }
                else -> adaptedCall
            }
        }

        /**
         * Delegating keeps the response type the stock adapter chose, so body conversion stays the
         * same.
         */
        override fun responseType(): Type = wrapped.responseType()

        fun toAppException(error: Throwable): Throwable {
            error.printStackTrace()
            return when (error) {
                is HttpException -> {
                    val response = error.response()
                    // string() reads the whole error body; a missing response or body gives an
                    // empty message.
                    val errorJsonMessage = response?.errorBody()?.string().orEmpty()
                    // An HTTP 404 becomes RemoteException(404, 0, body), and a missing response
                    // gives status 0.
                    val statusCode = response?.code() ?: 0
                    AppException.GenericException.RemoteException(statusCode, 0, errorJsonMessage)
                }
                is UnknownHostException, is SocketTimeoutException ->
                    AppException.GenericException.CannotConnectServerException(error.message ?: error.javaClass.name)

                is AppException.GenericException.RemoteException, is AppException.GenericException.InvalidAccessTokenException -> {
                    // Exceptions that are already mapped are returned as they are, so they are not
                    // wrapped a second time as UnknownException.
                    error  // InvalidAccessTokenException is allowed to propagate
                }
                else -> AppException.GenericException.UnknownException(error.message ?: error.javaClass.name)
            }
        }

        fun throwIfUnauthorized(response: Any) {
            // Bodies that are not BaseResponse never trigger this.
            if ( response is BaseResponse && response.isUnauthorized()) {
                throw AppException.GenericException.InvalidAccessTokenException()
            }
        }
    }

    companion object {
        fun create(): CallAdapter.Factory = RxErrorHandlingCallAdapterFactory()
    }
}
