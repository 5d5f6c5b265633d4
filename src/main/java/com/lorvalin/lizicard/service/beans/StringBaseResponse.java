/*
 * Response envelope whose data payload is a single String value.
 */
package com.lorvalin.lizicard.service.beans;

import com.lorvalin.lizicard.bean.BaseResponse;

public class StringBaseResponse extends BaseResponse<String> {
}
