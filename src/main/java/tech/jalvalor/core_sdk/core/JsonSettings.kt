/*
 * Applied to a kotlinx Json builder, this skips unknown keys and accepts lenient, non-strict JSON
 * input.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.json.JsonBuilder

val JsonSettings = fun JsonBuilder.() {
    ignoreUnknownKeys = true
    isLenient = true
}
