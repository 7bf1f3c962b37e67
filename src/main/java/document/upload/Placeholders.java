package document.upload;

/**
 * The document-upload list's placeholder item. The item_placeholder card (CardItemBinding2) shows
 * its placeholder look, a hidden card and title on the placeholder background, while no item
 * stands here; nothing sets one.
 */
public final class Placeholders {
    public static Object ITEM_PLACEHOLDER;
}
