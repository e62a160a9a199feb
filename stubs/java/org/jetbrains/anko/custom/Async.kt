// Stand-in for Anko's org.jetbrains.anko.custom.async, not served here: runs a task on a background thread.
package org.jetbrains.anko.custom

import org.jetbrains.anko.backgroundExecutor
import java.util.concurrent.Future

fun <T> async(task: () -> T): Future<T> = backgroundExecutor.submit<T> { task() }
