/*
 * Wraps one token string, fixed when the result is made.
 */
package authmodel

class TokenResult(val token: String)
