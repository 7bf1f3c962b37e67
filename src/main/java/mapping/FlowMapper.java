package mapping;

import app.orders.request.OrderIdentifiable;
import app.orders.request.OrderRequest;

import yx0.d_2;

/**
 * Two mappings to d_2, one from an OrderRequest and one from an OrderIdentifiable.
 */
public interface FlowMapper {

  d_2 toFlowFromEvent(OrderRequest source);

  d_2 toFlowFromRequest(OrderIdentifiable source);
}
