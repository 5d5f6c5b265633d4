/*
 * Response envelope whose data payload is a single Integer count.
 */
package com.lorvalin.lizicard.service.beans;

import com.lorvalin.lizicard.bean.BaseResponse;

public class ChatRoomUnReadMessageCountResponse extends BaseResponse<Integer> {
}
