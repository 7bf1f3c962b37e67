package app.transaction.timeout;

import java.util.List;

import app.payments.TransactionRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * Setters for the enabled flag, the duration and the callback, plus the transactions of one id as a flow.
 */
public interface PreferenceStore {

  void setEnabled(
      boolean data
  );

  void setDuration(
      long duration
  );

  void setCallback(
      Function1<Integer, Unit> data
  );

  Flow<List<TransactionRecord>> getFlow(
      String key
  );
}
