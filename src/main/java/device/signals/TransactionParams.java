/*
 * Mutable holder for five strings: merchant, terminal, transaction and request ids plus a
 * signature. Every field starts null and is set through its own setter. Only the request id and
 * the signature have getters here, so the other three can be written but not read back through
 * this class.
 */
package device.signals;

public final class TransactionParams {
  private String merchantId;
  private String terminalId;
  private String transactionId;
  private String requestId;
  private String signature;

  public final String getRequestId() {
    return requestId;
  }

  public final void setMerchantId(
      String merchantId
  ) {
    this.merchantId = merchantId;
  }

  public final String getSignature() {
    return signature;
  }

  public final void setTerminalId(
      String terminalId
  ) {
    this.terminalId = terminalId;
  }

  public final void setTransactionId(
      String transactionId
  ) {
    this.transactionId = transactionId;
  }

  public final void setRequestId(
      String requestId
  ) {
    this.requestId = requestId;
  }

  public final void setSignature(
      String signature
  ) {
    this.signature = signature;
  }

  public TransactionParams() {
    super();
  }

}
