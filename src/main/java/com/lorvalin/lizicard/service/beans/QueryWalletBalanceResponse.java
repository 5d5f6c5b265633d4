/*
 * Response envelope whose data payload is a single Double value.
 */
package com.lorvalin.lizicard.service.beans;

import com.lorvalin.lizicard.bean.BaseResponse;

public class QueryWalletBalanceResponse extends BaseResponse<Double> {
}
