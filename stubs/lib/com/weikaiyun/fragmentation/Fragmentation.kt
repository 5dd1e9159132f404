// Stand-in for the Fragmentation library (com.weikaiyun.fragmentation, not served): default fragment animations.
package com.weikaiyun.fragmentation

/** The default fragment animation resources, installed by [builder]. */
class Fragmentation private constructor(
    val enter: Int,
    val popExit: Int,
    val popEnter: Int,
    val exit: Int
) {
    class FragmentationBuilder internal constructor() {
        private var anims = IntArray(4)

        fun animation(enter: Int, popExit: Int, popEnter: Int, exit: Int): FragmentationBuilder = apply {
            anims = intArrayOf(enter, popExit, popEnter, exit)
        }

        fun install(): Fragmentation =
            Fragmentation(anims[0], anims[1], anims[2], anims[3]).also { default = it }
    }

    companion object {
        @JvmStatic
        var default: Fragmentation? = null
            private set

        @JvmStatic
        fun builder(): FragmentationBuilder = FragmentationBuilder()
    }
}
