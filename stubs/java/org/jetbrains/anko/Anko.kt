// Stand-in for Anko (org.jetbrains.anko), not served here: doAsync/uiThread, onClick and view property helpers.
package org.jetbrains.anko

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

internal val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }

class AnkoAsyncContext<T>(val ref: T)

fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> =
        backgroundExecutor.submit<Unit> { AnkoAsyncContext(this).task() }

/**
 * Anko keeps only a weak reference and skips f once it is collected; here ref is strong and f is
 * always posted.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean =
        Handler(Looper.getMainLooper()).post { f(ref) }

fun View.onClick(l: (v: View?) -> Unit) = setOnClickListener { l(it) }

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) { background = value }

var View.padding: Int
    get() = paddingLeft
    set(value) = setPadding(value, value, value, value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
