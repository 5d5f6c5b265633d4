/*
 * Response envelope carrying two follow counters inside a nested Bean.
 */
package com.lorvalin.lizicard.service.beans;

import com.lorvalin.lizicard.bean.BaseResponse;

public class CardBriefingCountResponse extends BaseResponse<CardBriefingCountResponse.Bean> {
    public static class Bean {
        /**
         * The counters are boxed Integers and stay null if never set, so callers must null-check
         * before unboxing them.
         */
        private Integer followTimes;
        private Integer todayNewFollowTimes;

        public Integer getFollowTimes() {
            return followTimes;
        }

        public void setFollowTimes(Integer followTimes) {
            this.followTimes = followTimes;
        }

        public Integer getTodayNewFollowTimes() {
            return todayNewFollowTimes;
        }

        public void setTodayNewFollowTimes(Integer todayNewFollowTimes) {
            this.todayNewFollowTimes = todayNewFollowTimes;
        }
    }
}
