package tech.jalvalor.core_sdk.core

/**
 * The serial name is fixed, so renaming this class leaves the stored form unchanged, while
 * reordering or renaming fields does change it.
 */
@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("tech.jalvalor.core_sdk.core.i2")
data class SdkConfigWrapper(
    val a: String,
    val b: String,
    val c: String,
    val d: String,
    val e: String,
    val f: String,
    val g: String,
    val h: String,
    val i: String,
    val j: String,
    val k: String,
    val l: String,
    val m: String,
    val n: String,
    val o: String,
    val p: String,
    val q: String,
    val r: String,
    val s: String,
    val t: String
)
