/*
 * Response envelope with Boolean data; LoginService reuses it for both comment calls.
 */
package com.lorvalin.lizicard.service.beans;

import com.lorvalin.lizicard.bean.BaseResponse;

public class SyncAddressBookResponse extends BaseResponse<Boolean> {
}
