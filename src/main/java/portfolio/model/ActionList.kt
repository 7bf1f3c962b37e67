package portfolio.model

import ui.button.ActionButton

/** The action buttons of an exit sheet, in display order. */
class ActionList(val actions: List<ActionButton>)
