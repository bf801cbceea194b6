// Stand-in for the Facebook SDK's login behaviours.
package com.facebook.login

enum class LoginBehavior {
    NATIVE_WITH_FALLBACK, NATIVE_ONLY, KATANA_ONLY, WEB_ONLY, DIALOG_ONLY, DEVICE_AUTH
}
