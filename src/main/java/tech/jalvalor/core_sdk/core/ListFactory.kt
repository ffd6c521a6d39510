/*
 * Creates mutable lists whose individual operations are synchronized on the list.
 */
package tech.jalvalor.core_sdk.core

import java.util.Collections

@Suppress("unused")
object ListFactory {
    fun <T> createSyncList(name: String): MutableList<T> =
        Collections.synchronizedList(mutableListOf<T>())
}
