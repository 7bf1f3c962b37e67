package app.crm.migrations

import g4.w_2

object MigrationRegistry {
    private val migrations = w_2.e_2()

    // Registers the schema migrations in version order
    init {
        // Order matters: AddDropPlacementMigration alters crm_killswitch, which
        // CreateInitialSchemaMigration creates.
        migrations.b(
            CreateInitialSchemaMigration(),
            AddDropPlacementMigration(),
        )
    }
}
