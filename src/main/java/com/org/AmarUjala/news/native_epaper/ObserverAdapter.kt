/*
 * Wraps a one-argument Kotlin function as a LiveData Observer that forwards every value to that
 * function.
 */
package com.org.AmarUjala.news.native_epaper

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = this.function

    /**
     * Equality and hash come from the wrapped function, so two adapters around the same function
     * count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) this.functionDelegate == (other as FunctionAdapter).functionDelegate else false
    }

    override fun hashCode(): Int {
        return this.functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }
}
