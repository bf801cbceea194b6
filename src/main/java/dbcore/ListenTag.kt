package dbcore

/**
 * An empty class; startListening takes instances of it as tags.
 */
class ListenTag
