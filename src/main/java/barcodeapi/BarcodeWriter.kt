package barcodeapi

import com.google.zxing.common.BitMatrix
import java.util.EnumMap

/**
 * Encodes contents, which may be null, in a numbered format into a BitMatrix.
 */
interface BarcodeWriter {
    fun encodeUpcA(contents: String?, format: Int, hints: EnumMap<*, *>?): BitMatrix
}
