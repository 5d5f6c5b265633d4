package com.lorvalin.lizicard.service.beans;

import com.lorvalin.lizicard.bean.BaseResponse;

import java.util.List;

/**
 * Envelope whose data is the list of frequently visited cards, activities and portals.
 */
public class QueryOftenVisitListResponse extends BaseResponse<List<QueryOftenVisitListResponse.Bean>> {

    /**
     * Parsed by name. A name not listed here reads as null.
     */
    public enum Type {
        USER_CARD, SCENE_CARD_ACTIVITY, PORTAL
    }

    public static class Bean {
        private Type type;
        private String id;
        private String visitTicketId;
        private String secretTicketId;
        private String secretCardId;
        private String groupId;
        private String logo;
        private String name;

        public Type getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getVisitTicketId() {
            return visitTicketId;
        }

        public String getSecretTicketId() {
            return secretTicketId;
        }

        public String getSecretCardId() {
            return secretCardId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }
    }
}
