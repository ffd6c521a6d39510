/*
 * Turns a numeric code into a one-character string; for example, 65.9 truncates to 65, giving "A".
 */
package tech.jalvalor.core_sdk.core

internal object CharFromCodeMapper : (Any?) -> String {

    override fun invoke(code: Any?): String {
        return (code as Number).toInt().toChar().toString()
    }

}
