package app.storage;

import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType;
import com.valdano.bullhorn.api.typeConverter.OperationDataConverter;

import g4.d0_2;
import g4.j_2;
import g4.k_2;
import g4.w_2;

import app.messaging5.MessageIdentity;
import messaging.entity.MessageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m4.m_2;

/**
 * Each write below brackets its work with A, then b0 only if the body did not throw, then F in a
 * finally block, so F always runs.
 */
public final class MessageDaoImpl extends MessageSyncHandler {
    private final w_2 __db;
    private final k_2 __insertionAdapterOfMessageIdentity;
    /**
     * Shared by the insert and update adapters to turn operation data into the string stored in
     * messageOperationData.
     */
    private final OperationDataConverter typeConverter = new OperationDataConverter();
    private final k_2 __insertionAdapterOfMessageEntity;
    private final j_2 __deletionAdapterOfMessageEntity;
    private final j_2 __updateAdapterOfMessageEntity;
    private final d0_2 topicPointerUpdate;
    private final d0_2 messageRangeDeleteQuery;
    private final d0_2 clearMessagesQuery;

    public MessageDaoImpl(w_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessageIdentity = new k_2(__db) {
            @Override
            public String e() {
                // INSERT OR REPLACE means a row that clashes on a unique key replaces the existing
                // row instead of failing.
                return "INSERT OR REPLACE INTO `messageDataStore` (`messageId`,`data`) VALUES (?,?)";
            }

            @Override
            public void i(m_2 statement, Object value) {
                bind(statement, (MessageIdentity) value);
            }

            public void bind(m_2 statement, MessageIdentity value) {
                if (value.getTag() == null) {
                    statement.G0(1);
                } else {
                    statement.G(1, value.getTag());
                }

                if (value.getMessageId() == null) {
                    statement.G0(2);
                } else {
                    statement.G(2, value.getMessageId());
                }
            }
        };
        this.__insertionAdapterOfMessageEntity = new k_2(__db) {
            @Override
            public String e() {
                // nullif(?, 0) stores NULL in _id when the sequence number is 0, so 0 never lands
                // in that column as a value.
                return "INSERT OR REPLACE INTO `message` (`rowKey`,`messageId`,`topicId_M`,`messageOperationType`,`messageOperationData`,`createdTimeStamp`,`updateTimeStamp`,`data`,`_id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void i(m_2 statement, Object value) {
                bind(statement, (MessageEntity) value);
            }

            public void bind(m_2 statement, MessageEntity value) {
                if (value.getRowKey() == null) {
                    statement.G0(1);
                } else {
                    statement.G(1, value.getRowKey());
                }

                if (value.getMessageId() == null) {
                    statement.G0(2);
                } else {
                    statement.G(2, value.getMessageId());
                }

                if (value.getTopicId() == null) {
                    statement.G0(3);
                } else {
                    statement.G(3, value.getTopicId());
                }

                if (value.getMessageOperationType() == null) {
                    statement.G0(4);
                } else {
                    statement.G(4, value.getMessageOperationType());
                }

                // A null from the converter binds exactly like a null field.
                String tmp = MessageDaoImpl.this.typeConverter.fromOperationData(value.getMessageOperationData());
                if (tmp == null) {
                    statement.G0(5);
                } else {
                    statement.G(5, tmp);
                }

                if (value.getCreatedTimeStamp() == null) {
                    statement.G0(6);
                } else {
                    statement.e0(6, value.getCreatedTimeStamp());
                }

                if (value.getUpdateTimeStamp() == null) {
                    statement.G0(7);
                } else {
                    statement.e0(7, value.getUpdateTimeStamp());
                }

                if (value.getData() == null) {
                    statement.G0(8);
                } else {
                    statement.G(8, value.getData());
                }

                // Sequence number is a primitive, so it has no null branch. A value of 0 is mapped
                // to NULL by nullif in the SQL.
                statement.e0(9, value.getSequenceNumber());
            }
        };
        this.__deletionAdapterOfMessageEntity = new j_2(__db) {
            @Override
            public String e() {
                // Rows are matched on _id alone, so only the entity's sequence number matters
                // here.
                return "DELETE FROM `message` WHERE `_id` = ?";
            }

            @Override
            public void i(m_2 statement, Object value) {
                bind(statement, (MessageEntity) value);
            }

            public void bind(m_2 statement, MessageEntity value) {
                statement.e0(1, value.getSequenceNumber());
            }
        };
        this.__updateAdapterOfMessageEntity = new j_2(__db) {
            @Override
            public String e() {
                // UPDATE OR REPLACE lets the update remove any other row it would collide with on
                // a unique column rather than abort.
                return "UPDATE OR REPLACE `message` SET `rowKey` = ?,`messageId` = ?,`topicId_M` = ?,`messageOperationType` = ?,`messageOperationData` = ?,`createdTimeStamp` = ?,`updateTimeStamp` = ?,`data` = ?,`_id` = ? WHERE `_id` = ?";
            }

            @Override
            public void i(m_2 statement, Object value) {
                bind(statement, (MessageEntity) value);
            }

            public void bind(m_2 statement, MessageEntity value) {
                if (value.getRowKey() == null) {
                    statement.G0(1);
                } else {
                    statement.G(1, value.getRowKey());
                }

                if (value.getMessageId() == null) {
                    statement.G0(2);
                } else {
                    statement.G(2, value.getMessageId());
                }

                if (value.getTopicId() == null) {
                    statement.G0(3);
                } else {
                    statement.G(3, value.getTopicId());
                }

                if (value.getMessageOperationType() == null) {
                    statement.G0(4);
                } else {
                    statement.G(4, value.getMessageOperationType());
                }

                String tmp = MessageDaoImpl.this.typeConverter.fromOperationData(value.getMessageOperationData());
                if (tmp == null) {
                    statement.G0(5);
                } else {
                    statement.G(5, tmp);
                }

                if (value.getCreatedTimeStamp() == null) {
                    statement.G0(6);
                } else {
                    statement.e0(6, value.getCreatedTimeStamp());
                }

                if (value.getUpdateTimeStamp() == null) {
                    statement.G0(7);
                } else {
                    statement.e0(7, value.getUpdateTimeStamp());
                }

                if (value.getData() == null) {
                    statement.G0(8);
                } else {
                    statement.G(8, value.getData());
                }

                statement.e0(9, value.getSequenceNumber());
                // Same value bound to the SET and WHERE positions, so the row keeps its existing
                // _id.
                statement.e0(10, value.getSequenceNumber());
            }
        };
        this.topicPointerUpdate = new d0_2(__db) {
            @Override
            public String e() {
                // Placeholder order is latest, oldest, sync time, flag, topic, which differs from
                // updateTopicPointers' argument order.
                return " UPDATE topic SET\n         latestPointer = ?,\n         oldestPointer = ?,\n         lastMessageSyncTime = ?,\n         isRestoreSyncCompleted =?\n         WHERE topicId = ? ";
            }
        };
        this.messageRangeDeleteQuery = new d0_2(__db) {
            @Override
            public String e() {
                // Both id bounds are exclusive. With 10 and 15, ids 11 to 14 are removed.
                return " DELETE FROM message WHERE topicId_M =? and _id > ? and _id < ? ";
            }
        };
        this.clearMessagesQuery = new d0_2(__db) {
            @Override
            public String e() {
                return "DELETE FROM message";
            }
        };
    }

