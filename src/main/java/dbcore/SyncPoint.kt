package dbcore

import dbquery.QueryView

/** The views kept at one path; a complete view holds all the path's data. */
class SyncPoint(private val views: ArrayList<QueryView>) {
    fun hasCompleteView() = views.any { it.complete }

    /**
     * Throws NoSuchElementException without a complete view; check hasCompleteView first.
     */
    fun completeView() = views.first { it.complete }

    fun queryViews() = views
}
