// Stand-in for the Facebook SDK's Graph response: its error, if any.
package com.facebook

class GraphResponse(val error: FacebookRequestError?)
