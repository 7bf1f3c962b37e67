package bridge

import app.model2.FileManager

/** The file manager handed to the analytics kernel through BridgeContainer. */
class MarketsSingletons : FileManager
