/*
 * A closed set of card kinds: five singleton objects plus an abstract GenericCardType that takes
 * no parameters.
 */
package accounts

sealed class CardType {
    abstract class GenericCardType(

    ) : CardType()

    object BiometricCardType : CardType()
    object StandardCardType : CardType()
    object LogoutCardType : CardType()
    object ShowOrderPreviewCardType : CardType()
    object ProfileCardType : CardType()
}
