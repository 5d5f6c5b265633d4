/*
 * Holds the data of one card as plain fields with getters and setters, plus two nested static
 * holders, CardInfoActivationBean and BusinessInfoBean, and the EnumAuthStatus enum that the
 * latter uses. No method computes or validates anything: each setter stores its argument as given
 * and each getter returns the stored value. getWebUrl is the one exception, turning null into an
 * empty string. Object fields start as null and primitive fields as false or 0, so an unset value
 * cannot be told apart from a false or zero one.
 */
package com.lorvalin.lizicard.bean;

public class CardInfoBean {

    /**
     * Stored as free-form strings; nothing in this class checks their format or ties them to the
     * ids of the nested activation object.
     */
    private String ticketId;
    private String cardId;

    /**
     * Kept apart from ticketId and cardId, and no accessor derives either pair from the other, so
     * both must be set separately.
     */
    private String secretTicketId;
    private String secretCardId;

    private String cardTemplate;
    private String coverUrl;
    private String userLogo;
    private String cardName;
    private String cardUrl;
    private String agentAddTicketId;
    private String beSharedCardUrl;
    private String qrCodeUrl;
    private String createCardResource;
    /**
     * A boolean, unlike showCellPhone, which is a separate String; changing one does not change
     * the other.
     */
    private boolean showMobile;
    private boolean newly;
    private String appUserRankLevelId;
    private String rankLevelName;
    private String showCellPhone;
    private String rankLevelExpireTimeStr;
    /**
     * Null until set; getBusinessInfo hands out this same object, so edits made through the
     * returned reference change this card's data.
     */
    private BusinessInfoBean businessInfo;
    /**
     * Set on its own and never computed from rankLevelExpireTimeStr, so the two can disagree if
     * only one of them is updated.
     */
    private boolean rankLevelIsExpired;


    /**
     * A primitive int, so it reads 0 when never set, the same as an explicit level value of 0.
     */
    private int rankLevelValue;
    private String motto;


    /**
     * Also a primitive int that defaults to 0; no range is enforced, and any int is stored
     * unchanged.
     */
    private int integrity;
    /**
     * Times are held as strings, with no parsing or ordering done here, so any text format is
     * stored as received.
     */
    private String updateTime;
    private String comName;
    private String comLogo;
    private String comProfile;
    private String comRole;
    /**
     * Stored apart from comProvince, comCity and comArea; nothing here fills the names from the
     * code or the code from the names.
     */
    private String comAddressCode;
    private String comProvince;
    private String comCity;
    private String comArea;
    private String comStreet;
    private String comAddressDetail;
    /**
     * Coordinates are kept as strings, and parsing them into numbers, including handling null or
     * non-numeric text, is left to the caller.
     */
    private String comLongitude;
    private String comLatitude;
    private String profileName;
    private String jobType;
    private String jobTypeName;
    /**
     * mobile, cellphone, telephone and ticketCellphone are four independent fields; setting one
     * leaves the others as they were.
     */
    private String mobile;
    private String cellphone;
    private String email;
    private String telephone;
    private String fax;
    private String webUrl;
    private String addTime;
    private String addAppId;
    /**
     * A plain flag set only through setHaveChanged; no setter in this class sets it when other
     * fields change.
     */
    private boolean haveChanged;
    private String wechatId;
    private String homeAddressCode; // 当前居住地Code
    /**
     * The home address parts are separate fields from the company address parts; changing one set
     * leaves the other untouched.
     */
    private String homeProvince;
    private String homeCity;
    private String homeArea;
    private String homeAddressDetail;
    private String ticketCellphone;
    private String momentsQrcodeUrl; // 朋友圈二维码
    private boolean followed;
    private boolean isFollowed;
    private String websiteUrl;
    /**
     * whitelistAble and greenChannelAble are independent booleans that default to false.
     */
    private boolean whitelistAble;
    private boolean greenChannelAble; // 绿色通道
    private String agentAddCardName;
    private String cardType;
    /**
     * Independent of cardUrl, shareCardUrl and beSharedCardUrl; each URL has its own setter and
     * none is derived from another.
     */
    private String cardUrl54;
    /**
     * Null until set; the nested object carries its own ticketId, separate from this card's
     * ticketId.
     */
    private CardInfoActivationBean activation;
    public BusinessInfoBean getBusinessInfo() {
        return businessInfo;
    }

