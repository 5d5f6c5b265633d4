/*
 * Response envelope whose nested Bean carries a change count together with two string identifiers.
 */
package com.lorvalin.lizicard.service.beans;

import com.lorvalin.lizicard.bean.BaseResponse;

public class QueryPolymerizeUnreadNumResponse extends BaseResponse<QueryPolymerizeUnreadNumResponse.Bean> {
    public static class Bean {
        /**
         * A boxed Integer that stays null until it is set.
         */
        private Integer changeNumber;
        private String itemRelId;
        private String contentType;

        public Integer getChangeNumber() {
            return changeNumber;
        }

        public void setChangeNumber(Integer changeNumber) {
            this.changeNumber = changeNumber;
        }

        public String getItemRelId() {
            return itemRelId;
        }

        public void setItemRelId(String itemRelId) {
            this.itemRelId = itemRelId;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }
    }
}
