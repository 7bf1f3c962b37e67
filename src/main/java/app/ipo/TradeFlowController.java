package app.ipo;

import java.util.List;

import vx0.n0_2;

import yx0.d_2;

public interface TradeFlowController {
    d_2 getState();

    /**
     * The List is raw, so its element type is not checked at compile time.
     */
    d_2 submitOrder(int type, List list, n0_2 scope);

    void reset();
}
