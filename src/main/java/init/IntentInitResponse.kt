package init

import app.payment2.PaymentMode

class IntentInitResponse : InstrumentInitResponse(PaymentMode.INTENT)
