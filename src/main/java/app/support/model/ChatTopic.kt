package app.support.model

/** The topic a contact-support screen opens with; label is what the help screens receive. */
enum class ChatTopic(val label: String) {
    ONBOARDING("ONBOARDING"),
}
