package com.valdano.galvoza.db.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Base DAO defining common database operations for CRM entities.
 *
 * @param T The entity type this DAO handles
 */
abstract class BaseDao<T> {

    /**
     * Inserts a single entity into the database.
     * If the entity already exists, it will be replaced.
     *
     * @param obj The entity to insert
     * @return The row ID of the inserted entity
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: T): Long

    /**
     * Inserts multiple entities into the database.
     * If any entity already exists, it will be replaced.
     *
     * @param obj List of entities to insert
     * @return List of row IDs for the inserted entities
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(obj: List<T>): List<Long>

    /**
     * Inserts a single entity, replacing any existing entity with the same ID.
     *
     * @param obj The entity to insert or replace
     * @return The row ID of the inserted/replaced entity
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrReplace(obj: T): Long

    /**
     * Executes a raw SQL update/delete query.
     * Useful for complex queries that don't fit the standard patterns.
     *
     * @param query The raw SQL query to execute
     * @return The number of rows affected
     */
    @RawQuery
    abstract fun executeRawUpdate(query: SupportSQLiteQuery): Int

    /**
     * Deletes a single entity from the database.
     *
     * @param obj The entity to delete
     */
    @Delete
    abstract fun delete(obj: T)
}
