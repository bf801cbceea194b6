package paths

/**
 * Holds Options, which carry only a base directory string.
 */
class PathResolver(val options: Options) {
    class Options(val baseDir: String)
}
