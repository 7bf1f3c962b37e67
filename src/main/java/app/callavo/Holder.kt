package app.callavo

/** One shareholder group of a stock's shareholding chart. */
class Holder
