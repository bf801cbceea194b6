package futures

import futuresupport.FutureBase

/**
 * Adds nothing to FutureBase; its value and listeners come from there.
 */
class SettableTask : FutureBase()
