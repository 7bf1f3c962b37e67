package charges

class FixedAmountCharges : Charges(ChargesType.FIXED_AMOUNT)
