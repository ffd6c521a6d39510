/*
 * Holds two fixed collections of code strings, built once at class load. The first is an ordered
 * list of two codes. The second is a set of five codes.
 */
package tech.jalvalor.core_sdk.core;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public abstract class CodeLists {
    public static final List PRIMARY_CODES;
    public static final Set SECONDARY_CODES;

    static {
        PRIMARY_CODES = CollectionsKt.listOf(new String[]{"3", "13"});
        SECONDARY_CODES = SetsKt.setOf(new String[]{"1", "4", "6", "11", "12"});
    }
}
