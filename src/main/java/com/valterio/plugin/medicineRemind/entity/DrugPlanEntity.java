/*
 * Response wrapper for loading plans. Param holds a list of PlanDetailGroup entries, the same
 * group type DrugDetailEntity returns for a single plan.
 */
package com.valterio.plugin.medicineRemind.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * 加载用药计划的返回结果类
 */
public class DrugPlanEntity extends BaseEntity<DrugPlanEntity.Param> {
    public static class Param{
        private List<DrugDetailEntity.PlanDetailGroup> list;

        public List<DrugDetailEntity.PlanDetailGroup> getList() {
            return list;
        }

        public void setList(List<DrugDetailEntity.PlanDetailGroup> list) {
            this.list = list;
        }
    }
}
