package init

import app.payment2.PaymentMode

class NetBankingInitResponse : InstrumentInitResponse(PaymentMode.NET_BANKING)
