/*
 * Response envelope whose payload is the card details returned by getSelfCardInfo.
 */
package com.lorvalin.lizicard.service.beans;

import com.lorvalin.lizicard.bean.BaseResponse;
import com.lorvalin.lizicard.bean.CardInfoBean;

public class CardInfoResponse extends BaseResponse<CardInfoBean> {
}
