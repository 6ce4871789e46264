package com.newland.device.security;

import com.newland.mtypex.Command;
import com.newland.mtypex.command.AbstractCommand;

/**
 * 安全模块密钥信息查询 (F1 01, no fields). The reply has the layout of the device information reply
 * ({@link DeviceInfo.DeviceInfoResponse}). The code does not give this command's code, so it is
 * this build's.
 */
@Command(code = {(byte) 0xF1, (byte) 0x01}, response = DeviceInfo.DeviceInfoResponse.class)
public class KeyInfoQuery extends AbstractCommand {
}
