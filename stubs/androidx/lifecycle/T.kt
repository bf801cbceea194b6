// Stand-in for androidx's ViewModel.
package androidx.lifecycle

open class T
