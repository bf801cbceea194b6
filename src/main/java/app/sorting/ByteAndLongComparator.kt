/*
 * Packs several unrelated orderings into one Comparator, picked by kind at construction and
 * switched on in every compare call. Kind 0 orders byte arrays, kinds 1 to 3 order records or
 * entries by orderKey, and the remaining kinds delegate to Tika's CompareUtils.compareClassName
 * for language detectors, any objects or translators. Each branch casts both arguments, so a
 * comparator may only be given objects of the type its kind expects.
 */
package app.sorting

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import entries.KeyedEntry

import java.util.Comparator

import ordering.RecordSorter

import org.apache.tika.language.detect.LanguageDetector
import org.apache.tika.language.translate.Translator
import org.apache.tika.utils.CompareUtils

import records.KeyedRecord

class ByteAndLongComparator(
  val kind: Int,
  ) : Comparator<Any?> {
    
      override fun compare(firstObj: Any?, secondObj: Any?): Int {
        when (kind) {
          0 -> {
            val left = firstObj as ByteArray
            val right = secondObj as ByteArray
    
            // first check length in favor of shorter values
            if (left.size != right.size) {
              // Example: a 2-byte array sorts before any 3-byte array whatever its contents, since
              // 2 - 3 = -1.
              return left.size - right.size
            }
    
            // then check each byte. Since they're equal size we know if we hit the end we have equal
            // values
            for (i in left.indices) {
              if (left[i] != right[i]) {
                // Bytes are signed, so -128 sorts before 1; subtracting two Bytes yields an Int,
                // so 127 - (-128) = 255 cannot overflow.
                return left[i] - right[i]
              }
            }
    
            return 0
          }
    
          1 -> {
            val first = firstObj as KeyedRecord
            val second = secondObj as KeyedRecord
            return run ret@{
              // While the crash shield has flagged RecordSorter, every pair compares as equal.
              if (CrashShieldHandler.isObjectCrashing(RecordSorter::class.java)) return@ret 0
    
              try {
                val firstBound = first.orderKey
                if (firstBound != null) {
                  val secondBound = second.orderKey
                  // A null key sorts ahead of any non-null key: a null second key gives 1 here,
                  // and a null first key gives -1 below.
                  if (secondBound == null) return@ret 1
                  when {
                    // Descending order: keys 5 and 3 give -1, so the record keyed 5 comes first.
                    secondBound < firstBound -> -1
                    secondBound == firstBound -> 0
                    else -> 1
                  }
                } else {
                  -1
                }
              } catch (th: Throwable) {
                // Any throwable from reading the keys goes to the crash shield and the pair counts
                // as equal instead of failing the sort.
                CrashShieldHandler.handleThrowable(th, RecordSorter::class.java)
                0
              }
            }
          }
    
          2 -> {
            val first = firstObj as KeyedRecord
            val second = secondObj as KeyedRecord
            // Same ordering as kind 1 without the crash shield, so exceptions reach the caller of
            // the sort.
            val firstBound = first.orderKey ?: return -1
            val secondBound = second.orderKey ?: return 1
            return when {
              secondBound < firstBound -> -1
              secondBound == firstBound -> 0
              else -> 1
            }
          }
    
          3 -> {
            val first = firstObj as KeyedEntry
            val second = secondObj as KeyedEntry
            // Same rule as kinds 1 and 2, applied to KeyedEntry: null keys first, then larger keys
            // before smaller.
            val firstBound = first.orderKey ?: return -1
            val secondBound = second.orderKey ?: return 1
            return when {
              secondBound < firstBound -> -1
              secondBound == firstBound -> 0
              else -> 1
            }
          }
    
          4 -> return CompareUtils.compareClassName(firstObj as LanguageDetector, secondObj as LanguageDetector)
    
          5 -> return CompareUtils.compareClassName(firstObj, secondObj)
    
          else -> return CompareUtils.compareClassName(firstObj as Translator, secondObj as Translator)
        }
      }
    }
