/*
 * Checks loose top-level helpers: name lookups for integer codes, a logger level check, view
 * visibility inside a container, FIPS flag checks, view-model creation through a factory, and
 * small arithmetic and string builders. An unknown code gives the text "null" from the name
 * lookups, while dispatchLevel and applyVisibility throw NullPointerException. The FIPS test flips
 * the process-wide FipsUtil.restrictedToFips and resets it in finally.
 */
package app.util

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.T
import androidx.lifecycle.V_2
import fips.FipsUtil
import java.lang.reflect.Proxy
import kotlin.jvm.internal.ClassReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.slf4j.Logger
import viewmodel.CreationExtras

@RunWith(RobolectricTestRunner::class)
class PluginMessageHelpersTest {
    @Test
    fun namesAndUnknownCodes() {
        // Unknown codes yield the string "null", not a null reference.
        assertEquals("GONE" to "null", stateName(3) to stateName(5))
        assertEquals("V2" to "null", apiVersionName(2) to apiVersionName(0))
        assertEquals("UPC_A" to "null", barcodeFormatName(15) to barcodeFormatName(18))
        assertEquals("REMOVING" to "null", transitionName(3) to transitionName(4))
    }

    @Test
    fun dispatchLevelAsksTheLoggerForTheMappedLevel() {
        val asked = mutableListOf<String>()
        // The proxy logs every method asked and reports only warn as enabled.
        val logger = Proxy.newProxyInstance(Logger::class.java.classLoader, arrayOf(Logger::class.java)) { _, method, _ ->
            asked.add(method.name)
            method.name == "isWarnEnabled"
        } as Logger
        // Level 2 asks isWarnEnabled and 5 asks isTraceEnabled, while 6 throws.
        assertTrue(dispatchLevel(logger, 2))
        assertFalse(dispatchLevel(logger, 5))
        assertEquals(listOf("isWarnEnabled", "isTraceEnabled"), asked)
        assertTrue(runCatching { dispatchLevel(logger, 6) }.exceptionOrNull() is NullPointerException)
    }

    @Test
    fun applyVisibilityAddsShowsHidesAndRemoves() {
        val context = RuntimeEnvironment.getApplication()
        val container = FrameLayout(context)
        val view = View(context).apply { visibility = View.GONE }
        // Code 2 adds the view to the container and shows it, 3 sets GONE, 4 sets INVISIBLE, 1
        // removes it from its parent and 0 throws.
        applyVisibility(2, view, container)
        assertSame(container, view.parent)
        assertEquals(View.VISIBLE, view.visibility)
        applyVisibility(3, view, container)
        assertEquals(View.GONE, view.visibility)
        applyVisibility(4, view, container)
        assertEquals(View.INVISIBLE, view.visibility)
        applyVisibility(1, view, container)
        assertNull(view.parent)
        assertTrue(runCatching { applyVisibility(0, view, container) }.exceptionOrNull() is NullPointerException)
    }

    @Test
    fun fipsChecksPassOnlyWhileUnrestricted() {
        // With the flag clear both checks pass for 0, and with it set both fail.
        assertTrue(isFlagCleared(0) && checkFipsCompatible(0))
        FipsUtil.restrictedToFips.set(true)
        try {
            assertFalse(isFlagCleared(0) || checkFipsCompatible(0))
        } finally {
            FipsUtil.restrictedToFips.set(false)
        }
    }

    @Test
    fun getViewModelAsksTheFactoryWithTheJavaClassAndExtras() {
        val given = CreationExtras()
        val model = T()
        val factory = object : V_2 {
            override fun b(modelClass: Class<*>, extras: CreationExtras): T =
                if (modelClass == T::class.java && extras === given) model else T()
        }
        assertSame(model, getViewModel(factory, ClassReference(T::class.java), given))
    }

    @Test
    fun arithmeticAndStringHelpers() {
        assertEquals(11, scaleAndOffset(7, 3, 2, 1))
        assertEquals(("a".hashCode() + 1) * 31, hashCombine(1, 31, "a"))
        assertEquals("a5b", concatWithInt(5, "a", "b"))
        // An empty list joins to an empty string.
        assertEquals("" to "a b", joinWithSpaces(listOf<String>()) to joinWithSpaces(listOf("a", "b")))
        assertEquals("p1-2", concatTwoInts("p", 1, 2, "-"))
        assertEquals("p7", concatLong("p", 7))
        // A null object is written as the text "null" between the parts.
        assertEquals("pnulls", concatObject("p", null, "s"))
        assertEquals("pnull", concat("p", null))
        assertEquals("abc", concatThree("a", "b", "c"))
        val builder = StringBuilder("x")
        // appendBoth writes into the given builder and returns its text, so the caller's builder
        // changes too.
        assertEquals("xyz", appendBoth(builder, "y", "z"))
        assertEquals("xyz", builder.toString())
    }
}
