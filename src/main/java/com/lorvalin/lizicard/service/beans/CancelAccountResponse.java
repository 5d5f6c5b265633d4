/*
 * Response envelope whose data payload is a single Boolean flag.
 */
package com.lorvalin.lizicard.service.beans;

import com.lorvalin.lizicard.bean.BaseResponse;

public class CancelAccountResponse extends BaseResponse<Boolean> {
}
