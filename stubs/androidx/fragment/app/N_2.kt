// Stand-in for an engine factory: h makes a Cipher for a transformation from the given provider.
package androidx.fragment.app

import java.security.Provider
import javax.crypto.Cipher

class N_2 {
    fun h(name: String, provider: Provider): Any = Cipher.getInstance(name, provider)
}
