// Stand-in for androidx's view model factory, handed in by its caller.
package androidx.lifecycle

import viewmodel.CreationExtras

interface V_2 {
    fun b(modelClass: Class<*>, extras: CreationExtras): T
}
