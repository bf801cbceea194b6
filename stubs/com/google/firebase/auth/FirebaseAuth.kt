// Stand-in for Firebase Auth, a sign-in service: one instance per app; e its backend (no server), i its tenant id.
package com.google.firebase.auth

import appcore.AppInstance
import authmodel.ActionSettings
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FirebaseAuth private constructor(val a: AppInstance) {
    var e = Backend { _, _, _ -> TaskCompletionSource<Void>().apply { setResult(null) }.task }
    var i: String? = null

    /** zza sends the verification email for an id token; the stand-in's default succeeds at once. */
    fun interface Backend {
        fun zza(app: AppInstance, settings: ActionSettings?, idToken: String): Task<*>
    }

    companion object {
        private val instances = HashMap<AppInstance, FirebaseAuth>()

        fun getInstance(app: AppInstance) = instances.getOrPut(app) { FirebaseAuth(app) }
    }
}
