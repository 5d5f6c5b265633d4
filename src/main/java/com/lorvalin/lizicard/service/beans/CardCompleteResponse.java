/*
 * Response envelope whose Boolean payload isCardComplete reports as completeness.
 */
package com.lorvalin.lizicard.service.beans;

import com.lorvalin.lizicard.bean.BaseResponse;

public class CardCompleteResponse extends BaseResponse<Boolean> {
}
