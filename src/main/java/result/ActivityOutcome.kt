package result

import android.content.Intent

/**
 * Pairs an activity result code with its optional Intent.
 */
class ActivityOutcome(val resultCode: Int, val data: Intent?)
