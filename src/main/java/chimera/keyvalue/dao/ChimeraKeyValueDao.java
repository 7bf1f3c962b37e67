/*
 * Contract for writing a batch of ChimeraKeyValue entries and reading back those that match a list
 * of key ids.
 */
package chimera.keyvalue.dao;

import chimera.ChimeraKeyValue;

import java.util.List;

public interface ChimeraKeyValueDao {
    void upsertAll(List<ChimeraKeyValue> chimeraKeys);

    List<ChimeraKeyValue> findByKeyIds(List<String> keyIds);
}
