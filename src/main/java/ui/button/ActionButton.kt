package ui.button

/** One action button: its title and what a tap does. */
class ActionButton(val title: String, val onClick: () -> Unit)