    public static List emptyMessages() {
        return Collections.emptyList();
    }

    @Override
    public List fetch(ArrayList topicIdList) {
        this.__db.z();
        this.__db.A();

        List result;
        try {
            // Each list element is cast to MessageEntity by the adapter, so any other element type
            // throws ClassCastException.
            result = this.__insertionAdapterOfMessageEntity.m(topicIdList);
            this.__db.b0();

        } finally {
            this.__db.F();
        }

        return result;
    }

    @Override
    public int getBatchSize() {
        this.__db.z();
        // This statement is DELETE FROM message, so every message row is removed. The value
        // returned is whatever N() yields.
        m_2 stmt = this.clearMessagesQuery.b();
        this.__db.A();

        int size;
        try {
            size = stmt.N();
            this.__db.b0();

        } finally {
            this.__db.F();
            // The statement goes back through h after F, even when N() throws.
            this.clearMessagesQuery.h(stmt);
        }

        return size;
    }

    @Override
    public void syncTopics(MessageQuery messageQuery, SubsystemType subsystem, long page, long pageSize) {
        this.__db.A();

        try {
            // All topic syncing done by the superclass falls inside one A…F span, so a throw skips
            // b0 for the whole sync.
            super.syncTopics(messageQuery, subsystem, page, pageSize);
            this.__db.b0();
        } finally {
            this.__db.F();
        }

    }

    @Override
    public int syncTopic(String topicId, long pageSize, long offset) {
        this.__db.z();
        m_2 stmt = this.messageRangeDeleteQuery.b();
        if (topicId == null) {
            stmt.G0(1);
        } else {
            stmt.G(1, topicId);
        }

        // pageSize becomes the exclusive lower _id bound and offset the exclusive upper one. If
        // offset is at most pageSize + 1, no row can match.
        stmt.e0(2, pageSize);
        stmt.e0(3, offset);
        this.__db.A();

        int size;
        try {
            size = stmt.N();
            this.__db.b0();

        } finally {
            this.__db.F();
            this.messageRangeDeleteQuery.h(stmt);
        }

        return size;
    }

    @Override
    public void storeMessageData(ArrayList messageDataList) {
        this.__db.z();
        this.__db.A();

        try {
            // Elements are cast to MessageIdentity and written with INSERT OR REPLACE, so repeated
            // keys overwrite.
            this.__insertionAdapterOfMessageIdentity.j(messageDataList);
            this.__db.b0();
        } finally {
            this.__db.F();
        }

    }

    @Override
    public void processMessages(ArrayList insertMessages, ArrayList updateMessages, ArrayList deleteMessages) {
        this.__db.A();

        try {
            // Inserts, updates and deletes from all three lists share one A…F span, so a failure
            // in any of them skips b0 for all.
            super.processMessages(insertMessages, updateMessages, deleteMessages);
            this.__db.b0();
        } finally {
            this.__db.F();
        }

    }

    @Override
    public void updateTopicPointers(String topicId, String oldestPointer, String latestPointer, long lastMessageSync, byte isMaxPage) {
        this.__db.z();
        m_2 stmt = this.topicPointerUpdate.b();
        if (latestPointer == null) {
            stmt.G0(1);
        } else {
            stmt.G(1, latestPointer);
        }

        if (oldestPointer == null) {
            stmt.G0(2);
        } else {
            stmt.G(2, oldestPointer);
        }

        stmt.e0(3, lastMessageSync);
        // The byte flag is widened to long and bound to isRestoreSyncCompleted.
        stmt.e0(4, isMaxPage);
        if (topicId == null) {
            stmt.G0(5);
        } else {
            stmt.G(5, topicId);
        }

        this.__db.A();

        try {
            stmt.N();
            this.__db.b0();
        } finally {
            this.__db.F();
            this.topicPointerUpdate.h(stmt);
        }

    }


}
