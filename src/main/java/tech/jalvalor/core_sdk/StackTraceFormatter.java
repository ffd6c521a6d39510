package tech.jalvalor.core_sdk;

import kotlin.ExceptionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * Returns at most the first {@code maxLines} lines of the throwable's stack trace.
 */
public abstract class StackTraceFormatter {
    /**
     * Builds the whole trace string first, then yields lines lazily. A maxLines of 0 gives an
     * empty sequence; a negative value throws.
     */
    public static Sequence firstStackTraceLines(Throwable throwable, int maxLines) {
        return SequencesKt.take(StringsKt.lineSequence(ExceptionsKt.stackTraceToString(throwable)), maxLines);
    }
}
