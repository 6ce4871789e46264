/*
 * Builds command 0x1D 0x01, which sets the buzzer parameters: beep count, frequency, duration of
 * each beep and the gap between two beeps. Each of the four values is sent as a fixed two-byte
 * field, and the reply carries only the inherited success status.
 */
package com.newland.c.swipe.limit;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;
import com.newland.mtypex.command.AbstractCommand;

import codec.ByteArraySerializer;
import util.HexUtil2;

/**
 * 蜂鸣参数设置命令
 * 
 */
@Command(code = { 0x1D, 0x01 }, response = SwipeLimit.SwipeLimitData.class)
public class SwipeLimit extends AbstractCommand {

	// Indexes 0 to 3 number the four values in the order the constructor takes them, and minLen
	// equals maxLen, so each field must be exactly two bytes.
	@CommandField(name = "蜂鸣次数", index = 0, maxLen = 2, minLen = 2, type = ByteArraySerializer.class)
	byte[] swipeCount;

	@CommandField(name = "蜂鸣频率", index = 1, maxLen = 2, minLen = 2, type = ByteArraySerializer.class)
	byte[] swipeFrequency;

	@CommandField(name = "每次蜂鸣时间", index = 2, maxLen = 2, minLen = 2, type = ByteArraySerializer.class)
	byte[] swipeTime;

	@CommandField(name = "两次蜂鸣时间间隔", index = 3, maxLen = 2, minLen = 2, type = ByteArraySerializer.class)
	byte[] swipeInterval;

	/**
	 * 蜂鸣参数设置命令
	 * 
	 * @param swipeCount
	 *            蜂鸣次数
	 * @param swipeFrequency
	 *            蜂鸣频率
	 * @param swipeTime
	 *            每次蜂鸣时间
	 * @param swipeInterval
	 *            两次蜂鸣时间间隔
	 */
	public SwipeLimit(int swipeCount, int swipeFrequency, int swipeTime,
			int swipeInterval) {
		super();
		// Every int is turned into exactly two bytes to meet the fixed field length. All four
		// values use the same call and the same flag, so they share one byte layout.
		this.swipeCount = HexUtil2.intToBytes(swipeCount, 2, true);
		this.swipeFrequency = HexUtil2.intToBytes(swipeFrequency, 2, true);
		this.swipeTime = HexUtil2.intToBytes(swipeTime, 2, true);
		this.swipeInterval = HexUtil2.intToBytes(swipeInterval, 2, true);
	}

	/**
	 * 返回参数
	 * 
	 */
	@ResponseEntity
	public static class SwipeLimitData extends AbstractSuccessStatus {

	}
}
