/*
 * Predicate marking a Bid as expired once the current time in milliseconds passes its expiresAt.
 */
package tech.jalvalor.core_sdk.core

internal val ExpiredEntryFilter: (Bid) -> Boolean = { System.currentTimeMillis() > it.expiresAt }
