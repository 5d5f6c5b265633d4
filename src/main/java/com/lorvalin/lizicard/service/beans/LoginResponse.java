/*
 * Response envelope for the login calls in LoginService. Its Bean holds the session, ticketId,
 * cellphone, card details and a completeness flag that a successful login hands to LoginCallback.
 */
package com.lorvalin.lizicard.service.beans;

import com.lorvalin.lizicard.bean.BaseResponse;
import com.lorvalin.lizicard.bean.CardInfoBean;

public class LoginResponse extends BaseResponse<LoginResponse.Bean> {

    public static class Bean {
        /**
         * Session token returned by the server; it stays null until it is set.
         */
        private String session;
        private String ticketId;
        private String cellphone;
        private CardInfoBean cardInfo;
        /**
         * Starts false, so a Bean whose flag is never set reports the card as incomplete.
         */
        private boolean cardComplete = false;

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public CardInfoBean getCardInfo() {
            return cardInfo;
        }

        public void setCardInfo(CardInfoBean cardInfo) {
            this.cardInfo = cardInfo;
        }

        public boolean isCardComplete() {
            return cardComplete;
        }

        public void setCardComplete(boolean cardComplete) {
            this.cardComplete = cardComplete;
        }
    }
}
