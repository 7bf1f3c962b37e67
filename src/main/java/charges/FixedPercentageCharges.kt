package charges

class FixedPercentageCharges : Charges(ChargesType.FIXED_PERCENTAGE)
