package com.lorvalin.lizicard.service.beans;

import com.lorvalin.lizicard.bean.BaseResponse;

/**
 * Envelope whose data is itself an object with a boolean data flag, read by
 * LoginService.updateCardTemplateInfo through isData.
 */
public class UpdateCardTemplateInfoResponse extends BaseResponse<UpdateCardTemplateInfoResponse.Bean> {
    public static class Bean {
        /**
         * Primitive, so a missing flag reads as false.
         */
        private boolean data;

        public boolean isData() {
            return data;
        }
    }
}
