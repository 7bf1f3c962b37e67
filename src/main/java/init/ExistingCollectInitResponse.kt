package init

import app.payment2.PaymentMode

class ExistingCollectInitResponse : InstrumentInitResponse(PaymentMode.EXISTING_COLLECT)
