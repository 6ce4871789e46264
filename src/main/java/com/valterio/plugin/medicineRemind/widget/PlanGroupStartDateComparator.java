/*
 * Orders plan groups by start date, latest first, reading each date string as an integer.
 */
package com.valterio.plugin.medicineRemind.widget;

import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;

import java.util.Comparator;

public class PlanGroupStartDateComparator implements Comparator<DrugDetailEntity.PlanDetailGroup>{

    /**
     * Higher values sort first, for example "12" before "5". If either string fails to parse or a
     * null is hit, the exception is caught and the pair counts as equal.
     */
    public int compare(DrugDetailEntity.PlanDetailGroup planGroup1, DrugDetailEntity.PlanDetailGroup planGroup2) {
        try {
            int startDate1 = Integer.parseInt(planGroup1.getStartDate());
            int startDate2 = Integer.parseInt(planGroup2.getStartDate());
            if (startDate1 > startDate2) {
                return -1;
            } else if (startDate1 == startDate2) {
                return 0;
            } else {
                return 1;
            }
        } catch (Exception e) {
            return 0;
        }
    }

}
