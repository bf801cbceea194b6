package fips

import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Logger

object FipsUtil {
    /** Whether only FIPS-validated crypto may be used; off unless switched on. */
    val restrictedToFips = AtomicBoolean(false)

    val logger: Logger = Logger.getLogger(FipsUtil::class.java.name)
}
