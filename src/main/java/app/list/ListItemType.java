/*
 * Two list entry kinds, SECTION and ITEM, with no extra data.
 */
package app.list;

public enum ListItemType {
  SECTION, ITEM
}
