/*
 * Gives every migration empty prepare and reset hooks, so a subclass only has to supply migrate.
 */
package app.migration;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 *  库迁移查询的基类
 *
 */
public abstract class BaseMigration implements Migration {

    @Override
    public void prepare() {

    }

    @Override
    public void reset() {

    }

    /**
     * Left abstract so each concrete migration must define its own database work.
     */
    @Override
    public abstract void migrate(@NonNull DatabaseWrapper database) ;

}
