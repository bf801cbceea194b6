package dialogs

/**
 * Two actions, each carrying a fixed lowercase string value.
 */
enum class GamingAction(val value: String) {
    CONTEXT_CHOOSE("context_choose"),
    JOIN_TOURNAMENT("join_tournament")
}
