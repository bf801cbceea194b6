// Stand-in for androidx's FragmentManager: E its launches for result, newest last; c its fragments.
package androidx.fragment.app

import java.util.ArrayDeque

class V_2 {
    val E = ArrayDeque<Q_2>()
    val c = Store()

    class Store {
        val added = ArrayList<y_2>()

        fun findByWho(who: String) = added.find { it.who == who }
    }
}
