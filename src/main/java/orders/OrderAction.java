package orders;

public enum OrderAction {
    MODIFY_ORDER,
    CANCEL_ORDER,
    NONE
}
