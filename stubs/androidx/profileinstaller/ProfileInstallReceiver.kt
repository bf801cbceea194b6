// Stand-in for androidx's ProfileInstallReceiver: keeps the result code of the last install.
package androidx.profileinstaller

class ProfileInstallReceiver {
    var resultCode = 0
}
