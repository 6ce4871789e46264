package app.migration;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * 数据库迁移接口
 *
 */
public interface Migration {

    /**
     * 如果准备阶段要求某种行为，那么它应该在这里进行
     */
    void prepare();


    /**
     * 运行迁移代码
     *
     * @param database DB父类
     */
    void migrate(@NonNull DatabaseWrapper database);


    /**
     * 重置变量
     */
    void reset();
}
