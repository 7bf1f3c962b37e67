/*
 * Config for a list separator: item type and height in dp, defaulting to SECTION and 1.
 */
package app.list

import app.ui.model.BaseConfig

data class PPSeparatorData(var separatorType: ListItemType = ListItemType.SECTION, val separatorHeightInDp: Int = 1): BaseConfig()