    /**
     * Stores the reference passed in, so later changes to that object show through
     * getBusinessInfo; passing null clears it.
     */
    public void setBusinessInfo(BusinessInfoBean businessInfo) {
        this.businessInfo = businessInfo;
    }

    /**
     * Getter for rankLevelIsExpired; the doubled is-prefix follows from the field name, and the
     * value comes only from the setter.
     */
    public boolean isRankLevelIsExpired() {
        return rankLevelIsExpired;
    }

    public void setRankLevelIsExpired(boolean rankLevelIsExpired) {
        this.rankLevelIsExpired = rankLevelIsExpired;
    }

    /**
     * Reads false until setNewly(true) is called; nothing else in the class writes it.
     */
    public boolean isNewly() {
        return newly;
    }

    public void setNewly(boolean newly) {
        this.newly = newly;
    }
    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getBeSharedCardUrl() {
        return beSharedCardUrl;
    }

    public void setBeSharedCardUrl(String beSharedCardUrl) {
        this.beSharedCardUrl = beSharedCardUrl;
    }



    public String getCardUrl54() {
        return cardUrl54;
    }

    public void setCardUrl54(String cardUrl54) {
        this.cardUrl54 = cardUrl54;
    }

    public String getHomeArea() {
        return homeArea;
    }

