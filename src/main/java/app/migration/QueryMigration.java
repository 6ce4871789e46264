/*
 * Builds one query for a model class from optional WHERE and HAVING condition groups, then runs it
 * against the database as the migration step. The where and having builders add to their groups
 * across calls and return this for chaining. buildQuery assembles x_2.k, y0 and i1 from whatever
 * state is current. reset clears both groups so the same instance can be set up again.
 */
package app.migration;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.sql.language.d_2;
import com.raizlabs.android.dbflow.sql.language.u_2;
import com.raizlabs.android.dbflow.sql.language.w_2;
import com.raizlabs.android.dbflow.sql.language.x_2;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * 基于条件的查询迁移
 * 
 */

public class QueryMigration<TModel> extends BaseMigration {


    private final Class<TModel> modelClass;

    @Nullable
    private u_2 whereCondition;

    @Nullable
    private u_2 havingCondition;

    public QueryMigration(@NonNull Class<TModel> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    @CallSuper
    public void reset() {
        havingCondition = null;
        whereCondition = null;
    }

    /**
     * @return 定义的查询
     */
    @NonNull
    public d_2<TModel> buildQuery() {
        return x_2.k(modelClass)
                .y0(havingCondition)
                .i1(whereCondition);
    }

    /**
     * 为此迁移添加Having 限定，如果有的话，
     * 它加入了现有的条件
     */
    @NonNull
    public QueryMigration<TModel> having(w_2... conditions) {
        // The group is created on the first call only, so repeated having calls add to one u_2
        // instead of replacing it; a group never set is passed to y0 as null.
        if( havingCondition == null ) {
            havingCondition = u_2.v1();
        }
        havingCondition.q1(conditions);
        return this;
    }

    /**
     * 为此迁移添加Where 限定，如果有的话，
     * 它加入了现有的条件
     */
    @NonNull
    public QueryMigration<TModel> where(w_2... conditions) {
        if( whereCondition == null ) {
            whereCondition = u_2.v1();
        }
          whereCondition.q1(conditions);
        return this;
    }

    @Override
    public final void migrate(@NonNull DatabaseWrapper database) {
        buildQuery().e(database);
    }

}
