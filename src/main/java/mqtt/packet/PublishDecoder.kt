/*
 * Walks a binary buffer of published messages and flattens its nested groups into one list of
 * MessageRecord, in buffer order. Counts and numbers are read as varints through a VarintReader
 * built on the same buffer, while each field tag is a raw byte read straight from it, so the reads
 * must keep this exact order.
 */
package mqtt.packet

import app.models.FieldTag
import app.models.MessageRecord
import codec.BinaryBuffer
import codec.VarintReader

/**
 * Binary decoder for published message records.
 *
 * Wire format:
 *  [group_count]
 *      [timestamp]
 *      [record_count]
 *          [sequence_id]
 *          [expiry]
 *          [field_count]
 *              [KEY_TAG][VALUE]...
 */
internal class PublishDecoder(private val bb: BinaryBuffer) {

    /**
     * Decodes all message records from the buffer.
     */
    fun decode(): List<MessageRecord> {
        val vr = VarintReader(bb)

        val result = mutableListOf<MessageRecord>()

        // Top-level groups keyed by timestamp
        val groupCount = vr.readInt().toInt()

        repeat(groupCount) {
            // Every record in this group carries this timestamp; two groups of three records yield
            // six records, each with its group's timestamp.
            val timestamp = vr.readLong()

            val recordCount = vr.readInt().toInt()

            repeat(recordCount) {
                val sequence = vr.readInt()
                val expiry = vr.readLong()
                val fieldCount = vr.readInt().toInt()

                // Defaults for absent fields: no payload field gives an empty array, and no
                // REQUEST_ID field gives an empty topic.
                var payload: ByteArray = ByteArray(0)
                var topic: String? = null

                repeat(fieldCount) {
                    // 1-byte field tag
                    when (bb.readByte()) {

                        // The length-prefixed value is decoded as UTF-8 into topic; if a tag
                        // repeats within a record, the last value wins.
                        FieldTag.REQUEST_ID.code -> {
                            val len = vr.readInt().toInt()
                            topic = bb.readBytes(len).decodeToString()
                        }

                        FieldTag.PAYLOAD.code -> {
                            val len = vr.readInt().toInt()
                            payload = bb.readBytes(len)
                        }
                    }
                }

                result.add(
                    MessageRecord(
                        timestamp = timestamp,
                        sequence = sequence,
                        expiry = expiry.toLong(),
                        payload = payload,
                        topic = topic.orEmpty()
                    )
                )
            }
        }

        return result
    }
}
