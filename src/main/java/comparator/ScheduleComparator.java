/*
 * Compares schedules by the string form of the treat time and then of the period. Because yyyyMMdd
 * has a fixed width, string order matches day order.
 */
package comparator;

import com.module.appointment.entity.SchedulesEntity;

import java.util.Comparator;

/**
 * Orders a doctor's schedules as the day list shows them: by treat day (yyyyMMdd), then morning
 * before afternoon (schedPeriod "1", "2", ...).
 */
public class ScheduleComparator implements Comparator<SchedulesEntity.Param> {

    @Override
    public int compare(SchedulesEntity.Param a, SchedulesEntity.Param b) {
        // String.valueOf turns a null into "null", which sorts after any digit string, so a
        // schedule without a day goes last.
        int byDay = String.valueOf(a.getTreatTime()).compareTo(String.valueOf(b.getTreatTime()));
        return byDay != 0 ? byDay : String.valueOf(a.getSchedPeriod()).compareTo(String.valueOf(b.getSchedPeriod()));
    }
}
