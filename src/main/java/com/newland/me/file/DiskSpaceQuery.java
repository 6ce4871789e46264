/*
 * Asks the device for its disk usage with command code C1 0B and sends no request fields. The
 * reply is decoded into DiskSpaceInfo, where the index values, not declaration order, give the
 * positions of the two counters.
 */
package com.newland.me.file;

import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.EightByteIntegerSerializer;

@Command(code = { (byte) 0xC1, 0x0B }, response = DiskSpaceQuery.DiskSpaceInfo.class)
public class DiskSpaceQuery extends AbstractCommand {

	@ResponseEntity
	public static class DiskSpaceInfo extends AbstractSuccessStatus {

		@CommandField(name = "未使用磁盘空间", index = 1, maxLen = 8, minLen = 8, type = EightByteIntegerSerializer.class)
		private int unusedSpace;

		/**
		 * Declared at index 0, before unusedSpace.
		 */
		@CommandField(name = "使用磁盘空间", index = 0, maxLen = 8, minLen = 8, type = EightByteIntegerSerializer.class)
		private int usedSpace;

		public int getUsedSpace() {
			return usedSpace;
		}

		public int getUnusedSpace() {
			return unusedSpace;
		}

		/**
		 * Recomputed on each call from the two decoded counters, so used 300 and unused 700 give
		 * 1000.
		 */
		public int getTotalSpace() {
			return usedSpace + unusedSpace;
		}
	}
}
