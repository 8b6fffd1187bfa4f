/*
 * Plain holder for one run's result. A clean tool fills it and hands it to
 * CleanTaskManager.recordCleanTask, which stores only the fields used by that tool's type. For the
 * speed-up, junkSize carries the app count and costTime carries the percent gain.
 */
package com.selvirel.video.qkdbase.manager;

/**
 * What a clean tool did, as CleanTaskManager records it.
 */
public class CleanCacheManger {

    /**
     * All fields default to 0, and recordCleanTask stores that 0 as is when a setter was never
     * called.
     */
    public static class CleanTimestamp {
        private int junkSize;
        private int costTime;
        private int coolDegree;

        /**
         * For the speed-up: the count of apps sped up.
         */
        public void setJunkSize(int junkSize) {
            this.junkSize = junkSize;
        }

        public int getJunkSize() {
            return junkSize;
        }

        /**
         * For the speed-up: the gain it shows, in percent.
         */
        public void setCostTime(int costTime) {
            this.costTime = costTime;
        }

        public int getCostTime() {
            return costTime;
        }

        /**
         * For the CPU cooling: the degrees it cooled.
         */
        public void setCoolDegree(int coolDegree) {
            this.coolDegree = coolDegree;
        }

        public int getCoolDegree() {
            return coolDegree;
        }
    }
}
