package init

import app.payment2.PaymentMode

class NewCollectInitResponse : InstrumentInitResponse(PaymentMode.NEW_COLLECT)
