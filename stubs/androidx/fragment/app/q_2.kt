// Stand-in for androidx's DialogFragment: k0 whether it shows a dialog, o0 that dialog, K() its view.
package androidx.fragment.app

import android.app.Dialog
import android.view.View

open class q_2(val o0: Dialog?, private val view: View) : y_2() {
    var k0 = true

    fun K() = view
}
