package portfolio.model

/** A colour of an exit title. */
class WebActionColor
