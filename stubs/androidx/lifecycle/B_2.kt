// Stand-in for androidx's lifecycle Observer: k receives each new value.
package androidx.lifecycle

interface B_2<T> {
    fun k(owner: T)
}
