package tech.jalvalor.cracklertbsdk

/**
 * A banner size in dp.
 */
class AdSize private constructor(private val width: Int, private val height: Int) {
    fun getWidth() = width
    fun getHeight() = height

    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LARGE = AdSize(320, 100)
        @JvmField val RECTANGLE = AdSize(300, 250)
        @JvmField val LEADERBOARD = AdSize(728, 90)

        /**
         * Keeps the given width and height in dp exactly as passed, with no range check.
         */
        @JvmStatic
        fun CUSTOM(width: Int, height: Int) = AdSize(width, height)
    }
}
