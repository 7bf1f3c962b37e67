package com.valdano.galvoza.db.dao;

/**
 * Pairs a statement with its owning DAO. The constructor does nothing else.
 */
class QueryHolder extends d4.i_2.b_2 {
    final g4.a0_2 statement;

    final InboxViewDaoImpl owner;

    QueryHolder(InboxViewDaoImpl owner, g4.a0_2 statement) {
        super();
        this.owner = owner;
        this.statement = statement;
    }

}
