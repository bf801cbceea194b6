// Stand-in for the Facebook SDK's Graph request error.
package com.facebook

class FacebookRequestError(val errorMessage: String?)
