package barcode

import app.util.barcodeFormatName
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.EAN13Writer
import java.util.EnumMap

/** Encodes EAN-13 at its smallest size; [format] is numbered as barcodeFormatName numbers it. */
class EanEncoder(val kind: Int) {
    /**
     * Width and height 0 ask for the smallest matrix; the hints must be keyed by EncodeHintType.
     */
    @Suppress("UNCHECKED_CAST")
    fun encode(contents: String, format: Int, hints: EnumMap<*, *>?): BitMatrix =
        EAN13Writer().encode(contents, BarcodeFormat.valueOf(barcodeFormatName(format)), 0, 0, hints as Map<EncodeHintType, *>?)
}
