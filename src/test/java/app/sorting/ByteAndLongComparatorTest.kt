/*
 * Checks ByteAndLongComparator, whose constructor integer chooses what it compares. The choices
 * are byte arrays, records or entries by a nullable long key, class names, or a crash-guarded
 * record order. The helper reduces each result to its sign so that only the order is checked. The
 * last test leaves CrashShieldHandler marking RecordSorter as crashing, and that changes any later
 * kind-1 compare in the same process.
 */
package app.sorting

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import entries.KeyedEntry
import ordering.RecordSorter
import org.apache.tika.language.translate.DefaultTranslator
import org.apache.tika.language.translate.EmptyTranslator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import records.KeyedRecord

@RunWith(RobolectricTestRunner::class)
class ByteAndLongComparatorTest {
    private fun sign(kind: Int, a: Any?, b: Any?) = Integer.signum(ByteAndLongComparator(kind).compare(a, b))

    @Test
    fun byteArraysCompareByLengthThenBySignedBytes() {
        // Length decides first, so a one-byte array sorts before a two-byte one whatever the
        // contents.
        assertEquals(-1, sign(0, byteArrayOf(9), byteArrayOf(0, 0)))
        // At equal length bytes compare signed, so 0x80, which is -128, sorts before 0.
        assertEquals(-1, sign(0, byteArrayOf(0x80.toByte()), byteArrayOf(0)))
        assertEquals(0, sign(0, byteArrayOf(1, 2), byteArrayOf(1, 2)))
    }

    @Test
    fun keysSortDescendingWithANullKeyFirst() {
        for (kind in listOf(2, 3)) {
            val make: (Long?) -> Any = if (kind == 2) { k -> KeyedRecord(k) } else { k -> KeyedEntry(k) }
            assertEquals(-1, sign(kind, make(5), make(3)))
            assertEquals(0, sign(kind, make(3), make(3)))
            // Keys sort descending, with 5 before 3, and a null key sorts ahead of any value.
            assertEquals(-1, sign(kind, make(null), make(3)))
            assertEquals(1, sign(kind, make(3), make(null)))
        }
    }

    @Test
    fun otherKindsCompareClassNamesAndAWrongTypeIsRejected() {
        // Kinds 5 and 6 compare class names: DefaultTranslator before EmptyTranslator, and
        // java.lang.String after java.lang.Integer.
        assertTrue(sign(6, DefaultTranslator(), EmptyTranslator()) < 0)
        assertTrue(sign(5, "a", 1) > 0)
        // Kind 6 rejects two Strings with ClassCastException.
        assertEquals(ClassCastException::class.java, runCatching { sign(6, "a", "b") }.exceptionOrNull()?.javaClass)
    }

    @Test
    fun theCrashGuardMarksAThrowAndThenComparesEverythingEqual() {
        assertEquals(-1, sign(1, KeyedRecord(5), KeyedRecord(3)))
        val broken = object : KeyedRecord(1) {
            override val orderKey: Long? get() = throw IllegalStateException()
        }
        // The throwing key getter makes the guarded compare return 0 and flags RecordSorter. After
        // that even 5 against 3 compares equal.
        assertEquals(0, sign(1, KeyedRecord(5), broken))
        assertTrue(CrashShieldHandler.isObjectCrashing(RecordSorter::class.java))
        assertEquals(0, sign(1, KeyedRecord(5), KeyedRecord(3)))
    }
}
