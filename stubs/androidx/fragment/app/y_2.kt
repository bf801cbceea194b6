// Stand-in for androidx's Fragment: known to its manager by who; s receives an activity result.
package androidx.fragment.app

import android.content.Intent
import java.util.UUID

open class y_2 {
    val who: String = UUID.randomUUID().toString()

    /** Receives an activity result; a plain fragment ignores it. */
    open fun s(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
