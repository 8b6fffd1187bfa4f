/*
 * The payload of UserService.getCashTasks. It groups coin tasks, online-hour tasks and the
 * check-in, and each part stays null when absent.
 */
package com.selvirel.sdk.user.model;

import java.util.List;

/**
 * The user's coin tasks, and among the cash tasks today's check-in.
 */
public class CoinTasksModel {
    private List<CoinTask> tasks;
    private List<HourTask> hourTasks;
    private CheckIn checkin;

    /**
     * The daily check-in: the coins it gives, the days in a row and whether it is done today.
     */
    public static class CheckIn {
        private int coin;
        private int days;
        /**
         * A real boolean, unlike CoinTask's int flags, so it defaults to false.
         */
        private boolean done;

        public int getCoin() {
            return coin;
        }

        public int getDays() {
            return days;
        }

        public boolean isDone() {
            return done;
        }
    }

    public List<CoinTask> getTasks() {
        return tasks;
    }

    /**
     * May be null when the reply has no check-in, so callers should test it before use.
     */
    public CheckIn getCheckin() {
        return checkin;
    }

    public List<HourTask> getHourTasks() {
        return hourTasks;
    }
}
