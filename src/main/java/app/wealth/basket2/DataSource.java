package app.wealth.basket2;

import yx0.d_2;

public interface DataSource {
    d_2 provide();
}
