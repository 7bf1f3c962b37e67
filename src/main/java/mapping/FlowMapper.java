package mapping;

import app.orders.request.OrderIdentifiable;
import app.orders.request.OrderRequest;

import kotlinx.coroutines.flow.Flow;

/**
 * Two mappings to a Flow, one from an OrderRequest and one from an OrderIdentifiable.
 */
public interface FlowMapper {

  Flow toFlowFromEvent(OrderRequest source);

  Flow toFlowFromRequest(OrderIdentifiable source);
}
