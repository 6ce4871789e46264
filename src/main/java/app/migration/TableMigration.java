/*
 * Lets a migration alter one table by building a single o_2 query from the model class and table
 * name, then executing its string form. getQuery creates the query lazily and caches it, so
 * orderBy, ignoreConflict, getQueryString and migrate all act on the same instance. prepare makes
 * sure the query exists before migrate runs. reset clears both the cache and the model class.
 */
package app.migration;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.o_2;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * TableMigration表迁移允许修改表
 */

public abstract class TableMigration<TModel> extends BaseMigration {


    private Class<TModel> modelClass;
    private o_2<TModel> query;


    /**
     * @param modelClass 迁移作用的模型类
     */
    public TableMigration(@NonNull Class<TModel> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    @CallSuper
    public void reset() {
        modelClass = null;
        query = null;
    }


    /**
     * @return 定义此迁移的查询。
     */
    @NonNull
    public o_2<TModel> getQuery() {
        // Built once from getTableName and modelClass; later calls return the cached object with
        // any options already applied to it.
        if (query == null) {
            query = new o_2<>(getTableName()).D0(modelClass);
        }
        return query;
    }

    /**
     * @return 迁移里面的表格名称。
     */
    @NonNull
    public abstract String getTableName();

    @Override
    public final void migrate(@NonNull DatabaseWrapper database) {
        // The SQL text from J, including any orderBy or ignoreConflict options, goes to the
        // wrapper's k.
        database.k(getQuery().J());
    }

    @Override
    @CallSuper
    public void prepare() {
        query = getQuery();
    }

    /**
     * 为此迁移添加“OrderBy”列
     */
    @NonNull
    public TableMigration<TModel> orderBy(IProperty orderBy) {
        getQuery().N(orderBy);
        return this;
    }

    /**
     * @return 这个迁移的查询字符串。
     */
    @NonNull
    public String getQueryString() {
        return getQuery().J();
    }

    /**
     * 在查询上启用忽略冲突选项
     */
    @NonNull
    public TableMigration<TModel> ignoreConflict() {
        getQuery().E0(true);
        return this;
    }

}
