package quatador;

import qu0.d_2;

public interface Transformer {
    /**
     * Result is typed Object, so the caller must know the concrete type.
     */
    Object transform(d_2 continuation);
}