    public void setHomeArea(String homeArea) {
        this.homeArea = homeArea;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    /**
     * Declared among the methods, which changes nothing in Java; like the other URL fields, it is
     * null until set.
     */
    private String shareCardUrl;

    public String getShareCardUrl() {
        return shareCardUrl;
    }

    public void setShareCardUrl(String shareCardUrl) {
        this.shareCardUrl = shareCardUrl;
    }


    public String getComRole() {
        return comRole;
    }

    public void setComRole(String comRole) {
        this.comRole = comRole;
    }

    /**
     * websiteUrl and webUrl are separate fields, and unlike getWebUrl, this getter returns null
     * when nothing was set.
     */
    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getRankLevelExpireTimeStr() {
        return rankLevelExpireTimeStr;
    }

    public void setRankLevelExpireTimeStr(String rankLevelExpireTimeStr) {
        this.rankLevelExpireTimeStr = rankLevelExpireTimeStr;
    }


    public boolean isWhitelistAble() {
        return whitelistAble;
    }

    public void setWhitelistAble(boolean whitelistAble) {
        this.whitelistAble = whitelistAble;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * Only the flag is stored here; showing or hiding the mobile number is up to the code that
     * reads it.
     */
    public boolean isShowMobile() {
        return showMobile;
    }

    public void setShowMobile(boolean showMobile) {
        this.showMobile = showMobile;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public boolean isHaveChanged() {
        return haveChanged;
    }

    public void setHaveChanged(boolean haveChanged) {
        this.haveChanged = haveChanged;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    /**
     * The only getter here that replaces null: with webUrl unset it returns an empty string, and
     * with webUrl set to a link it returns that link unchanged, so callers can call length or
     * isEmpty without a null check.
     */
    public String getWebUrl() {
        return null == webUrl ? "" : webUrl;
    }

    /**
     * Stores null as given; the null-to-empty mapping happens only on reading.
     */
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getComStreet() {
        return comStreet;
    }

    public void setComStreet(String comStreet) {
        this.comStreet = comStreet;
    }



    public String getShowCellPhone() {
        return showCellPhone;
    }

    public void setShowCellPhone(String showCellPhone) {
        this.showCellPhone = showCellPhone;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getAgentAddTicketId() {
        return agentAddTicketId;
    }

    public void setAgentAddTicketId(String agentAddTicketId) {
        this.agentAddTicketId = agentAddTicketId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getHomeProvince() {
        return homeProvince;
    }

    public void setHomeProvince(String homeProvince) {
        this.homeProvince = homeProvince;
    }

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public int getRankLevelValue() {
        return rankLevelValue;
    }

    public void setRankLevelValue(int rankLevelValue) {
        this.rankLevelValue = rankLevelValue;
    }


    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComLogo() {
        return comLogo;
    }

    public void setComLogo(String comLogo) {
        this.comLogo = comLogo;
    }

    public boolean isGreenChannelAble() {
        return greenChannelAble;
    }

    public void setGreenChannelAble(boolean greenChannelAble) {
        this.greenChannelAble = greenChannelAble;
    }

    public String getCardTemplate() {
        return cardTemplate;
    }

    public void setCardTemplate(String cardTemplate) {
        this.cardTemplate = cardTemplate;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getComLatitude() {
        return comLatitude;
    }

    public void setComLatitude(String comLatitude) {
        this.comLatitude = comLatitude;
    }

    public String getComCity() {
        return comCity;
    }

    public void setComCity(String comCity) {
        this.comCity = comCity;
    }

    public String getComLongitude() {
        return comLongitude;
    }

    public void setComLongitude(String comLongitude) {
        this.comLongitude = comLongitude;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Reads the isFollowed field, which setFollowed also writes; the pair works on that field
     * alone.
     */
    public boolean isFollowed() {
        return isFollowed;
    }

    /**
     * Assigns through the field name without this., which works because the parameter is named
     * followed and the field is named isFollowed.
     */
    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getMomentsQrcodeUrl() {
        return momentsQrcodeUrl;
    }

    public void setMomentsQrcodeUrl(String momentsQrcodeUrl) {
        this.momentsQrcodeUrl = momentsQrcodeUrl;
    }

    public String getTicketCellphone() {
        return ticketCellphone;
    }

    public void setTicketCellphone(String ticketCellphone) {
        this.ticketCellphone = ticketCellphone;
    }



    public String getComAddressDetail() {
        return comAddressDetail;
    }

    public void setComAddressDetail(String comAddressDetail) {
        this.comAddressDetail = comAddressDetail;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    /**
     * Returns the stored reference itself, so callers share, and can change, the same activation
     * object.
     */
    public CardInfoActivationBean getActivation() {
        return activation;
    }

    public void setActivation(CardInfoActivationBean activation) {
        this.activation = activation;
    }

    public String getComProvince() {
        return comProvince;
    }

    public void setComProvince(String comProvince) {
        this.comProvince = comProvince;
    }

    public String getJobTypeName() {
        return jobTypeName;
    }

    public void setJobTypeName(String jobTypeName) {
        this.jobTypeName = jobTypeName;
    }

    public String getAgentAddCardName() {
        return agentAddCardName;
    }

    public void setAgentAddCardName(String agentAddCardName) {
        this.agentAddCardName = agentAddCardName;
    }

    public String getComAddressCode() {
        return comAddressCode;
    }

    public void setComAddressCode(String comAddressCode) {
        this.comAddressCode = comAddressCode;
    }

    public String getComArea() {
        return comArea;
    }

    public void setComArea(String comArea) {
        this.comArea = comArea;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }



    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getRankLevelName() {
        return rankLevelName;
    }

    public void setRankLevelName(String rankLevelName) {
        this.rankLevelName = rankLevelName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAppUserRankLevelId() {
        return appUserRankLevelId;
    }

    public void setAppUserRankLevelId(String appUserRankLevelId) {
        this.appUserRankLevelId = appUserRankLevelId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getHomeAddressDetail() {
        return homeAddressDetail;
    }

    public void setHomeAddressDetail(String homeAddressDetail) {
        this.homeAddressDetail = homeAddressDetail;
    }

    public String getCreateCardResource() {
        return createCardResource;
    }

    public void setCreateCardResource(String createCardResource) {
        this.createCardResource = createCardResource;
    }

    public String getComProfile() {
        return comProfile;
    }

    public void setComProfile(String comProfile) {
        this.comProfile = comProfile;
    }

    public String getHomeAddressCode() {
        return homeAddressCode;
    }

    public void setHomeAddressCode(String homeAddressCode) {
        this.homeAddressCode = homeAddressCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddAppId() {
        return addAppId;
    }

    public void setAddAppId(String addAppId) {
        this.addAppId = addAppId;
    }

    public String getSecretCardId() {
        return secretCardId;
    }

    public void setSecretCardId(String secretCardId) {
        this.secretCardId = secretCardId;
    }

    public String getSecretTicketId() {
        return secretTicketId;
    }

    public void setSecretTicketId(String secretTicketId) {
        this.secretTicketId = secretTicketId;
    }

    /**
     * A static nested class, so it can be created without a CardInfoBean; like the outer class, it
     * only stores and returns strings.
     */
    public static class CardInfoActivationBean {

        private String vipCardNo;
        /**
         * Kept as a plain string like every other field here; no accessor masks or alters it.
         */
        private String vipCardPassword;
        private String belongResourceId;
        private String vipCardName;
        private String optTicketId;
        /**
         * This ticketId belongs to the activation object and is not linked to the outer card's
         * ticketId or to optTicketId.
         */
        private String ticketId;

        public String getVipCardNo() {
            return vipCardNo;
        }

        public void setVipCardNo(String vipCardNo) {
            this.vipCardNo = vipCardNo;
        }

        public String getVipCardPassword() {
            return vipCardPassword;
        }

        public void setVipCardPassword(String vipCardPassword) {
            this.vipCardPassword = vipCardPassword;
        }

        public String getBelongResourceId() {
            return belongResourceId;
        }

        public void setBelongResourceId(String belongResourceId) {
            this.belongResourceId = belongResourceId;
        }

        public String getVipCardName() {
            return vipCardName;
        }

        public void setVipCardName(String vipCardName) {
            this.vipCardName = vipCardName;
        }

        public String getOptTicketId() {
            return optTicketId;
        }

        public void setOptTicketId(String optTicketId) {
            this.optTicketId = optTicketId;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }
    }

    /**
     * A static nested holder for the card's business data, returned by getBusinessInfo; like the
     * outer class, it has no logic beyond field access.
     */
    public static class BusinessInfoBean {
        private String businessId;
        private String businessName;
        private String businessShorterName;
        private String businessLogo;
        /**
         * Null until set, which gives five observable states: null or one of the four
         * EnumAuthStatus constants.
         */
        private EnumAuthStatus authStatus;
        /**
         * A boxed Integer that stays null until set; unboxing it into an int while it is null
         * throws NullPointerException.
         */
        private Integer roleType;
        /**
         * Starts at 0, so an unset count reads 0, but setMemberCount accepts null, after which the
         * getter returns null.
         */
        private Integer memberCount = 0;

        /**
         * The business location is kept as four separate strings, unrelated to the card's
         * comProvince, comCity and comArea fields.
         */
        private String province;
        private String city;
        private String area;
        private String address;
        private String comType;
        private String groupId;

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getBusinessShorterName() {
            return businessShorterName;
        }

        public void setBusinessShorterName(String businessShorterName) {
            this.businessShorterName = businessShorterName;
        }

        public String getBusinessLogo() {
            return businessLogo;
        }

        public void setBusinessLogo(String businessLogo) {
            this.businessLogo = businessLogo;
        }

        public EnumAuthStatus getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(EnumAuthStatus authStatus) {
            this.authStatus = authStatus;
        }

        public Integer getRoleType() {
            return roleType;
        }

        public void setRoleType(Integer roleType) {
            this.roleType = roleType;
        }


        /**
         * Returns the boxed value; after setMemberCount(null) this is null, and assigning it to an
         * int throws NullPointerException.
         */
        public Integer getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(Integer memberCount) {
            this.memberCount = memberCount;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getComType() {
            return comType;
        }

        public void setComType(String comType) {
            this.comType = comType;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }

    /**
     * Four authorization states for BusinessInfoBean.authStatus; nothing here orders or converts
     * them, and no transitions between them are enforced.
     */
    public enum EnumAuthStatus {

        NO_AUTH,  AUTH_PROCESSING, AUTH_SUCCESS, AUTH_FAILED;

    }


}
