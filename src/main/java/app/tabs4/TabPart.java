/*
 * Enumerates five tab parts: Tabs, Divider, Indicator, HEADER and TAIL.
 */
package app.tabs4;

enum TabPart {
    Tabs,
    Divider,
    Indicator,
    HEADER,
    TAIL,
}
