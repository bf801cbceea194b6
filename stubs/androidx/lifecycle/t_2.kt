// Stand-in for androidx's LifecycleOwner: only its type is used.
package androidx.lifecycle

interface t_2
