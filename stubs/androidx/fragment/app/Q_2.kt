// Stand-in for androidx's FragmentManager launch record: a the fragment's who, b the request code.
package androidx.fragment.app

class Q_2(val a: String, val b: Int)
