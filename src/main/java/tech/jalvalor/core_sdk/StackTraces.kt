package tech.jalvalor.core_sdk

/** At most the first [maxLines] lines of this throwable's stack trace (see [StackTraceFormatter]). */
fun Throwable.firstStackTraceLines(maxLines: Int): Sequence<String> =
    StackTraceFormatter.firstStackTraceLines(this, maxLines) as Sequence<String>
