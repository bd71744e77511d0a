package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class LifecycleCoroutineScope internal constructor() : CoroutineScope {

    internal abstract val lifecycle: Lifecycle

    /**
     * The job belongs to this scope, while the block itself runs only in the RESUMED state.
     */
    fun launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job = launch {
        lifecycle.whenResumed(block)
    }
}
