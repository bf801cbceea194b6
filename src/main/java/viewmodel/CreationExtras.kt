package viewmodel

/**
 * An empty class carrying no data.
 */
class CreationExtras
