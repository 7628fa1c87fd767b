// Stand-in for Anko commons' Async.kt (org.jetbrains.anko): doAsync runs a task on a background
// executor holding its receiver weakly; uiThread runs a block on the main thread with the receiver,
// unless the receiver was collected meanwhile.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(receiver)
    } else {
        Handler(Looper.getMainLooper()).post { f(receiver) }
    }
    return true
}

private val crashLogger = { throwable: Throwable -> throwable.printStackTrace() }

private val backgroundExecutor: ExecutorService by lazy {
    Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors()) { task ->
        Thread(task, "anko-async").apply { isDaemon = true }
    }
}

@JvmOverloads
fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = crashLogger,
                  task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (thrown: Throwable) {
            exceptionHandler?.invoke(thrown)
        }
        Unit
    }
}
