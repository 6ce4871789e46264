package com.newland.me.file;

import com.newland.mtypex.Protocol.Body;
import com.newland.mtypex.Protocol.Command;
import com.newland.mtypex.Protocol.Field;
import com.newland.mtypex.command.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.LongType;

/**
 * Request carrying command code C1 0B, with an empty body; both space figures come back in the
 * response.
 */
@Command(a = { (byte) 0xC1, 0x0B }, b = DiskSpaceInfo.class)
public class DiskSpaceQuery extends BaseRequest {

	@Body
	public static class DiskSpaceInfo extends AbstractSuccessStatus {

		@Field(a = "未使用磁盘空间", b = 0, d = 8, e = 8, h = LongType.class)
		private int unusedSpace;

		/**
		 * Declared at index 0, the same as unusedSpace.
		 */
		@Field(a = "使用磁盘空间", b = 0, d = 8, e = 8, h = LongType.class)
		private int usedSpace;

		public int getUsedSpace() {
			return usedSpace;
		}

		public int getUnusedSpace() {
			return unusedSpace;
		}

		/**
		 * The sum of the two ints; for example, 300 used plus 700 unused gives 1000.
		 */
		public int getTotalSpace() {
			return usedSpace + unusedSpace;
		}
	}
}
