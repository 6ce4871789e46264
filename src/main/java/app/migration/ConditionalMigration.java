/*
 * Picks between two calls on an IndexProperty migration at run time, driven by a boolean hook that
 * subclasses can override.
 */
package app.migration;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.property.IndexProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 *通过bool选择包装和迁移库迁移的类
 * 
 */

public abstract class ConditionalMigration extends BaseMigration{


    /**
     * @return 当前模式是否应迁移到
     *
     */
    public boolean shouldMigrate() {
        return true;
    }

    /**
     * @return 根据{@link #shouldMigrate()}执行或撤销的迁移
     *
     */
    @NonNull
    public abstract IndexProperty getMigration();

    @Override
    public void migrate(@NonNull DatabaseWrapper database) {
        // With the default shouldMigrate returning true, b is called on the database; a subclass
        // that returns false makes migrate call d instead.
        if (shouldMigrate()) {
            getMigration().b(database);
        } else {
            getMigration().d(database);
        }
    }
}
