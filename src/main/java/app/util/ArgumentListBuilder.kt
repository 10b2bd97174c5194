package app.util

class ArgumentListBuilder {
    var size = 0
    val values = arrayOfNulls<Any>(2)
    val floatValues = FloatArray(2)
    fun add(spreadArgument: Any) {
        // Stores the spread array in the next free slot.
        values[size] = spreadArgument
        size++
    }

    /**
     * Each of the two slots contributes either its spread FloatArray from values, or the single
     * float at the same index in floatValues.
     */
    fun toFloatArray(): FloatArray {
        // Figure out the length of the result array.
        var length = 0
        for (i in 0 until 2) {
            // E.g. slot 0 empty and slot 1 holding three floats give length 1 + 3 = 4.
            length += values[i]?.let { (it as FloatArray).size } ?: 1
        }
        val result = FloatArray(length)

        // Copy the spread arrays, with the single float values that lie between them.
        var floatStartIndex = 0
        var resultStartIndex = 0
        // Copies the floats from floatStartIndex up to, but not including, indexAfterFloats.
        fun copyFloats(indexAfterFloats: Int) {
            if (floatStartIndex < indexAfterFloats) {
                val floatCount = indexAfterFloats - floatStartIndex
                floatValues.copyInto(result, resultStartIndex, floatStartIndex, floatStartIndex + floatCount)
                resultStartIndex += floatCount
            }
        }
        for (i in 0 until 2) {
            val resultPart = values[i]
            if (resultPart != null) {
                copyFloats(i)
                resultPart as FloatArray
                val partLength = resultPart.size
                resultPart.copyInto(result, resultStartIndex, 0, partLength)
                resultStartIndex += partLength
                // This slot's single float was replaced by the spread array, so skip it.
                floatStartIndex = i + 1
            }
        }
        copyFloats(2)
        return result
    }
}
