/*
 * Mutable holder of seven String fields that LoginService.updateCardTemplateInfo passes unchanged
 * as its request body. Every field starts null, and nothing here validates or requires any field,
 * so callers set only what they mean to send. The getters and setters are plain pass-throughs.
 */
package com.lorvalin.lizicard.service.beans;

public class UpdateCardTemplateInfoRequest {
    /**
     * The getters and setters below appear in a different order from these fields; the pairing is
     * by name only.
     */
    private String comName;

    private String comRole;

    private String cellphone;

    private String cardId;

    private String ticketId;

    private String cardName;

    private String userLogo;

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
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

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComRole() {
        return comRole;
    }

    public void setComRole(String comRole) {
        this.comRole = comRole;
    }
}
