// Stand-in for the Facebook SDK's exception.
package com.facebook

class FacebookException(message: String?) : RuntimeException(message)
