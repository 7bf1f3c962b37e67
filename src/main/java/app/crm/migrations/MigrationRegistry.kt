package app.crm.migrations

import androidx.room.RoomDatabase

object MigrationRegistry {
    private val migrations = RoomDatabase.MigrationContainer()

    // Registers the schema migrations in version order
    init {
        // Order matters: AddDropPlacementMigration alters crm_killswitch, which
        // CreateInitialSchemaMigration creates.
        migrations.addMigrations(
            CreateInitialSchemaMigration(),
            AddDropPlacementMigration(),
        )
    }
}
