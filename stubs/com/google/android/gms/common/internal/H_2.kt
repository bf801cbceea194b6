// Stand-in for Play services Preconditions: h checks a string is not empty, d that a value is not null.
package com.google.android.gms.common.internal

object H_2 {
    fun h(s: String?) = require(!s.isNullOrEmpty()) { "Given String is empty or null" }

    fun d(o: Any?) {
        if (o == null) throw NullPointerException("null reference")
    }
}
