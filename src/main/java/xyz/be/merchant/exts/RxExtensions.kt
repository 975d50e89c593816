/*
 * Subscribes each kind of RxJava source in the same way. Upstream work runs on the computation
 * scheduler, and the callbacks run on the Android main thread. Each Disposable is handed to the
 * view model through addDisposable. The error callback defaults to the view model's
 * onErrorHandling, and the result callback defaults to a no-op. Only the Observable and Single
 * versions return the Disposable to the caller.
 */
package xyz.be.merchant.exts

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import xyz.be.merchant.base.BaseViewModel

fun <S> Observable<S>.observe(
        vm: BaseViewModel,
        onNext: ((S) -> Unit) = {},
        onError: ((Throwable) -> Unit) = vm.onErrorHandling
): Disposable {
    // subscribeOn chooses where the upstream subscription runs, and observeOn moves onNext and
    // onError onto the main thread so they can touch UI state.
    return subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, onError)
            .also { vm.addDisposable(it) }
}

fun <S> Single<S>.observe(
        vm: BaseViewModel,
        onSuccess: ((S) -> Unit) = {},
        onError: ((Throwable) -> Unit) = vm.onErrorHandling
): Disposable {
    return subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onSuccess, onError)
            .also { vm.addDisposable(it) }
}

fun <S> Flowable<S>.observe(
        vm: BaseViewModel,
        onNext: ((S) -> Unit) = {},
        onError: ((Throwable) -> Unit) = vm.onErrorHandling
) {
    // This lambda subscribe requests an unbounded number of items, so the Flowable's backpressure
    // does not limit what reaches onNext.
    subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, onError).also { vm.addDisposable(it) }
}

fun <S> Maybe<S>.observe(
        vm: BaseViewModel,
        onNext: ((S) -> Unit) = {},
        onError: ((Throwable) -> Unit) = vm.onErrorHandling
) {
    // This overload has no completion callback, so a Maybe that completes without a value calls
    // neither onNext nor onError.
    subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, onError).also { vm.addDisposable(it) }
}

fun Completable.observe(
        vm: BaseViewModel,
        onCompleted: () -> Unit = {},
        onError: (Throwable) -> Unit = vm.onErrorHandling
) {
    // onCompleted runs on the main thread once the Completable finishes without error.
    subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onCompleted, onError).also { vm.addDisposable(it) }
}
